/*
 * Robolectric tests walk the parts catalogue down from a VIN. Step 2 of an inquiry opens the model
 * list, a model opens its groups, and a group opens the diagram screen. On that screen, taps
 * choose a tab and expand the diagram, and finger loops circle parts. The tap and loop helpers
 * take coordinates in the diagram's own pixels and turn them into touches on detail.iv using the
 * screen's scaleRatio and leftOffset, so the same numbers hit the same areas whatever size the
 * picture is laid out at. openDiagram and openAddedDiagram follow the same chain of taps and wait
 * for the view pager before they return.
 */
package com.synebex.chelingwangbuyer.epc;

import static com.synebex.chelingwangbuyer.inquiry.InquiryTestBase.touchAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CirclePartActivity;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.EpcCarActivity;
import com.synebex.chelingwangbuyer.activity.EpcCarDetailActivity;
import com.synebex.chelingwangbuyer.activity.NewEpcActivity;
import com.synebex.chelingwangbuyer.bean.CreateQueryBean;
import com.synebex.chelingwangbuyer.bean.QualityBean;
import com.synebex.chelingwangbuyer.fragment.CarPartFragment;
import com.synebex.chelingwangbuyer.server.EpcArea;

import java.util.Collections;

import org.junit.Test;

/**
 * The catalogue by VIN down to the car's diagrams: NewEpcActivity, EpcCarActivity,
 * EpcCarDetailActivity with its CarPartFragment tabs, and CirclePartActivity.
 */
public class EpcCarTest extends EpcTestBase {

    /** The inquiry's step 2 as CreateQueryActivity opens it, for a VIN, with the EPC switched on. */
    static CreateNextActivity createNext(String vin) {
        CreateQueryBean bean = new CreateQueryBean();
        bean.setVin(vin);
        bean.setModel_type("1");
        bean.setQualities(Collections.singletonList(new QualityBean.QBean("原厂件", "1", true)));
        CreateNextActivity next = start(CreateNextActivity.class,
                intent(CreateNextActivity.class).putExtra("bean", bean));
        // useEpc is set after the screen starts, so only code that runs later, such as the tap on
        // tv_add_frame, sees it switched on.
        next.useEpc = true;
        return next;
    }

    @Test
    public void narrowsTheVinToItsDiagramGroups() {
        CreateNextActivity next = createNext(VIN);
        tap(next.findViewById(R.id.tv_add_frame));
        NewEpcActivity epc = opened(next, NewEpcActivity.class);
        settle();
        assertEquals(VIN, epc.tvTitle.getText().toString());
        // The model names keep their trailing spaces, exactly as the screen shows them.
        assertEquals("速腾 1.6L 手动   2015款   ", name(epc.recyclerView, 0));
        assertEquals("速腾 1.4T 自动   2015款   ", name(epc.recyclerView, 1));

        tap(row(epc.recyclerView, 0).findViewById(R.id.ll_root));
        EpcCarActivity car = opened(epc, EpcCarActivity.class);
        settle();
        assertEquals(VIN, car.tvTitle.getText().toString());
        assertEquals(1, car.recyclerView.getAdapter().getItemCount());
        assertEquals("车身外部", name(car.recyclerView, 0));
    }

