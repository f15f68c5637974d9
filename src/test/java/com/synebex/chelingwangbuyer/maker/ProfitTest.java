/*
 * Drives the earnings screen under Robolectric against the in-process backend that MakerTestBase
 * shares. Each test logs in as a maker from the backend's "makers" section and opens
 * LookProfitActivity. It then checks the totals, the three review-state tabs backed by okFragment,
 * pendingFragment and failedFragment, the record screen and the transfer dialog. The tests read
 * and change the section's earnings lists directly, so what the screen shows can be compared with
 * what the backend holds.
 */
package com.synebex.chelingwangbuyer.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.LookProfitActivity;
import com.synebex.chelingwangbuyer.activity.LookProfitItemAct;
import com.synebex.chelingwangbuyer.server.MakerArea;

import org.junit.Test;

/**
 * My earnings (LookProfitActivity, opened from the programme's home): the totals, the records by
 * review state, one record, and moving the usable earnings to the balance.
 */
public class ProfitTest extends MakerTestBase {

    private static LookProfitActivity open() {
        return start(LookProfitActivity.class, intent(LookProfitActivity.class));
    }

    /**
     * Looks the tab up by its visible text inside tablayout and taps it, which moves mViewPager to
     * that tab's page.
     */
    private static void showTab(LookProfitActivity activity, String title) {
        tap(findText(activity.tablayout, title));
    }

    @Test
    public void showsTotalsAndRecordsByReviewStatePageByPage() throws ReflectiveOperationException {
        logInAs("101", "13800000001");
        LookProfitActivity activity = open();
        assertEquals("¥50.50", activity.tvUsefulmoney.getText().toString());
        assertEquals("¥50.50", activity.tv_earned_total.getText().toString());
        assertEquals(2, activity.okFragment.adapter.getData().size());
        assertEquals("+20.50", rowText(activity.okFragment.recyclerView, 0, R.id.tv_money));
        assertEquals("推荐下单奖励", rowText(activity.okFragment.recyclerView, 0, R.id.tv_type));
        assertEquals("13900000012", rowText(activity.okFragment.recyclerView, 0, R.id.tv_phone));
        assertEquals("审核成功", rowText(activity.okFragment.recyclerView, 1, R.id.tv_mode));

        // Ten copies of the first earning go in at the front of maker 101's list, giving 2 + 10 =
        // 12 approved records. The pull reloads page one, which holds 10. Binding row 10, the
        // first position past page one, then fetches the last 2.
        MakerArea.Earning more = backend.section("makers", MakerArea.State.class).makers.get("101").earnings.get(0);
        for (int i = 0; i < 10; i++) {
            backend.section("makers", MakerArea.State.class).makers.get("101").earnings.add(0, more);
        }
        pull(activity.okFragment.swipeRefreshLayout);
        settle();
        assertEquals(10, activity.okFragment.adapter.getData().size());
        row(activity.okFragment.recyclerView, 10);
        settle();
        assertEquals(12, activity.okFragment.adapter.getData().size());

        showTab(activity, "待审核");
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertEquals("+5.00", rowText(activity.pendingFragment.recyclerView, 0, R.id.tv_money));
        showTab(activity, "审核失败");
        assertEquals("审核失败", rowText(activity.failedFragment.recyclerView, 0, R.id.tv_mode));
    }

    @Test
    public void opensARefusedRecordWithItsReason() {
        logInAs("101", "13800000001");
        LookProfitActivity activity = open();
        // An approved row starts nothing. Only a row in the failed tab starts LookProfitItemAct,
        // and the test starts that activity by hand from the captured intent.
        tap(row(activity.okFragment.recyclerView, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        showTab(activity, "审核失败");
        tap(row(activity.failedFragment.recyclerView, 0));
        LookProfitItemAct record = start(LookProfitItemAct.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("+8.00", record.tvMoney.getText().toString());
        assertEquals("审核失败", record.tvType.getText().toString());
        assertEquals("推荐注册奖励", record.tvHandle.getText().toString());
        assertEquals("2024-03-09 16:20:00", record.tvApplyTime.getText().toString());
        assertEquals("被推荐人资料不实", record.tvReason.getText().toString());
        tap(record.findViewById(R.id.bt_back));
        assertTrue(record.isFinishing());
    }

    @Test
    public void movesUsableEarningsToTheBalance() {
        logInAs("101", "13800000001");
        LookProfitActivity activity = open();
        tap(activity.findViewById(R.id.btn_transfer));
        // The confirmation text repeats the usable amount shown in tvUsefulmoney, 50.50, without
        // the currency sign.
        assertEquals("确认将50.50转入余额吗?", activity.profitText.getText().toString());
        tap(activity.transferDialog.findViewById(R.id.tv_go));
        assertEquals("申请成功", toast());
        // Usable drops to 0.00 while the earned total stays at 50.50, so the transfer is not
        // subtracted from the total. The new record heads the pending tab with a negative amount.
        assertEquals("¥0.00", activity.tvUsefulmoney.getText().toString());
        assertEquals("¥50.50", activity.tv_earned_total.getText().toString());
        showTab(activity, "待审核");
        assertEquals("-50.50", rowText(activity.pendingFragment.recyclerView, 0, R.id.tv_money));
        assertEquals("转入余额", rowText(activity.pendingFragment.recyclerView, 0, R.id.tv_type));
        // Maker 101's transfer record is stored at index 4 of its earnings, with type, money and
        // status written as plain strings.
        MakerArea.Earning transfer = backend.section("makers", MakerArea.State.class).makers.get("101").earnings.get(4);
        assertEquals("transfer 50.50 pending", transfer.type + " " + transfer.money + " " + transfer.status);
    }

    @Test
    public void refusesTransfersItCannotMake() {
        // Each maker hits a different refusal. For 102 and 104 the toast comes straight from the
        // button. Maker 103 gets as far as the dialog but is below the minimum.
        logInAs("102", "13800000002");
        tap(open().findViewById(R.id.btn_transfer));
        assertEquals("你是高级创客，请到A平台提取。", toast());

        logInAs("104", "13800000004");
        tap(open().findViewById(R.id.btn_transfer));
        assertEquals("无可用收益", toast());

        logInAs("103", "13800000003");
        LookProfitActivity belowMinimum = open();
        tap(belowMinimum.findViewById(R.id.btn_transfer));
        tap(belowMinimum.transferDialog.findViewById(R.id.tv_go));
        assertEquals("可用收益满10.00元才可转入余额", toast());
        // Maker 103 still has one stored earning, so a transfer refused for the minimum writes
        // nothing.
        assertEquals(1, backend.section("makers", MakerArea.State.class).makers.get("103").earnings.size());

        // With 103's sessions ended, opening the screen gives the expired-login toast. Tapping
        // transfer on a screen that never loaded its data then gives a different toast from the
        // earlier refusals.
        backend.endSessions("103");
        LookProfitActivity expired = open();
        assertEquals("登录已失效，请重新登录", toast());
        tap(expired.findViewById(R.id.btn_transfer));
        assertEquals("数据错误", toast());
    }
}
