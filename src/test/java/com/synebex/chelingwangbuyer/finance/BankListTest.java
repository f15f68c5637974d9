/*
 * Drives the bank list opened from the wallet: paging, checking and confirming the bank's small
 * transfer through the list's own keypad dialog, deleting an account, and the qualification gate
 * on "+". Tests change the backend's account records directly, then check both the rows and the
 * stored status. The keypad helpers type into whichever of list.etMoney or list.etCode has focus,
 * so the test sets focus before pressing keys.
 */
package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BankListActivity;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.activity.IntelligenceActivity;
import com.synebex.chelingwangbuyer.server.BankArea;
import com.synebex.chelingwangbuyer.server.FinanceArea;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bank accounts: the list from the wallet, verifying an account by the bank's small transfer,
 * deleting one, and the qualification an added account needs.
 */
public class BankListTest extends FinanceTestBase {
    /**
     * Indexed by digit value, so DIGITS[3] is the key for 3.
     */
    private static final int[] DIGITS = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
            R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};

    private BankListActivity list;

    private void openList() {
        FinanceActivity finance = wallet();
        tap(finance, R.id.tv_bank);
        list = opened(finance, BankListActivity.class);
    }

    /** Presses the keys of the small-amount dialog's keypad into the field that has the focus. */
    private void press(int... keys) {
        for (int key : keys) {
            // The keys belong to the dialog's view, list.inputView, not the list screen itself.
            tap(list.inputView.findViewById(key));
        }
    }

    private void pressDigits(String digits) {
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' turns a digit character into its index; for example, '7' - '0' = 7.
            // Only characters 0 to 9 are valid here.
            press(DIGITS[digit - '0']);
        }
    }

    private static BankArea.BankAccount account(String number) {
        return BankArea.bankAccount(backend, USER, number);
    }

    @Test
    public void listsTheAccountsAndLoadsMoreAtTheEnd() {
        // Adds ten bound accounts, numbered from ...9910 to ...9919, after the two default ones.
        // That makes twelve in all, while the first load shows ten.
        for (int i = 0; i < 10; i++) {
            BankArea.BankAccount more = new BankArea.BankAccount();
            more.memberAcctNo = "62220202000099" + (10 + i);
            more.acctOpenBranchName = "中国工商银行北京朝阳支行";
            more.status = BankArea.BOUND;
            backend.section("banks", BankArea.State.class).accounts.get(USER).add(more);
        }
        openList();
        assertEquals("银行账户管理", text(list, R.id.tv_title));
        assertEquals("中国工商银行北京东城支行", rowText(list, 0, R.id.tv_bank_name));
        // Only the last four digits of the account number are shown.
        assertEquals("**** **** **** 4567", rowText(list, 0, R.id.tv_bank_number));
        assertEquals("已绑定", rowText(list, 0, R.id.tv_status));
        assertFalse(row(list, 0, R.id.tv_check).isShown());
        assertEquals("待打款", rowText(list, 1, R.id.tv_status));
        assertEquals("查询打款情况", rowText(list, 1, R.id.tv_check));
        assertEquals(10, list.adapter.getData().size());

        ((RecyclerView) list.findViewById(R.id.recyclerView)).smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(12, list.adapter.getData().size());
    }

    @Test
    public void verifyAnAccountByTheBanksSmallTransfer() {
        openList();
        // With no transfer amount on the backend account, the check reports that no transfer has
        // been made.
        tap(row(list, 1, R.id.tv_check));
        assertEquals("暂无此银行账号对应的打款记录", toast());

        // Once the backend has a transfer amount, the next check reports the transfer and turns
        // the row's button into amount entry.
        account("6217000010008888").transfer_amount = new BigDecimal("0.35");
        tap(row(list, 1, R.id.tv_check));
        assertEquals("已向该账户打款，请查收后录入打款金额和短信验证码", toast());
        assertEquals("录入打款金额", rowText(list, 1, R.id.tv_check));

        tap(row(list, 1, R.id.tv_check));
        list.etMoney.requestFocus();
        press(R.id.tv_zero, R.id.tv_point, R.id.tv_three, R.id.tv_five);
        list.etCode.requestFocus();
        // Types the code the backend recorded for the account's phone.
        pressDigits(backend.section("finance", FinanceArea.State.class).sms.get("13900000009"));
        // The keys 0, point, 3, 5 built "0.35", which matches the transfer.
        assertEquals("0.35", list.etMoney.getText().toString());
        press(R.id.tv_submit);
        settle();
        assertEquals("提交成功", toast());
        assertEquals(BankArea.BOUND, account("6217000010008888").status);
        assertEquals("已绑定", rowText(list, 1, R.id.tv_status));
        assertFalse(row(list, 1, R.id.tv_check).isShown());
    }

    @Test
    public void smallAmountKeypadRefusesBadInputAndTheBackendAWrongAmount() {
        // Setting the status to transferred directly makes the first tap open the entry dialog.
        account("6217000010008888").status = BankArea.TRANSFERRED;
        account("6217000010008888").transfer_amount = new BigDecimal("0.35");
        openList();
        tap(row(list, 1, R.id.tv_check));
        list.etMoney.requestFocus();
        press(R.id.tv_submit);
        assertEquals("请输入打款金额", toast());
        press(R.id.tv_point);
        assertEquals("不能以小数点开始", toast());
        // Leading zeros collapse, so "00" stays "0", and a zero amount is refused.
        press(R.id.tv_zero, R.id.tv_zero, R.id.tv_submit);
        assertEquals("0", list.etMoney.getText().toString());
        assertEquals("请输入不为0的打款金额", toast());
        press(R.id.tv_point, R.id.tv_submit);
        assertEquals("0", toast());
        // After "0." the keys 4, 4, 4 build "0.44"; the third decimal is refused. The field then
        // holds an amount other than the 0.35 transferred.
        press(R.id.tv_four, R.id.tv_four, R.id.tv_four);
        assertEquals("最多两位小数", toast());
        press(R.id.tv_submit);
        assertEquals("请输入短信验证码", toast());
        list.etCode.requestFocus();
        // The seventh digit is refused, leaving six. The backend then rejects the amount, and the
        // status stays transferred.
        pressDigits("1234567");
        assertEquals("验证码最多6位", toast());
        press(R.id.tv_submit);
        settle();
        assertEquals("打款金额不正确", toast());
        assertEquals(BankArea.TRANSFERRED, account("6217000010008888").status);
    }

    @Test
    public void deleteAnAccountAfterConfirming() {
        openList();
        // The edit area opens a confirmation dialog, and tv_go confirms the delete.
        tap(row(list, 1, R.id.fr_edit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_go));
        assertEquals("删除成功", toast());
        assertNull(account("6217000010008888"));
        assertEquals(1, rows(list));
        assertEquals("中国工商银行北京东城支行", rowText(list, 0, R.id.tv_bank_name));
    }

    @Test
    public void addingAnAccountWithoutAnyQualificationLeadsToTheQualifications() {
        // Leaves only a pending real-name check for user "7". Then "+" shows a dialog instead of
        // the add flow, and its button opens the qualifications screen.
        backend.load("{\"auth\": {\"users\": {\"7\": {\"realname\": {\"status\": \"pending\"}}}}}");
        openList();
        tap(list, R.id.iv_title_right);
        Dialog auth = ShadowDialog.getLatestDialog();
        assertTrue(auth.isShowing());
        tap(auth.findViewById(R.id.tv_go));
        assertEquals(IntelligenceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