    @Test
    public void anUnknownVinIsRefused() {
        NewEpcActivity epc = start(NewEpcActivity.class,
                intent(NewEpcActivity.class).putExtra("vin", "LFV0000000000000X"));
        settle();
        assertEquals("未找到VIN码LFV0000000000000X对应的车型", toast());
        assertEquals(0, epc.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tapsAndCirclesAreasOfTheDiagram() {
        EpcCarDetailActivity detail = openDiagram();
        // A tap on the doors shows their tab, highlighted, and expands the diagram.
        tap(detail, 300, 450);
        // The point (300, 450) lies in the doors area, which is tab 1.
        assertEquals(1, detail.vp.getCurrentItem());
        assertTrue(detail.expanded);
        assertEquals(View.VISIBLE, detail.view_cover.getVisibility());
        CarPartFragment doors = (CarPartFragment) detail.fragments.get(1);
        assertEquals("左前门", ((TextView) row(doors.recyclerView, 0).findViewById(R.id.tv_child_name)).getText().toString());
        CarPartFragment bumper = (CarPartFragment) detail.fragments.get(0);
        // The bumper tab still lists its two parts after the tap.
        assertEquals(2, bumper.recyclerView.getAdapter().getItemCount());
        // The tab button folds it back.
        tap(detail.findViewById(R.id.iv_tab));
        assertFalse(detail.expanded);

        // A loop around the front bumper (within the diagram's part that shows) lists its visible parts.
        loop(detail, 35, 5, 565, 195);
        CirclePartActivity circled = opened(detail, CirclePartActivity.class);
        RecyclerView groups = circled.recyclerView;
        assertEquals(1, groups.getAdapter().getItemCount());
        View group = row(groups, 0);
        assertEquals("前保险杠", ((TextView) group.findViewById(R.id.tv_part_name)).getText().toString());
        RecyclerView children = group.findViewById(R.id.recyc_photo);
        assertEquals(2, children.getAdapter().getItemCount());
        assertEquals("雾灯", ((TextView) row(children, 1).findViewById(R.id.tv_child_name)).getText().toString());
        tap(circled.findViewById(R.id.bt_back));
        assertTrue(circled.isFinishing());

        // A loop over no area's parts says so.
        loop(detail, 35, 210, 565, 290);
        assertEquals("没有选中任何配件", toast());
        tap(detail.findViewById(R.id.bt_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDiagramWithoutAreasExpands() {
        // Width and height are passed as strings, as the catalogue data holds them: 600 by 900 is
        // taller than it is wide, and 900 by 900 is square.
        EpcCarDetailActivity detail = openAddedDiagram("600", "900");
        tap(detail.findViewById(R.id.iv_tab));
        assertTrue(detail.expanded);
    }

    @Test
    public void aDiagramAsWideAsItIsHighExpandsToo() {
        EpcCarDetailActivity detail = openAddedDiagram("900", "900");
        tap(detail.findViewById(R.id.iv_tab));
        assertTrue(detail.expanded);
    }

    /** A diagram without areas (of that size) added to the second model's first group, opened. */
    private static EpcCarDetailActivity openAddedDiagram(String width, String height) {
        JsonObject frame = new JsonObject();
        frame.addProperty("title", "车架");
        frame.addProperty("thumb_pic", "body_thumb.png");
        frame.addProperty("image", "body.png");
        frame.addProperty("width", width);
        frame.addProperty("height", height);
        // The path vehicles[0].root.rows[1].next.diagrams matches the taps below on model row 1
        // and then group row 0. The diagram must be added before NewEpcActivity loads the
        // catalogue.
        backend.section("epc", EpcArea.State.class).vehicles.get(0).root.rows.get(1)
                .getAsJsonObject("next").getAsJsonArray("diagrams").add(frame);
        NewEpcActivity epc = start(NewEpcActivity.class, intent(NewEpcActivity.class).putExtra("vin", VIN));
        settle();
        tap(row(epc.recyclerView, 1).findViewById(R.id.ll_root));
        EpcCarActivity car = opened(epc, EpcCarActivity.class);
        settle();
        tap(row(car.recyclerView, 0).findViewById(R.id.ll_root));
        EpcCarDetailActivity detail = opened(car, EpcCarDetailActivity.class);
        // vp is only set once the diagram has loaded, so the helper polls for it instead of
        // returning straight after the tap.
        waitUntil(() -> detail.vp != null);
        return detail;
    }

    /** The diagram of the first group of the VIN's first model, laid out with its picture. */
    private static EpcCarDetailActivity openDiagram() {
        NewEpcActivity epc = start(NewEpcActivity.class, intent(NewEpcActivity.class).putExtra("vin", VIN));
        settle();
        tap(row(epc.recyclerView, 0).findViewById(R.id.ll_root));
        EpcCarActivity car = opened(epc, EpcCarActivity.class);
        settle();
        tap(row(car.recyclerView, 0).findViewById(R.id.ll_root));
        EpcCarDetailActivity detail = opened(car, EpcCarDetailActivity.class);
        waitUntil(() -> detail.vp != null);
        return detail;
    }

    /** A tap at that point of the diagram's own pixels. */
    private static void tap(EpcCarDetailActivity detail, float x, float y) {
        // The diagram's pixels are multiplied by scaleRatio, and only x gets leftOffset added. For
        // example, with a ratio of 0.5 and an offset of 40, the point (300, 450) becomes (190,
        // 225).
        float s = detail.scaleRatio;
        touch(detail, MotionEvent.ACTION_DOWN, detail.leftOffset + x * s, y * s);
        touch(detail, MotionEvent.ACTION_UP, detail.leftOffset + x * s, y * s);
        settle();
    }

    /** A finger loop along the rectangle of the diagram's own pixels. */
    private static void loop(EpcCarDetailActivity detail, float left, float top, float right, float bottom) {
        float s = detail.scaleRatio;
        float o = detail.leftOffset;
        // The stroke moves through all four corners and ends one pixel below where it began, so
        // the path closes next to its start. The first move repeats the down point.
        float[][] corners = {{left, top}, {right, top}, {right, bottom}, {left, bottom}, {left, top + 1}};
        touch(detail, MotionEvent.ACTION_DOWN, o + left * s, top * s);
        for (float[] corner : corners) {
            touch(detail, MotionEvent.ACTION_MOVE, o + corner[0] * s, corner[1] * s);
        }
        touch(detail, MotionEvent.ACTION_UP, o + left * s, (top + 1) * s);
        settle();
    }

    private static void touch(EpcCarDetailActivity detail, int action, float x, float y) {
        // Each event takes the current uptime as its down time.
        touchAt(detail.iv, action, SystemClock.uptimeMillis(), x, y);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }
}
