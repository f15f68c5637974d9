/*
 * Drives the add-bank-account flow through its screens: the wallet opens the bank list, and the
 * list's "+" leads to the type and verification step, then the holder step, then the branch,
 * number and phone step, each screen opened from the one before. Each test checks the UI (which
 * sections show, toasts, finishing screens) and then the account the backend stored. Several tests
 * first load JSON into the backend, which changes the screen "+" opens and the fields that are
 * prefilled. The shared list field is set only by tapAdd, so a test must call it before using
 * list.
 */
package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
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

/**
 * Adding a bank account in three steps (type and verification, holder details, branch, number
 * and phone), bound by an SMS code or, for a company, waiting for the bank's small transfer.
 */
public class AddBankTest extends FinanceTestBase {
    /**
     * Set by tapAdd. The list screen stays open under the whole flow, so after submitting, its
     * adapter is read to see the new account.
     */
    private BankListActivity list;

    /** The wallet's bank list, and its "+" (the user's qualifications decide the next screen). */
    private void tapAdd() {
        FinanceActivity finance = wallet();
        tap(finance, R.id.tv_bank);
        list = opened(finance, BankListActivity.class);
        // The screen this tap opens depends on backend data. With the default data it is the type
        // step; with the company data loaded in aCompanyAccountWaitsForTheBanksSmallTransfer it is
        // the holder step directly.
        tap(list, R.id.iv_title_right);
    }

