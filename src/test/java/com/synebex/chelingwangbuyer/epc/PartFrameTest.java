/*
 * Drives ApartByFrameActivity, the list of part categories, and PartFrameNextActivity, where parts
 * of one category get counts. Two callers start it: CreateNextActivity with useEpc false, and
 * SuperadditionActivity for an inquiry given by id. Picked parts return either through
 * tv_complete, which closes both screens at once, or through back buttons whose results giveResult
 * hands up one screen at a time.
 */
package com.synebex.chelingwangbuyer.epc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.ApartByFrameActivity;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.PartFrameNextActivity;
import com.synebex.chelingwangbuyer.activity.SuperadditionActivity;
import com.synebex.chelingwangbuyer.bean.PartListBean;

import org.junit.Test;

/**
 * Parts by category and count (ApartByFrameActivity, PartFrameNextActivity) for a new inquiry
 * (CreateNextActivity) and for parts added to a published one (SuperadditionActivity).
 */
public class PartFrameTest extends EpcTestBase {

    @Test
    public void choosesPartsByCategoryAndCountForTheInquiry() {
        CreateNextActivity next = EpcCarTest.createNext(VIN);
        // With the EPC switched off, the same frame button opens the category list instead of
        // NewEpcActivity.
        next.useEpc = false;
        tap(next.findViewById(R.id.tv_add_frame));
        ApartByFrameActivity frames = opened(next, ApartByFrameActivity.class);
        settle();
        assertEquals(3, frames.recyclerView.getAdapter().getItemCount());
        assertEquals("制动系统", text(frames.recyclerView, 2, R.id.tv_tab));

        tap(row(frames.recyclerView, 0).findViewById(R.id.content));
        PartFrameNextActivity pick = opened(frames, PartFrameNextActivity.class);
        settle();
        assertEquals("发动机", pick.tvFrame.getText().toString());
        assertEquals("高压线", text(pick.recyclerView, 2, R.id.tv_name));
        // Each tap on a row's ll_cd adds one. Row 0 is tapped twice and reaches 2, row 2 is tapped
        // once, and row 1 is never tapped and keeps its add label.
        tap(row(pick.recyclerView, 0).findViewById(R.id.ll_cd));
        tap(row(pick.recyclerView, 0).findViewById(R.id.ll_cd));
        tap(row(pick.recyclerView, 2).findViewById(R.id.ll_cd));
        assertEquals("2", text(pick.recyclerView, 0, R.id.tv_p_num));
        assertEquals("已添加", text(pick.recyclerView, 0, R.id.tv_type));
        assertEquals("添加", text(pick.recyclerView, 1, R.id.tv_type));

        tap(pick.findViewById(R.id.tv_complete));
        assertTrue(pick.isFinishing());
        // tv_complete finishes the category screen as well. next's list gets the parts in row
        // order, with quantity 2 for the first, and its second ll_content row shows the second
        // part.
        assertTrue(frames.isFinishing());
        assertEquals(2, next.parts.getData().size());
        assertEquals("火花塞", next.parts.getData().get(0).getPart_name());
        assertEquals(2, next.parts.getData().get(0).getQuantity());
        assertEquals("高压线", next.parts.getData().get(1).getPart_name());
        assertEquals("高压线", ((TextView) next.ll_content.getChildAt(1).findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void addsPartsByCategoryToAPublishedInquiry() {
        SuperadditionActivity add = start(SuperadditionActivity.class, intent(SuperadditionActivity.class)
                .putExtra("id", "88").putExtra("mt", "1").putExtra("quality", "1"));
        settle();
        tap(add.findViewById(R.id.tv_add_frame));
        ApartByFrameActivity frames = opened(add, ApartByFrameActivity.class);
        settle();
        tap(row(frames.recyclerView, 2).findViewById(R.id.content));
        PartFrameNextActivity pick = opened(frames, PartFrameNextActivity.class);
        settle();
        assertEquals("底盘", pick.tvFrame.getText().toString());
        tap(row(pick.recyclerView, 0).findViewById(R.id.ll_cd));
        tap(pick.findViewById(R.id.bt_back));
        // Back on the pick screen returns its picks. giveResult hands them to the category screen,
        // which keeps them for that category.
        giveResult(frames, pick.getIntent(), pick);

        // The category opens again with what was picked in it.
        tap(row(frames.recyclerView, 2).findViewById(R.id.content));
        PartFrameNextActivity again = opened(frames, PartFrameNextActivity.class);
        settle();
        assertEquals("已添加", text(again.recyclerView, 0, R.id.tv_type));
        assertEquals("1", text(again.recyclerView, 0, R.id.tv_p_num));

        tap(frames.findViewById(R.id.bt_back));
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        // Back on the category screen gives RESULT_OK. Once the result reaches add, its partList
        // and ll_content show the one part.
        giveResult(add, frames.getIntent(), frames);
        assertEquals(1, add.partList.getData().size());
        assertEquals("前刹车片", add.partList.getData().get(0).getPart_name());
        assertEquals("前刹车片", ((TextView) add.ll_content.getChildAt(0).findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void theCategoriesNeedASignedInUser() {
        // Ending the backend's sessions for user 7001, who was logged in by EpcTestBase, makes the
        // category request fail with a login toast and leaves the list empty.
        backend.endSessions("7001");
        ApartByFrameActivity frames = start(ApartByFrameActivity.class, intent(ApartByFrameActivity.class)
                .putExtra("mt", "1").putExtra("parts", new PartListBean()));
        settle();
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals(0, frames.recyclerView.getAdapter().getItemCount());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
