/*
 * Robolectric tests drive the order-audit flow against the backend state loaded from audits.json
 * before each test. A buyer submits an order for audit to an auditor picked from a list filtered
 * by amount. The auditor then lists, views, approves or denies it, and each test checks the stored
 * audits, orders and messages as well as what the screens show. Each screen is started from the
 * Intent the previous screen fired, and its result is handed back with giveResult, so the tests
 * follow the app's own order of starts, taps and results. The private helpers search the backend's
 * sections and walk the view tree to collect the texts shown.
 */
package com.synebex.chelingwangbuyer.audit;

import static com.synebex.chelingwangbuyer.inquiry.InquiryTestBase.touchAt;
import static com.synebex.chelingwangbuyer.inquiry.InquiryTestBase.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AuditsDetailActivity;
import com.synebex.chelingwangbuyer.activity.AuditsEditActivity;
import com.synebex.chelingwangbuyer.activity.AuditsListActivity;
import com.synebex.chelingwangbuyer.activity.AuditsQueryActivity;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.CheckerListActivity;
import com.synebex.chelingwangbuyer.activity.CheckerSubmitActivity;
import com.synebex.chelingwangbuyer.activity.SellerInfoActivity;
import com.synebex.chelingwangbuyer.activity.ShowImgActivity;
import com.synebex.chelingwangbuyer.bean.SellerInfoBean;
import com.synebex.chelingwangbuyer.server.AuditArea;
import com.synebex.chelingwangbuyer.server.MessageArea;
import com.synebex.chelingwangbuyer.server.OrderArea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Order audits, from audits.json: u1 (张三) sends orders to auditors u2 (李四, up to 1000), u3 (up to
 * 10000) or u4 (up to 100); inquiry q1 has offers o1, o2 of seller s1 and o3 of s2. Audit 7 (u1's
 * offers of both sellers, pending at u2: orders 1 and 2), 6 (approved by u2), 4 (pending at u3), 5 (other
 * buyers').
 */
public class AuditTest extends AppTestBase {

    @Before
    public void loadAudits() throws IOException {
        // The state is reloaded before every test, so audits, orders or messages one test changes
        // do not reach the next. The "\\A" delimiter matches only at the start of input, so next()
        // returns the whole resource as one string; an empty resource makes next() throw
        // NoSuchElementException. try-with-resources closes the stream even when load throws.
        try (InputStream in = AuditTest.class.getResourceAsStream("audits.json")) {
            backend.load(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /**
     * A linear search of the audits section by id that returns null when nothing matches, so
     * reading a field of a missing audit throws NullPointerException. viewAnAuditOpenedFromTheList
     * sets a field on the audit returned here and expects the reopened detail screen to reflect
     * the change.
     */
    private static AuditArea.Audit stored(String id) {
        for (AuditArea.Audit audit : backend.section("audits", AuditArea.State.class).audits) {
            if (audit.id.equals(id)) {
                return audit;
            }
        }
        return null;
    }

    /** The last message the user got. */
    private static MessageArea.Message message(String user) {
        MessageArea.Message last = null;
        // Each match overwrites the previous one, so the match latest in the section's list wins;
        // a user with no messages gets null.
        for (MessageArea.Message message : backend.section("messages", MessageArea.State.class).messages) {
            last = user.equals(message.user_id) ? message : last;
        }
        return last;
    }

    /** The texts shown under the view, in screen order. */
    private static List<String> texts(View view) {
        // A pre-order depth-first walk: a view's own text comes before its children's, and
        // children follow their index order. For example, a visible layout holding TextViews "A",
        // gone "B" and "C" yields [A, C].
        List<String> texts = new ArrayList<>();
        // An invisible or gone view drops its whole subtree, so hidden sections never add texts.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // EditText is a subclass of TextView, so it is excluded explicitly and typed input never
        // shows up among the labels.
        if (view instanceof TextView && !(view instanceof EditText)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View rowView(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list scrolls
        // and runs a frame first; a position that never gets bound returns null and the .itemView
        // access throws. Scrolling to the position just past the last entry reaches the load-more
        // row, which pendingAuditsComePageByPage uses to fetch the next page.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's entries (without the load-more row). */
    private static int entries(RecyclerView list) {
        // getData holds only the entries, while the adapter's item count also includes the
        // load-more row.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The titles of the list's entries. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // entries is re-read on every pass and rowView scrolls the list, so a page that loads
        // during the walk is included in the titles.
        for (int i = 0; i < entries(list); i++) {
            titles.add(((TextView) rowView(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static String rowTexts(RecyclerView list, int position) {
        // This gives one string per row, for example "张三|待审核|2026-12-13 10:00:00 申请|大众速腾2019款".
        return String.join("|", texts(rowView(list, position)));
    }

    /** The order screen's way in: the chosen offers (offer id -> quantity), the sellers whose freight is paid, the amount. */
    private static CheckerSubmitActivity submitScreen(String offer, String quantity, double amount) {
        // Only one offer is chosen per screen, and its quantity is passed as a string.
        HashMap<String, String> parts = new HashMap<>();
        parts.put(offer, quantity);
        // Seller s1's freight is marked as paid; the stored audit's freight_paid flag checks that
        // this is carried through.
        HashSet<String> freights = new HashSet<>(Collections.singleton("s1"));
        return start(CheckerSubmitActivity.class, intent(CheckerSubmitActivity.class).putExtra("id", "q1")
                .putExtra("parts", parts).putExtra("seller_uid", (Serializable) freights).putExtra("order_amount", amount));
    }

    /** Picks the auditor in that row of the auditors list the submit screen opens. */
    private static void chooseAuditor(CheckerSubmitActivity submit, int row) {
        // The checker list is expected to be started for result with request code 201, and its
        // choice comes back through giveResult.
        tap(submit, R.id.tv_checker);
        Intent request = startedFor(submit, CheckerListActivity.class, 201);
        CheckerListActivity checkers = start(CheckerListActivity.class, request);
        tap(rowView(checkers.recyclerView, row));
        tap(checkers, R.id.tv_submit);
        giveResult(submit, request, checkers);
    }

    private static AuditsDetailActivity detail(String id) {
        return start(AuditsDetailActivity.class, intent(AuditsDetailActivity.class).putExtra("id", id));
    }

    /** Taps approve (tv_right) or deny (tv_left): the reason screen's Intent. */
    private static Intent decide(AuditsDetailActivity detail, int button, int requestCode) {
        // In these tests approve (tv_right) uses request code 202 and deny (tv_left) uses 201.
        tap(detail, button);
        return startedFor(detail, AuditsEditActivity.class, requestCode);
    }

    @Test
    public void submitAnOrderForAuditToAChosenAuditor() throws IOException {
        logIn("u1");
        // Both permissions are granted up front so the photo-picking steps below run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CheckerSubmitActivity submit = submitScreen("o1", "2", 220.0);
        // Opening the screen with an amount of 220 already shows this toast.
        assertEquals("下单金额超过自行定损金额权限", toast());

        tap(submit, R.id.tv_checker);
        Intent request = startedFor(submit, CheckerListActivity.class, 201);
        assertEquals(220.0, request.getDoubleExtra("order_amount", 0), 0);
        CheckerListActivity checkers = start(CheckerListActivity.class, request);
        // With an amount of 220, u2 (limit 1000) and u3 (limit 10000) qualify and u4 (limit 100)
        // does not, which leaves 2 rows.
        assertEquals("u4 may audit up to 100 only, u5 is another company's", 2, entries(checkers.recyclerView));
        assertEquals("甲修理厂|李四  13800000002", rowTexts(checkers.recyclerView, 0));
        tap(rowView(checkers.recyclerView, 0));
        tap(checkers, R.id.tv_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(checkers).getResultCode());
        giveResult(submit, request, checkers);
        assertEquals("李四", text(submit, R.id.tv_checker));

        type(submit, R.id.et_note, "急用，请尽快");
        tap(rowView(submit.imgRecycler, 0).findViewById(R.id.fiv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic));
        // The file only has to exist before receiveResult hands its Uri to the screen, which is
        // why it is written after the picker was opened.
        File photo = new File(RuntimeEnvironment.application.getCacheDir(), "damage.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(submit).getNextStartedActivityForResult().intent;
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, submit.imageAdapter.getMedias().size());

        tap(submit, R.id.bt_submit);
        // Submitting does not finish at once, so the test polls until the screen is finishing
        // before it reads the started activity.
        waitUntil(submit::isFinishing);
        Intent order = shadowOf(submit).getNextStartedActivity();
        assertEquals(BuyOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Orders 1 and 2 already exist, so the new order gets id 3; audits 4 to 7 exist, so the
        // new audit gets id 8.
        assertEquals("3", order.getStringExtra("id"));
        AuditArea.Audit audit = stored("8");
        assertEquals("u2", audit.auditor_id);
        assertEquals("张三", audit.proposer);
        assertEquals("急用，请尽快", audit.extra_notes);
        assertEquals(1, audit.extra_pictures.size());
        assertEquals(1, audit.sellers.size());
        assertEquals("s1", audit.sellers.get(0).uid);
        assertTrue(audit.sellers.get(0).freight_paid);
        assertEquals("o1", audit.sellers.get(0).offers.get(0).id);
        assertEquals(2, audit.sellers.get(0).offers.get(0).quantity);
        // Across these tests, status "0" is pending, "1" is approved and "2" is denied.
        assertEquals("0", audit.status);
        assertEquals("线上支付", audit.inquiry.get("freight_type_text").getAsString());
        MessageArea.Message told = message("u2");
        assertEquals(Arrays.asList("31", "order_audit", "8", "张三提交了采购单审核申请，请及时处理"),
                Arrays.asList(told.category, told.target, told.target_id, told.content));

        BuyOrderDetailActivity placed = start(BuyOrderDetailActivity.class, order);
        assertEquals("等待审核", text(placed, R.id.tv_status));
        assertEquals("李四", text(placed, R.id.tv_checker));
        OrderArea.Order stored = OrderArea.order(backend, "u1", "3");
        assertEquals("s1", stored.seller_id);
        // compareTo is used instead of equals, so 20 and 20.00 count as equal whatever their
        // scale.
        assertEquals(0, new BigDecimal("20").compareTo(stored.freight));
        assertEquals("o1", stored.parts.get(0).id);
        assertEquals(2, stored.parts.get(0).quantity);

        // q1 has been ordered from by now, so a second submission of the same offer is refused.
        submit = submitScreen("o1", "2", 220.0);
        chooseAuditor(submit, 0);
        tap(submit, R.id.bt_submit);
        assertEquals("the inquiry is ordered from", "询价单已结束，不能下单", toast());
    }

    @Test
    public void submittingNeedsAnAuditorWhoMayAuditTheAmountAndQuotesStillThere() {
        logIn("u1");
        // 20000 is above the limits of all three auditors, and o9 is not one of q1's offers o1 to
        // o3.
        CheckerSubmitActivity submit = submitScreen("o9", "1", 20000.0);
        tap(submit, R.id.bt_submit);
        assertEquals("请选择审核员", toast());
        assertFalse(submit.isFinishing());

        tap(submit, R.id.tv_checker);
        CheckerListActivity checkers = start(CheckerListActivity.class, startedFor(submit, CheckerListActivity.class, 201));
        // An empty list shows ll_no_result, and the list's own submit refuses to finish without a
        // choice.
        assertEquals(0, entries(checkers.recyclerView));
        assertEquals(View.VISIBLE, checkers.findViewById(R.id.ll_no_result).getVisibility());
        tap(checkers, R.id.tv_submit);
        assertEquals("请选择审核员", toast());
        assertFalse(checkers.isFinishing());

        // 200 is within u2's and u3's limits, so an auditor can be chosen and the failure comes
        // from the offer alone.
        submit = submitScreen("o9", "1", 200.0);
        chooseAuditor(submit, 0);
        tap(submit, R.id.bt_submit);
        assertEquals("报价不存在", toast());
        assertFalse(submit.isFinishing());
        // The count is still the four loaded audits (4 to 7), so the failed submit stored nothing.
        assertEquals(4, backend.section("audits", AuditArea.State.class).audits.size());
    }

    @Test
    public void listPendingAndPastAudits() {
        logIn("u2");
        AuditsListActivity list = start(AuditsListActivity.class, intent(AuditsListActivity.class));
        assertEquals("采购单审核", text(list, R.id.tv_title));
        RecyclerView pending = list.auditsFragment.recyclerView;
        assertEquals(1, entries(pending));
        assertEquals("张三|待审核|2026-12-13 10:00:00 申请|大众速腾2019款", rowTexts(pending, 0));

        tap(withText(list, "历史"));
        // The screen is settled after switching tabs so the history fragment has loaded its rows
        // before they are read.
        settle();
        RecyclerView past = list.historyFragment.recyclerView;
        assertEquals(1, entries(past));
        assertEquals("张三|审核通过|2026-12-12 10:00:00 申请|宝马3系2020款", rowTexts(past, 0));

        logIn("u3");
        list = start(AuditsListActivity.class, intent(AuditsListActivity.class));
        assertEquals(1, entries(list.auditsFragment.recyclerView));
        assertEquals("张三|待审核|2026-12-10 10:00:00 申请|本田雅阁2018款", rowTexts(list.auditsFragment.recyclerView, 0));

        logIn("u1");
        list = start(AuditsListActivity.class, intent(AuditsListActivity.class));
        assertEquals("nothing waits for the proposer", View.VISIBLE, list.auditsFragment.ll_no_result.getVisibility());
        tap(withText(list, "历史"));
        settle();
        // Newest first follows created_at: audit 7 (12-13), then 6 (12-12), then 4 (12-10).
        assertEquals("the proposer's audits, newest first", Arrays.asList("大众速腾2019款", "宝马3系2020款", "本田雅阁2018款"),
                titles(list.historyFragment.recyclerView));
    }

    @Test
    public void pendingAuditsComePageByPage() {
        List<AuditArea.Audit> audits = backend.section("audits", AuditArea.State.class).audits;
        // Twelve audits with ids 10 to 21 are added, all pending at u2, with minutes 10 to 21.
        // Because each minute has two digits, the created_at strings sort in time order. Together
        // with audit 7 that makes 13 pending audits: the first page shows 10, and scrolling to
        // position 10, the load-more row, brings in the remaining 3.
        for (int i = 10; i < 22; i++) {
            AuditArea.Audit audit = new AuditArea.Audit();
            audit.id = String.valueOf(i);
            audit.user_id = "u1";
            audit.proposer = "张三";
            audit.auditor_id = "u2";
            audit.created_at = "2026-12-14 10:" + i + ":00";
            audit.inquiry.addProperty("model_title", "车型" + i);
            audits.add(audit);
        }
        logIn("u2");
        AuditsListActivity list = start(AuditsListActivity.class, intent(AuditsListActivity.class));
        RecyclerView pending = list.auditsFragment.recyclerView;
        assertEquals(10, entries(pending));
        rowView(pending, 10);
        settle();
        List<String> titles = titles(pending);
        assertEquals(13, titles.size());
        assertEquals(Arrays.asList("车型21", "车型20"), titles.subList(0, 2));
        // 车型10 at 10:10 is the oldest added audit, and audit 7, from the day before, comes last.
        assertEquals(Arrays.asList("车型10", "大众速腾2019款"), titles.subList(11, 13));
    }

    @Test
    public void viewAnAuditOpenedFromTheList() {
        logIn("u2");
        AuditsListActivity list = start(AuditsListActivity.class, intent(AuditsListActivity.class));
        tap(rowView(list.auditsFragment.recyclerView, 0));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(AuditsDetailActivity.class.getName(), opened.getComponent().getClassName());
        AuditsDetailActivity detail = start(AuditsDetailActivity.class, opened);

        // While an audit is pending, the tool bar is shown (approving it later hides the bar) and
        // the decision section llOperator stays gone.
        assertEquals(View.VISIBLE, detail.llContent.getVisibility());
        assertEquals(View.VISIBLE, detail.llTool.getVisibility());
        assertEquals(Arrays.asList("待审核", "2026-12-13 10:00:00", "张三", "急用", "查看图片（共1张）"),
                Arrays.asList(text(detail, R.id.tv_status), text(detail, R.id.tv_create_at), text(detail, R.id.tv_apply_p),
                        text(detail, R.id.tv_apply_note), text(detail, R.id.tv_apply_pic)));
        assertEquals(View.GONE, detail.llOperator.getVisibility());
        assertEquals(Arrays.asList("2026-12-13 09:00:00", "大众速腾2019款", "LFV2A21K5K3123456", "广东省", "广东省广州市天河区",
                "13800000001", "增值税普通发票"),
                Arrays.asList(text(detail, R.id.tv_query_time), text(detail, R.id.tv_model_title), text(detail, R.id.tv_vin),
                        text(detail, R.id.tv_query_area), text(detail, R.id.tv_sh_address), text(detail, R.id.tv_phone),
                        text(detail, R.id.tv_invoice)));
        String blocks = String.join("|", texts(detail.llPart));
        // Worked totals for seller s1: parts 100×2 + 300×1 = 500, freight 20, so the order total
        // and the amount due are both 520. Seller s2 has 80×1 = 80 and no freight line.
        assertTrue(blocks, blocks.startsWith("广州配件行 >|1、前保险杠总成|¥100.00|x2|品质|原厂|品牌|大众|备货|现货|"
                + "2、左大灯|¥300.00|x1|品质|品牌|备货|2天|运费总额：¥20.00|配件总额：¥500.00|订单总额：¥520.00|待付总额：¥520.00|"));
        assertTrue(blocks, blocks.endsWith("天河汽配 >|1、前保险杠|¥80.00|x1|品质|原厂|备货|现货|备注|有划痕|"
                + "配件总额：¥80.00|订单总额：¥80.00|待付总额：¥80.00"));

        // With view_sellers_info switched off, the reopened screen shows a generic seller label
        // instead of the seller's name.
        stored("7").view_sellers_info = false;
        detail = detail("7");
        assertEquals("配件商A >", texts(detail.llPart).get(0));
    }

    @Test
    public void approveAnAudit() {
        logIn("u2");
        // The list is opened first so that, after the approval, its pending fragment can be
        // checked for having refreshed to empty.
        AuditsListActivity list = start(AuditsListActivity.class, intent(AuditsListActivity.class));
        AuditsDetailActivity detail = detail("7");
        Intent request = decide(detail, R.id.tv_right, 202);
        assertEquals("agree", request.getStringExtra("type"));
        AuditsEditActivity edit = start(AuditsEditActivity.class, request);
        assertEquals("请填写审核通过的理由(选填)", edit.etReason.getHint().toString());
        tap(edit, R.id.tv_submit);
        waitUntil(edit::isFinishing);

        assertEquals("审核通过", toast());
        assertEquals("1", stored("7").status);
        // Approving audit 7 sets both of its orders, 1 and 2, to status "0".
        assertEquals("both orders may be paid now", "0|0",
                OrderArea.order(backend, "u1", "1").status + "|" + OrderArea.order(backend, "u1", "2").status);
        assertEquals(View.VISIBLE, list.auditsFragment.ll_no_result.getVisibility());
        // The detail screen shows the new status only after the edit screen's result is handed
        // back to it.
        giveResult(detail, request, edit);
        assertEquals("审核通过", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.llTool.getVisibility());
    }

    @Test
    public void denyAnAuditWithAReasonOnly() {
        logIn("u2");
        AuditsDetailActivity detail = detail("7");
        Intent request = decide(detail, R.id.tv_left, 201);
        AuditsEditActivity edit = start(AuditsEditActivity.class, request);
        assertEquals("请填写审核拒绝的理由(必填)", edit.etReason.getHint().toString());
        // A reason of only spaces counts as none, so the submit is refused and the audit stays
        // pending.
        type(edit, R.id.et_reason, "  ");
        tap(edit, R.id.tv_submit);
        assertEquals("请填写审核拒绝的理由", toast());
        assertFalse(edit.isFinishing());
        assertEquals("0", stored("7").status);

        type(edit, R.id.et_reason, "价格偏高");
        tap(edit, R.id.tv_submit);
        waitUntil(edit::isFinishing);
        assertEquals("拒绝成功", toast());
        assertEquals("2", stored("7").status);
        // The denial message goes to the proposer u1 and carries the reason.
        assertEquals("您的采购单审核被拒绝：价格偏高", message("u1").content);
        giveResult(detail, request, edit);
        assertEquals("审核拒绝", text(detail, R.id.tv_status));
        assertEquals(View.VISIBLE, detail.llOperator.getVisibility());
        assertEquals("价格偏高", text(detail, R.id.tv_reason));

        logIn("u1");
        // Order 2 belongs to audit 7, so it shows the denial and its reason.
        BuyOrderDetailActivity order = start(BuyOrderDetailActivity.class, intent(BuyOrderDetailActivity.class).putExtra("id", "2"));
        assertEquals("审核失败", text(order, R.id.tv_status));
        assertEquals("价格偏高", text(order, R.id.tv_checker_detail));
    }

    @Test
    public void onlyTheAuditorDecidesAndOnlyTheirOwnAudits() {
        logIn("u1");
        AuditsDetailActivity detail = detail("7");
        AuditsEditActivity edit = start(AuditsEditActivity.class, decide(detail, R.id.tv_right, 202));
        tap(edit, R.id.tv_submit);
        // The refusal arrives asynchronously, so the test waits for the toast instead of reading
        // it once.
        waitUntil(() -> "您不是该单的审核员".equals(toast()));
        assertFalse(edit.isFinishing());
        assertEquals("0", stored("7").status);

        // Audit 5 belongs to other buyers, so u1 is told it does not exist.
        detail("5");
        assertEquals("审核不存在", toast());
        logIn("u2");
        // Audit 6 is already decided, so no tool bar is shown and the earlier reason is displayed.
        detail = detail("6");
        assertEquals("审核通过", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.llTool.getVisibility());
        assertEquals("同意", text(detail, R.id.tv_reason));
    }

    @Test
    public void seeTheQuotesBehindAnAuditBySellerAndByPart() {
        logIn("u2");
        AuditsDetailActivity detail = detail("7");
        tap(detail, R.id.tv_look_inquiry);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(AuditsQueryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("order_id"));
        AuditsQueryActivity query = start(AuditsQueryActivity.class, opened);

        assertEquals("查看报价", text(query, R.id.tv_title));
        String bySeller = String.join("|", texts(query.sellerPartFragment.llContent));
        assertTrue(bySeller, bySeller.startsWith("广州配件行 >|1、前保险杠总成|¥100.00|x2|品质|原厂|品牌|大众|备货|现货|"
                + "2、左大灯|¥300.00|x1|品质|品牌|备货|2天|含税|寄付|天河汽配 >|"));
        tap(withText(query, "按配件"));
        // The screen is settled after switching tabs so the by-part fragment has built its blocks
        // before they are read.
        settle();
        String byPart = String.join("|", texts(query.partSellerFragment.llContent));
        assertTrue(byPart, byPart.startsWith("前保险杠|原厂|1、广州配件行 >|¥100.00|x2|含税|品质|原厂|品牌|大众|备货|现货|"
                + "2、天河汽配 >|¥80.00|x1|不含税|品质|原厂|备货|现货|备注|有划痕|大灯|品牌|1、广州配件行 >|¥300.00|"));
        assertTrue(byPart, byPart.endsWith("寄付"));
    }

    @Test
    public void seeASellerOfTheAuditOrOfItsQuotes() {
        logIn("u2");
        AuditsDetailActivity detail = detail("7");
        // The first child of llPart is the block of seller s1, 广州配件行.
        tap(detail.llPart.getChildAt(0).findViewById(R.id.tv_seller_name));
        Intent seller = shadowOf(detail).getNextStartedActivity();
        assertEquals(SellerInfoActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("广州配件行 >", seller.getStringExtra("name"));
        assertTrue(seller.getBooleanExtra("can_view", false));
        assertEquals("020-1", ((SellerInfoBean) seller.getSerializableExtra("data")).getData().getPhone());
        // The seller screen is started straight from the Intent, whose extras already carry the
        // seller data.
        assertEquals("0单", text(start(SellerInfoActivity.class, seller), R.id.tv_sale_num));

        AuditsQueryActivity query = start(AuditsQueryActivity.class,
                intent(AuditsQueryActivity.class).putExtra("id", "q1").putExtra("order_id", "7"));
        View secondSeller = null;
        // Every child is checked and the last match wins; children without a tv_seller_name return
        // null and are skipped. If nothing matches, secondSeller stays null and the tap fails.
        for (int i = 0; i < query.sellerPartFragment.llContent.getChildCount(); i++) {
            TextView name = query.sellerPartFragment.llContent.getChildAt(i).findViewById(R.id.tv_seller_name);
            if (name != null && name.getText().toString().equals("天河汽配 >")) {
                secondSeller = name;
            }
        }
        tap(secondSeller);
        seller = shadowOf(query).getNextStartedActivity();
        assertEquals(SellerInfoActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("天河汽配 >", seller.getStringExtra("name"));
    }

    @Test
    public void leavingBeforeTheSellerIsAnsweredOpensNothing() {
        logIn("u2");
        // The screen is built through a controller so the test can destroy it while the seller
        // request is still unanswered.
        ActivityController<AuditsQueryActivity> query = Robolectric.buildActivity(AuditsQueryActivity.class,
                intent(AuditsQueryActivity.class).putExtra("id", "q1").putExtra("order_id", "7")).setup();
        settle();
        View name = query.get().sellerPartFragment.llContent.getChildAt(0).findViewById(R.id.tv_seller_name);
        reach(name);
        long down = SystemClock.uptimeMillis();
        // Raw touch events are used rather than a direct click. On ACTION_UP the view posts its
        // click, so idling the main looper for the pressed-state duration runs that click, which
        // starts the request. Destroying the screen before settle means the answer arrives too
        // late, and no activity may be started.
        touchAt(name, MotionEvent.ACTION_DOWN, down, name.getWidth() / 2f, name.getHeight() / 2f);
        touchAt(name, MotionEvent.ACTION_UP, down, name.getWidth() / 2f, name.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        query.pause().stop().destroy();
        settle();
        assertNull(shadowOf(query.get()).getNextStartedActivity());
    }

    @Test
    public void seeTheNotesPictures() {
        logIn("u2");
        AuditsDetailActivity detail = detail("7");
        tap(detail, R.id.ll_pic);
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("备注图片", pictures.getStringExtra("title"));
        // The picture's URL is built from the backend's base URL plus "/files/".
        assertEquals(Collections.singletonList(backend.url() + "/files/AG1.jpg"), pictures.getStringArrayListExtra("pics"));
    }
}