    /** Taps the branch row and hands back the branch as the bank chooser returns it. */
    private static void chooseBranch(AddBankFinalActivity last) {
        tap(last, R.id.ll_bank_address);
        // Asserts that the branch row started the bank chooser for a result with request code
        // 2007, and returns that intent so a result can be delivered against it.
        Intent choose = startedFor(last, ChooseBankActivity.class, 2007);
        // Delivers the chooser's answer directly instead of driving the chooser screens, which
        // ChooseBranchTest exercises. The extras carry the branch code, the branch name and the
        // bank code under "sc".
        shadowOf(last).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("branch_code", "102100000012")
                .putExtra("branch_name", "中国工商银行北京王府井支行").putExtra("sc", "ICBC"));
    }

    @Test
    public void addAnAccountInThreeStepsWithItsSmsCode() {
        tapAdd();
        AddBankActivity first = opened(list, AddBankActivity.class);
        // With the default data only the personal type is offered, so no type tap is needed before
        // picking SMS verification with ll_code.
        assertTrue(first.findViewById(R.id.ll_person).isShown());
        assertFalse(first.findViewById(R.id.ll_company).isShown());
        tap(first, R.id.ll_code);
        tap(first, R.id.tv_next);

        AddBankNextActivity second = opened(first, AddBankNextActivity.class);
        // The holder's name and ID number are prefilled from the backend's data for USER, not
        // typed.
        assertEquals("张三", text(second, R.id.tv_bank_account));
        assertEquals("110101199001011234", text(second, R.id.tv_id_number));
        tap(second, R.id.tv_next);

        AddBankFinalActivity last = opened(second, AddBankFinalActivity.class);
        chooseBranch(last);
        assertEquals("中国工商银行北京王府井支行", text(last, R.id.tv_bank_address));
        type(last, R.id.et_bank_number, "6222020200007777");
        type(last, R.id.et_phone, "13800000007");
        // Requesting the code makes the backend record an SMS code for this phone. The next steps
        // read that code back from the finance section's sms map rather than hard-coding it.
        tap(last, R.id.count_down_button);
        assertEquals("验证码发送成功", toast());
        type(last, R.id.et_code, backend.section("finance", FinanceArea.State.class).sms.get("13800000007"));
        // The agreement has to be ticked, or submit is refused (see the last test).
        tap(last, R.id.iv_agree);
        tap(last, R.id.tv_submit);

        assertEquals("添加成功", toast());
        // On success all three step screens finish together, which returns the user to the list.
        assertTrue(last.isFinishing() && second.isFinishing() && first.isFinishing());
        BankArea.BankAccount added = BankArea.bankAccount(backend, USER, "6222020200007777");
        assertEquals(BankArea.BOUND, added.status);
        assertEquals("张三", added.memberName);
        // The default data holds two accounts, so the reloaded list shows the new one third, at
        // index 2.
        assertEquals(3, list.adapter.getData().size());
        assertEquals("中国工商银行北京王府井支行", list.adapter.getData().get(2).getAcctOpenBranchName());
    }

    @Test
    public void aCompanyAccountWaitsForTheBanksSmallTransfer() {
        // Replaces the banks section with one branch and a single existing account for user "7"
        // that carries a business licence number. With this data "+" skips the type step, and the
        // holder step is prefilled with that licence number.
        backend.load("{\"banks\": {\"branches\": [{\"branch_code\": \"102100000012\", \"super_code\": \"ICBC\","
                + " \"branch_name\": \"中国工商银行北京王府井支行\"}], \"accounts\": {\"7\": [{\"memberAcctNo\": \"6222000011112222\","
                + " \"id_type\": \"73\", \"id_no\": \"91110101MA01ABCD2X\", \"bank_account_type\": \"3\","
                + " \"verify_type\": \"money\", \"status\": \"30\"}]}}}");
        tapAdd();
        AddBankNextActivity second = opened(list, AddBankNextActivity.class);
        assertEquals("91110101MA01ABCD2X", text(second, R.id.tv_company_yz_number));
        tap(second, R.id.tv_next);
        // The company name is required and is checked before the holder step moves on.
        assertEquals("请填写营业执照公司名称", toast());
        type(second, R.id.et_comany_bank_name, "北京车灵汽配有限公司");
        tap(second, R.id.tv_next);

        AddBankFinalActivity last = opened(second, AddBankFinalActivity.class);
        // This flow has no SMS code section, so submit needs only the branch, number, phone and
        // agreement.
        assertFalse(last.findViewById(R.id.ll_code).isShown());
        chooseBranch(last);
        type(last, R.id.et_bank_number, "6222000033334444");
        type(last, R.id.et_phone, "13800000007");
        tap(last, R.id.iv_agree);
        tap(last, R.id.tv_submit);

        assertEquals("添加成功", toast());
        BankArea.BankAccount added = BankArea.bankAccount(backend, USER, "6222000033334444");
        // The account is stored as awaiting the bank's transfer, not as bound, and it takes the
        // typed company name.
        assertEquals(BankArea.AWAITING_TRANSFER, added.status);
        assertEquals("北京车灵汽配有限公司", added.memberName);
        // The seeded data held one account, so the new one lands at index 1.
        assertEquals(BankArea.AWAITING_TRANSFER, list.adapter.getData().get(1).getStatus());
    }

    @Test
    public void aSmallTransferCheckHasNoCodeButton() {
        tapAdd();
        AddBankActivity first = opened(list, AddBankActivity.class);
        tap(first, R.id.ll_small_money);
        tap(first, R.id.tv_next);
        AddBankNextActivity second = opened(first, AddBankNextActivity.class);
        tap(second, R.id.tv_next);

        AddBankFinalActivity last = opened(second, AddBankFinalActivity.class);
        // Choosing small-amount verification on the first step removes the code button on the last
        // step.
        assertFalse(last.findViewById(R.id.count_down_button).isShown());
    }

    @Test
    public void aBusinessAccountNeedsTheLicenceAndASeparateOperatorsDetails() {
        // With an empty banks section, "+" opens the type step again, where the personal-business
        // option is tapped.
        backend.load("{\"banks\": {}}");
        tapAdd();
        AddBankActivity first = opened(list, AddBankActivity.class);
        tap(first, R.id.ll_person_business);
        tap(first, R.id.ll_code);
        tap(first, R.id.tv_next);
        AddBankNextActivity second = opened(first, AddBankNextActivity.class);
        assertEquals("北京车灵汽配有限公司", text(second, R.id.et_yyzz_name));
        assertEquals("91110101MA01ABCD2X", text(second, R.id.et_yyzz_number));
        // Turning off "myself" makes the operator a separate person. The holder step then asks for
        // the operator's name and ID number, one missing field per tap.
        tap(second, R.id.switch_myself);
        tap(second, R.id.tv_next);
        assertEquals("请填写经营者姓名", toast());
        type(second, R.id.et_jyz_name, "李四");
        tap(second, R.id.tv_next);
        assertEquals("请填写经营者身份证号", toast());
        type(second, R.id.et_jyz_id_number, "110101199202022345");
        tap(second, R.id.tv_next);

        // Reads the bean the holder step hands to the next screen instead of opening that screen.
        // The ID number stays the account user's own, while the repr fields carry the typed
        // operator.
        BindBankBean bean = (BindBankBean) shadowOf(second).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("2", bean.getBank_account_type());
        assertEquals("北京车灵汽配有限公司", bean.getCompany_name());
        assertEquals("2", bean.getRepr_flag());
        assertEquals("李四", bean.getRepr_name());
        assertEquals("110101199001011234", bean.getId_no());
    }

    @Test
    public void backKeepsWhatWasTypedForTheNextVisit() {
        tapAdd();
        AddBankActivity first = opened(list, AddBankActivity.class);
        tap(first, R.id.ll_code);
        tap(first, R.id.tv_next);
        // Started by hand rather than with opened, so each request intent is kept and the results
        // can be handed back explicitly, the way back presses return them.
        Intent toSecond = startedFor(first, AddBankNextActivity.class, 2009);
        AddBankNextActivity second = start(AddBankNextActivity.class, toSecond);
        tap(second, R.id.tv_next);
        Intent toLast = startedFor(second, AddBankFinalActivity.class, 2009);
        AddBankFinalActivity last = start(AddBankFinalActivity.class, toLast);
        type(last, R.id.et_bank_number, "6222020200007777");
        // Back on the last step after typing the account number. The screen's result then goes
        // back to the holder step, and bt_back returns from there to the first step.
        last.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        giveResult(second, toLast, last);
        tap(second, R.id.bt_back);
        giveResult(first, toSecond, second);

        // A fresh pass through the same first screen. The final assertion shows the typed number
        // survived the round trip.
        tap(first, R.id.tv_next);
        AddBankNextActivity again = opened(first, AddBankNextActivity.class);
        tap(again, R.id.tv_next);
        AddBankFinalActivity lastAgain = opened(again, AddBankFinalActivity.class);
        assertEquals("6222020200007777", text(lastAgain, R.id.et_bank_number));
    }

    @Test
    public void eachStepRefusesWhatIsMissingAndTheBackendAWrongCode() {
        // Only a branch with a code and a bank is loaded, with no accounts. With this data the
        // type step shows both the personal and the company options.
        backend.load("{\"banks\": {\"branches\": [{\"branch_code\": \"102100000012\", \"super_code\": \"ICBC\"}]}}");
        tapAdd();
        AddBankActivity first = opened(list, AddBankActivity.class);
        assertTrue(first.findViewById(R.id.ll_person).isShown() && first.findViewById(R.id.ll_company).isShown());
        // The first step checks the user type before the verification method, one toast per tap.
        tap(first, R.id.tv_next);
        assertEquals("请选择用户类型", toast());
        tap(first, R.id.ll_company);
        tap(first, R.id.tv_next);
        assertEquals("请选择验证方式", toast());
        // A company with SMS verification is refused in both orders, picking SMS after company or
        // company after SMS, each with its own toast. Each refused tap leaves the earlier choice
        // in place.
        tap(first, R.id.ll_code);
        assertEquals("公司企业只能选择小额鉴权验证方式", toast());
        tap(first, R.id.ll_person);
        tap(first, R.id.ll_code);
        tap(first, R.id.ll_company);
        assertEquals("公司企业不能通过短信验证方式验证", toast());
        tap(first, R.id.ll_person);
        tap(first, R.id.ll_code);
        tap(first, R.id.tv_next);

        AddBankNextActivity second = opened(first, AddBankNextActivity.class);
        tap(second, R.id.tv_next);
        AddBankFinalActivity last = opened(second, AddBankFinalActivity.class);
        TextView agreement = last.findViewById(R.id.tv_agreement);
        // The first link in the agreement text opens a web screen, given its address in the "url"
        // extra.
        tapLink(agreement, 0);
        assertEquals("https://br.pingan.com/ttest", shadowOf(last).getNextStartedActivity().getStringExtra("url"));
        // The code button checks fields in a fixed order (branch, account number, phone present,
        // phone format), and each tap reports only the first problem.
        tap(last, R.id.count_down_button);
        assertEquals("请选择具体开户银行网点", toast());
        chooseBranch(last);
        tap(last, R.id.count_down_button);
        assertEquals("请先填写银行账号", toast());
        type(last, R.id.et_bank_number, "6222020200007777");
        tap(last, R.id.count_down_button);
        assertEquals("请填写银行预存手机号", toast());
        type(last, R.id.et_phone, "1380000");
        tap(last, R.id.count_down_button);
        assertEquals("手机号格式不正确", toast());
        // With no code requested yet, submit is refused before any other field is looked at.
        tap(last, R.id.tv_submit);
        assertEquals("请先获取验证码", toast());

        type(last, R.id.et_phone, "13800000007");
        tap(last, R.id.count_down_button);
        tap(last, R.id.tv_submit);
        assertEquals("请填写验证码", toast());
        // Chooses a code that can't match the one sent: "111111" if the sent code happens to be
        // "000000", otherwise "000000".
        type(last, R.id.et_code, "000000".equals(backend.section("finance", FinanceArea.State.class).sms.get("13800000007"))
                ? "111111" : "000000");
        tap(last, R.id.tv_submit);
        // The agreement is checked after a code is present but before the backend compares codes,
        // so "验证码错误" comes only once it is ticked.
        assertEquals("请阅读并同意平安协议", toast());
        tap(last, R.id.iv_agree);
        tap(last, R.id.tv_submit);
        assertEquals("验证码错误", toast());
        // A wrong code stores no account.
        assertNull(BankArea.bankAccount(backend, USER, "6222020200007777"));
    }
}
