/*
 * Covers the referral list screen and the phone search screen. Both run against the shared
 * backend's "makers" section, as maker 101 (who has invitees) or maker 103 (who has none). Tests
 * pad 101's invitee list to push it past one page of 10. They then drive paging by binding the
 * last row, and refreshing by pulling the SwipeRefreshLayout. The search screen is started from
 * the list's title-bar icon using the captured intent.
 */
package com.synebex.chelingwangbuyer.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.RecommendListActivity;
import com.synebex.chelingwangbuyer.activity.SearchRecommendActivity;
import com.synebex.chelingwangbuyer.server.MakerArea;

import java.util.List;

import org.junit.Test;

/**
 * The people I referred (RecommendListActivity, opened from the programme's home) page by page, and
 * searching them by phone (SearchRecommendActivity, from the list's title bar).
 */
public class RecommendListTest extends MakerTestBase {

    private static RecommendListActivity open() {
        return start(RecommendListActivity.class, intent(RecommendListActivity.class));
    }

    /**
     * Builds a minimal invitee whose id and phone are the same string and whose show_name is the
     * phone behind a fixed prefix. Fields it does not set stay null.
     */
    private static MakerArea.Invitee invitee(String phone) {
        MakerArea.Invitee invitee = new MakerArea.Invitee();
        invitee.id = phone;
        invitee.show_name = "客户" + phone;
        invitee.phone = phone;
        invitee.trade_text = "修理厂";
        return invitee;
    }

    @Test
    public void pagesThroughMyInviteesAndRefreshes() throws ReflectiveOperationException {
        logInAs("101", "13800000001");
        List<MakerArea.Invitee> invitees = backend.section("makers", MakerArea.State.class).makers.get("101").invitees;
        // Nine invitees are added to the ones already stored. The total after paging is 12, so
        // maker 101 starts with three, and page one shows 10.
        for (int i = 0; i < 9; i++) {
            invitees.add(invitee("1360000000" + i));
        }
        RecommendListActivity activity = open();
        assertEquals("推广名单", activity.tvTitle.getText().toString());
        assertEquals(10, activity.adapter.getData().size());
        assertEquals("张三汽修", rowText(activity.recyclerView, 0, R.id.tv_name));
        assertEquals("被推荐人手机号：13900000011", rowText(activity.recyclerView, 0, R.id.tv_phone));
        assertEquals("修理厂", rowText(activity.recyclerView, 0, R.id.tv_trade_type));
        assertEquals("2024-03-01 10:00:00", rowText(activity.recyclerView, 0, R.id.tv_time));
        assertEquals("近30天询价量：12 ", rowText(activity.recyclerView, 0, R.id.tv_query_num));
        assertEquals("近30天下单量：3 ", rowText(activity.recyclerView, 0, R.id.tv_pay_num));

        // Binding the last row, the load-more footer, requests page two. settle lets the response
        // land before the count is checked.
        row(activity.recyclerView, activity.adapter.getItemCount() - 1);
        settle();
        assertEquals(12, activity.adapter.getData().size());

        // The 13th invitee is appended to the stored list, so a refresh has something new to show.
        invitees.add(invitee("13500000000"));
        pull(activity.swipeRefreshLayout);
        settle();
        // page 1 anew in place of the rows, and (the list still at its end) page 2 after it
        assertEquals(13, activity.adapter.getData().size());
        // The new invitee comes back last, at index 12, so the backend lists invitees in the order
        // they were added.
        assertEquals("13500000000", activity.adapter.getData().get(12).getPhone());
    }

    @Test
    public void aPageRefusedForAnExpiredLoginIsShownOnceLoggedInAgain() {
        logInAs("101", "13800000001");
        List<MakerArea.Invitee> invitees = backend.section("makers", MakerArea.State.class).makers.get("101").invitees;
        for (int i = 0; i < 9; i++) {
            invitees.add(invitee("1360000000" + i));
        }
        RecommendListActivity activity = open();
        // Sessions end after page one is shown, so the page-two request is refused. The rows stay
        // at 10 and the footer stays in its failed state.
        backend.endSessions("101");
        row(activity.recyclerView, activity.adapter.getItemCount() - 1);
        settle();
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals(10, activity.adapter.getData().size());

        // After logging in again, a tap on the failed footer asks for page two once more. The 2
        // remaining invitees arrive, giving 12.
        logInAs("101", "13800000001");
        tap(row(activity.recyclerView, activity.adapter.getItemCount() - 1)); // 加载失败，点击重试
        frame();
        assertEquals(12, activity.adapter.getData().size());
    }

    @Test
    public void showsNoResultWithoutInvitees() {
        logInAs("103", "13800000003");
        RecommendListActivity activity = open();
        assertEquals(View.VISIBLE, activity.llNoResult.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        tap(activity.findViewById(R.id.bt_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchesMyInviteesByPhone() {
        logInAs("101", "13800000001");
        RecommendListActivity list = open();
        tap(list.iv_title_right);
        SearchRecommendActivity search = start(SearchRecommendActivity.class, shadowOf(list).getNextStartedActivity());

        // An empty search field is refused with a toast before any request.
        tap(search.findViewById(R.id.iv_search));
        assertEquals("请输入推荐人手机号", toast());

        // A partial number matches: "139" finds two of 101's three stored invitees, while a full
        // number later finds exactly one.
        search.etWord.setText("139");
        tap(search.findViewById(R.id.iv_search));
        assertEquals(2, search.adapter.getData().size());
        assertEquals("李四配件", rowText(search.recyclerView, 1, R.id.tv_name));

        search.etWord.setText("13700000013");
        tap(search.findViewById(R.id.iv_search));
        assertEquals(1, search.adapter.getData().size());
        assertEquals("被推荐人手机号：13700000013", rowText(search.recyclerView, 0, R.id.tv_phone));

        // A number with no match swaps the list for llNoResult. iv_clear then empties the field.
        search.etWord.setText("15000000000");
        tap(search.findViewById(R.id.iv_search));
        assertEquals(View.VISIBLE, search.llNoResult.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        tap(search.findViewById(R.id.iv_clear));
        assertEquals("", search.etWord.getText().toString());
        tap(search.findViewById(R.id.iv_back));
        assertTrue(search.isFinishing());
    }
}
