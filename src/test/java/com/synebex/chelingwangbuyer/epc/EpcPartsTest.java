/*
 * Walks EpcApartByFrameActivity from a VIN's models, through the main group and the group, to
 * EpcPartImgActivity, the parts picture. It checks how picked parts travel back: into the
 * PartListBean given as the "parts" extra, into the structure screen's cart count, and out as its
 * result. Several tests change the backend's "epc" state before the first screen starts, to page
 * the models, drop the walk, or put a picture directly under a model. drillToPicture holds the
 * shared path and the titles it must pass.
 */
package com.synebex.chelingwangbuyer.epc;

import static com.synebex.chelingwangbuyer.inquiry.InquiryTestBase.touchAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.EpcApartByFrameActivity;
import com.synebex.chelingwangbuyer.activity.EpcPartImgActivity;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.server.EpcArea;

import java.time.Duration;

import org.junit.Test;

/**
 * The catalogue by structure (EpcApartByFrameActivity) down to a parts picture (EpcPartImgActivity),
 * whose parts go to the inquiry of CreateNextActivity.
 */
public class EpcPartsTest extends EpcTestBase {

    @Test
    public void walksTheStructureToAPictureAndAddsAPartToTheInquiry() {
        // createNext's inquiry supplies the cart: its parts list goes to the structure screen as
        // the "parts" extra.
        CreateNextActivity next = EpcCarTest.createNext(VIN);
        EpcPartImgActivity picture = openPicture(next.parts);
        assertEquals("机油滤清器", title(picture.recyclerView, 0, R.id.tv_name).replace("名     称：", ""));
        assertEquals("OEM号：N0138157", title(picture.recyclerView, 1, R.id.tv_oem));

        // Row 1 is the part with OEM number N0138157. Its status icon puts the part in the cart,
        // and the counter tv_no shows 1.
        tap(row(picture.recyclerView, 1).findViewById(R.id.iv_status));
        assertEquals("1", picture.tv_no.getText().toString());
        tap(picture.findViewById(R.id.fr_cart));
        // No giveResult is called here: the asserts read next's list and its ll_content rows right
        // after the picture finishes.
        assertTrue(picture.isFinishing());
        assertEquals(1, next.parts.getData().size());
        assertEquals("密封圈", next.parts.getData().get(0).getPart_name());
        assertEquals("N0138157", next.parts.getData().get(0).getPart_no());
        assertEquals(1, next.parts.getData().get(0).getQuantity());
        assertEquals("密封圈", ((TextView) next.ll_content.getChildAt(0).findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void findsPartsOnThePictureAndInTheList() {
        EpcPartImgActivity picture = openPicture(null);
        // A tap on the hot spot of position 1 marks its row.
        tapPicture(picture, 104, 126);
        assertTrue(picture.listItems.get(0).isChecked());
        // A tap on the row of position 2 marks both its hot spots on a copy of the picture.
        tap(row(picture.recyclerView, 1));
        assertTrue(picture.listItems.get(1).isChecked());
        // assertNotSame only checks that iv now shows a different bitmap object from image.
        assertNotSame(picture.image, ((BitmapDrawable) picture.iv.getDrawable()).getBitmap());
    }

    @Test
    public void theCartClosesThePictureWhenNothingWasAdded() {
        EpcPartImgActivity picture = openPicture(null);
        tap(picture.findViewById(R.id.fr_cart));
        assertTrue(picture.isFinishing());
    }

    @Test
    public void takesPartsOutAgainAndHandsTheCartBack() {
        EpcApartByFrameActivity structure = start(EpcApartByFrameActivity.class,
                intent(EpcApartByFrameActivity.class).putExtra("vin", VIN));
        settle();
        assertEquals(View.INVISIBLE, structure.tv_cart_num.getVisibility());
        EpcPartImgActivity picture = drillToPicture(structure);
        View status = row(picture.recyclerView, 0).findViewById(R.id.iv_status);
        tap(status);
        tap(row(picture.recyclerView, 1).findViewById(R.id.iv_status));
        assertEquals("2", picture.tv_no.getText().toString());
        // A second tap on row 0's status icon takes that part out again, so the count falls from 2
        // to 1 and only row 1's part stays in the cart.
        tap(row(picture.recyclerView, 0).findViewById(R.id.iv_status));
        assertEquals("1", picture.tv_no.getText().toString());
        tap(picture.findViewById(R.id.iv_back));
        // The back icon ends the picture with RESULT_OK, not only the cart button. giveResult then
        // hands that result to the structure screen, which shows the count.
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        giveResult(structure, picture.getIntent(), picture);
        assertEquals("1", structure.tv_cart_num.getText().toString());

        tap(structure.findViewById(R.id.bt_back));
        // bt_back of the structure screen sets its result intent, whose "parts" extra carries the
        // cart the picture added to.
        PartListBean cart = (PartListBean) shadowOf(structure).getResultIntent().getSerializableExtra("parts");
        assertEquals(1, cart.getData().size());
        assertEquals("密封圈", cart.getData().get(0).getPart_name());
    }

    @Test
    public void aStaleWalkIsRefused() {
        EpcApartByFrameActivity structure = start(EpcApartByFrameActivity.class,
                intent(EpcApartByFrameActivity.class).putExtra("vin", VIN));
        settle();
        // The catalogue forgets the walk (as after a restart).
        backend.section("epc", EpcArea.State.class).accesses.clear();
        tap(row(structure.recyclerView, 0));
        assertEquals("查询已失效，请重新查询", toast());
    }

    @Test
    public void pagesThroughTheModelsOfTheVin() {
        // With page_size 1 the first load brings one model of the two.
        backend.section("epc", EpcArea.State.class).page_size = 1;
        EpcApartByFrameActivity structure = start(EpcApartByFrameActivity.class,
                intent(EpcApartByFrameActivity.class).putExtra("vin", VIN));
        settle();
        assertEquals(1, structure.recyclerView.getAdapter().getItemCount());
        // Scrolled to the end, the next page comes under it; past the last page nothing more.
        drag(structure.recyclerView, -200);
        // The second model now sits under the first. Its name is split over tv_h_title and
        // tv_l_title, so the two texts are joined before the check.
        assertEquals(2, structure.recyclerView.getAdapter().getItemCount());
        assertTrue((title(structure.recyclerView, 1, R.id.tv_h_title) + title(structure.recyclerView, 1, R.id.tv_l_title))
                .contains("速腾1.4T自动"));
        drag(structure.recyclerView, -200);
        assertEquals(2, structure.recyclerView.getAdapter().getItemCount());
        assertTrue(structure.swipeRefreshLayout.isEnabled());
    }

    @Test
    public void aModelWithOnePictureOpensItAtTheFirstTap() {
        // A "next" object of level parts, with one hot spot and one part, is added to the first
        // root row of vehicle 0. A single tap on the first model then opens the picture, without
        // the main-group and group steps of drillToPicture.
        backend.section("epc", EpcArea.State.class).vehicles.get(0).root.rows.get(0).add("next", new Gson().fromJson(
                "{\"level\": \"parts\", \"caption\": \"气缸盖\", \"image\": \"cylinder_head.png\","
                        + " \"hot_spots\": [{\"posno\": \"1\", \"pos_x\": 200, \"pos_y\": 200}],"
                        + " \"parts\": [{\"refernum\": \"1\", \"description\": \"气缸盖\", \"partnum\": [\"03C103063CA\"]}]}",
                JsonObject.class));
        EpcApartByFrameActivity structure = start(EpcApartByFrameActivity.class,
                intent(EpcApartByFrameActivity.class).putExtra("vin", VIN));
        settle();
        tap(row(structure.recyclerView, 0));
        EpcPartImgActivity picture = opened(structure, EpcPartImgActivity.class);
        assertEquals("气缸盖", title(picture.recyclerView, 0, R.id.tv_name).replace("名     称：", ""));
    }

    /** A finger drag over the view, slow enough not to fling, and what it leads to. */
    private static void drag(View view, float dy) {
        long start = SystemClock.uptimeMillis();
        // The start y leaves room for the whole drag. For dy -200 the finger goes down at 220 and
        // reaches 20 in ten moves of 20 pixels each, 100 ms apart.
        float y = dy < 0 ? -dy + 20 : 20;
        touchAt(view, MotionEvent.ACTION_DOWN, start, 50, y);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            touchAt(view, MotionEvent.ACTION_MOVE, start, 50, y + dy * i / 10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touchAt(view, MotionEvent.ACTION_UP, start, 50, y + dy);
        // A full second of idle time follows the up, so anything the scroll posted with a delay
        // runs before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** The parts picture of the oil filter, reached through the structure with the given cart. */
    private static EpcPartImgActivity openPicture(PartListBean parts) {
        EpcApartByFrameActivity structure = start(EpcApartByFrameActivity.class,
                intent(EpcApartByFrameActivity.class).putExtra("vin", VIN).putExtra("parts", parts));
        settle();
        return drillToPicture(structure);
    }

    private static EpcPartImgActivity drillToPicture(EpcApartByFrameActivity structure) {
        // Each tap replaces the rows and the title of the same screen, so one RecyclerView is read
        // at every level: models, then main groups, then the engine's groups.
        assertEquals("速腾1.6L手动", title(structure.recyclerView, 0, R.id.tv_h_title));
        assertEquals("2015款", title(structure.recyclerView, 0, R.id.tv_l_title));
        tap(row(structure.recyclerView, 0));
        assertEquals("主组", structure.tvTitle.getText().toString());
        assertEquals("发动机", title(structure.recyclerView, 0, R.id.tv_hh_title));
        tap(row(structure.recyclerView, 0));
        assertEquals("发动机", structure.tvTitle.getText().toString());
        assertEquals("机油滤清器", title(structure.recyclerView, 0, R.id.tv_h_title));
        assertEquals("115-05", title(structure.recyclerView, 0, R.id.tv_l_title));
        tap(row(structure.recyclerView, 0));
        EpcPartImgActivity picture = opened(structure, EpcPartImgActivity.class);
        // image is the loaded picture's bitmap. It stays null until loading ends, and the tests
        // read rows and hot spots only after it is set.
        waitUntil(() -> picture.image != null);
        return picture;
    }

    /** A single tap at that point of the picture's own pixels. */
    private static void tapPicture(EpcPartImgActivity picture, float x, float y) {
        float[] point = {x, y};
        // The picture's pixel point goes through a copy of the view's image matrix, so the tap
        // follows whatever scale and offset iv applies. mapPoints writes the view coordinates back
        // into point.
        Matrix matrix = new Matrix(picture.iv.getImageMatrix());
        matrix.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        touchAt(picture.iv, MotionEvent.ACTION_DOWN, now, point[0], point[1]);
        touchAt(picture.iv, MotionEvent.ACTION_UP, now, point[0], point[1]);
        // Half a second of idle time after the up lets delayed tap handling run before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    static String title(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
