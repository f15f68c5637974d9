package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddBankActivity;
import com.synebex.chelingwangbuyer.activity.AddBankFinalActivity;
import com.synebex.chelingwangbuyer.activity.AddBankNextActivity;
import com.synebex.chelingwangbuyer.activity.BankListActivity;
import com.synebex.chelingwangbuyer.activity.ChooseBankActivity;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.bean.BindBankBean;
import com.synebex.chelingwangbuyer.server.BankArea;
import com.synebex.chelingwangbuyer.server.FinanceArea;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a bank account in three steps (type and verification, holder details, branch, number
 * and phone), bound by an SMS code or, for a company, waiting for the bank's small transfer.
 */
public class AddBankTest extends FinanceTestBase {
    private BankListActivity list;

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The wallet's bank list, and its "+" (the user's qualifications decide the next screen). */
    private void tapAdd() {
        FinanceActivity finance = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        settle();
        click(finance, R.id.tv_bank);
        list = next(finance, BankListActivity.class);
        click(list, R.id.iv_title_right);
        settle();
    }

    /** Taps the branch row and hands back the branch as the bank chooser returns it. */
    private void chooseBranch(AddBankFinalActivity last) {
        click(last, R.id.ll_bank_address);
        Intent choose = shadowOf(last).getNextStartedActivity();
        assertEquals(ChooseBankActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(last).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("branch_code", "102100000012")
                .putExtra("branch_name", "中国工商银行北京王府井支行").putExtra("sc", "ICBC"));
    }

    @Test
    public void addAnAccountInThreeStepsWithItsSmsCode() {
        tapAdd();
        AddBankActivity first = next(list, AddBankActivity.class);
        assertTrue(first.findViewById(R.id.ll_person).isShown());
        assertFalse(first.findViewById(R.id.ll_company).isShown());
        click(first, R.id.ll_code);
        click(first, R.id.tv_next);

        AddBankNextActivity second = next(first, AddBankNextActivity.class);
        assertEquals("张三", text(second, R.id.tv_bank_account));
        assertEquals("110101199001011234", text(second, R.id.tv_id_number));
        click(second, R.id.tv_next);

        AddBankFinalActivity last = next(second, AddBankFinalActivity.class);
        chooseBranch(last);
        assertEquals("中国工商银行北京王府井支行", text(last, R.id.tv_bank_address));
        type(last, R.id.et_bank_number, "6222020200007777");
        type(last, R.id.et_phone, "13800000007");
        click(last, R.id.count_down_button);
        settle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        type(last, R.id.et_code, backend.section("finance", FinanceArea.State.class).sms.get("13800000007"));
        click(last, R.id.iv_agree);
        click(last, R.id.tv_submit);
        settle();

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(last.isFinishing() && second.isFinishing() && first.isFinishing());
        BankArea.BankAccount added = BankArea.bankAccount(backend, USER, "6222020200007777");
        assertEquals(BankArea.BOUND, added.status);
        assertEquals("张三", added.memberName);
        assertEquals(3, list.adapter.getData().size());
        assertEquals("中国工商银行北京王府井支行", list.adapter.getData().get(2).getAcctOpenBranchName());
    }

    @Test
    public void aCompanyAccountWaitsForTheBanksSmallTransfer() {
        backend.load("{\"banks\": {\"branches\": [{\"branch_code\": \"102100000012\", \"super_code\": \"ICBC\","
                + " \"branch_name\": \"中国工商银行北京王府井支行\"}], \"accounts\": {\"7\": [{\"memberAcctNo\": \"6222000011112222\","
                + " \"id_type\": \"73\", \"id_no\": \"91110101MA01ABCD2X\", \"bank_account_type\": \"3\","
                + " \"verify_type\": \"money\", \"status\": \"30\"}]}}}");
        tapAdd();
        AddBankNextActivity second = next(list, AddBankNextActivity.class);
        assertEquals("91110101MA01ABCD2X", text(second, R.id.tv_company_yz_number));
        click(second, R.id.tv_next);
        assertEquals("请填写营业执照公司名称", ShadowToast.getTextOfLatestToast());
        type(second, R.id.et_comany_bank_name, "北京车灵汽配有限公司");
        click(second, R.id.tv_next);

        AddBankFinalActivity last = next(second, AddBankFinalActivity.class);
        assertFalse(last.findViewById(R.id.ll_code).isShown());
        chooseBranch(last);
        type(last, R.id.et_bank_number, "6222000033334444");
        type(last, R.id.et_phone, "13800000007");
        click(last, R.id.iv_agree);
        click(last, R.id.tv_submit);
        settle();

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        BankArea.BankAccount added = BankArea.bankAccount(backend, USER, "6222000033334444");
        assertEquals(BankArea.AWAITING_TRANSFER, added.status);
        assertEquals("北京车灵汽配有限公司", added.memberName);
        assertEquals(BankArea.AWAITING_TRANSFER, list.adapter.getData().get(1).getStatus());
    }

    @Test
    public void backKeepsWhatWasTypedForTheNextVisit() {
        tapAdd();
        AddBankActivity first = next(list, AddBankActivity.class);
        click(first, R.id.ll_code);
        click(first, R.id.tv_next);
        Intent toSecond = shadowOf(first).getNextStartedActivity();
        AddBankNextActivity second = Robolectric.buildActivity(AddBankNextActivity.class, toSecond).setup().get();
        settle();
        click(second, R.id.tv_next);
        Intent toLast = shadowOf(second).getNextStartedActivity();
        AddBankFinalActivity last = Robolectric.buildActivity(AddBankFinalActivity.class, toLast).setup().get();
        type(last, R.id.et_bank_number, "6222020200007777");
        last.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(second).receiveResult(toLast, shadowOf(last).getResultCode(), shadowOf(last).getResultIntent());
        click(second, R.id.bt_back);
        shadowOf(first).receiveResult(toSecond, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());

        click(first, R.id.tv_next);
        AddBankNextActivity again = next(first, AddBankNextActivity.class);
        click(again, R.id.tv_next);
        AddBankFinalActivity lastAgain = next(again, AddBankFinalActivity.class);
        assertEquals("6222020200007777", text(lastAgain, R.id.et_bank_number));
    }

    @Test
    public void eachStepRefusesWhatIsMissingAndTheBackendAWrongCode() {
        backend.load("{\"banks\": {\"branches\": [{\"branch_code\": \"102100000012\", \"super_code\": \"ICBC\"}]}}");
        tapAdd();
        AddBankActivity first = next(list, AddBankActivity.class);
        assertTrue(first.findViewById(R.id.ll_person).isShown() && first.findViewById(R.id.ll_company).isShown());
        click(first, R.id.tv_next);
        assertEquals("请选择用户类型", ShadowToast.getTextOfLatestToast());
        click(first, R.id.ll_company);
        click(first, R.id.tv_next);
        assertEquals("请选择验证方式", ShadowToast.getTextOfLatestToast());
        click(first, R.id.ll_code);
        assertEquals("公司企业只能选择小额鉴权验证方式", ShadowToast.getTextOfLatestToast());
        click(first, R.id.ll_person);
        click(first, R.id.ll_code);
        click(first, R.id.ll_company);
        assertEquals("公司企业不能通过短信验证方式验证", ShadowToast.getTextOfLatestToast());
        click(first, R.id.ll_person);
        click(first, R.id.ll_code);
        click(first, R.id.tv_next);

        AddBankNextActivity second = next(first, AddBankNextActivity.class);
        click(second, R.id.tv_next);
        AddBankFinalActivity last = next(second, AddBankFinalActivity.class);
        TextView agreement = last.findViewById(R.id.tv_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        assertEquals("https://br.pingan.com/ttest", shadowOf(last).getNextStartedActivity().getStringExtra("url"));
        click(last, R.id.count_down_button);
        assertEquals("请选择具体开户银行网点", ShadowToast.getTextOfLatestToast());
        chooseBranch(last);
        click(last, R.id.count_down_button);
        assertEquals("请先填写银行账号", ShadowToast.getTextOfLatestToast());
        type(last, R.id.et_bank_number, "6222020200007777");
        click(last, R.id.count_down_button);
        assertEquals("请填写银行预存手机号", ShadowToast.getTextOfLatestToast());
        type(last, R.id.et_phone, "1380000");
        click(last, R.id.count_down_button);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        click(last, R.id.tv_submit);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        type(last, R.id.et_phone, "13800000007");
        click(last, R.id.count_down_button);
        settle();
        click(last, R.id.tv_submit);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        type(last, R.id.et_code, "000000".equals(backend.section("finance", FinanceArea.State.class).sms.get("13800000007"))
                ? "111111" : "000000");
        click(last, R.id.tv_submit);
        assertEquals("请阅读并同意平安协议", ShadowToast.getTextOfLatestToast());
        click(last, R.id.iv_agree);
        click(last, R.id.tv_submit);
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(BankArea.bankAccount(backend, USER, "6222020200007777"));
    }
}
