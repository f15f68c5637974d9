/*
 * Tests the withdrawal screen from the wallet through to the completion screen. openWithdrawal
 * keeps the wallet in a field. chooseAccount runs the bank-list round trip by hand. submit sends
 * the SMS code, and typeCode enters it, which triggers the backend call. smsCode reads the code
 * the backend sent, so tests can type the right code or a wrong one. The refusal test shows each
 * check, whether made on screen or by the backend, and that none of them moves money.
 */
package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BankListActivity;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.activity.WDrawCompleteActivity;
import com.synebex.chelingwangbuyer.activity.WithDrawActivity;
import com.synebex.chelingwangbuyer.server.FinanceArea;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Withdrawing to a bank account: choose the account, the amount and its fee, confirm with the SMS
 * code; the money leaves the balance and stays frozen until the bank has paid it.
 */
public class WithDrawTest extends FinanceTestBase {
    /**
     * Kept so the success test can check, after the completion screen closes, that the wallet
     * shows the new balance.
     */
    private FinanceActivity finance;

    private WithDrawActivity openWithdrawal() {
        finance = wallet();
        tap(finance, R.id.tv_out);
        return opened(finance, WithDrawActivity.class);
    }

    /** Picks the account in that row of the bank list the screen opens. */
    private static void chooseAccount(WithDrawActivity withdraw, int position) {
        tap(withdraw, R.id.ll_choose_bank);
        // The screen starts the bank list for a result with request code 2007. The test starts
        // that list itself from the recorded Intent and hands its result back through giveResult,
        // standing in for the system's result delivery.
        Intent pick = startedFor(withdraw, BankListActivity.class, 2007);
        BankListActivity list = start(BankListActivity.class, pick);
        assertEquals("选择银行账户", text(list, R.id.tv_title));
        tap(row(list, position, R.id.ll_root));
        giveResult(withdraw, pick, list);
    }

    private static String amount(WithDrawActivity withdraw) {
        return text(withdraw, R.id.et_want_cash);
    }

    /** Taps "withdraw": an SMS code is sent and the dialog for it opens. */
    private static void submit(WithDrawActivity withdraw) {
        tap(withdraw, R.id.bt_submit);
    }

    private static void typeCode(WithDrawActivity withdraw, String code) {
        // Clears the input first so the new code replaces any code typed earlier; settle then lets
        // the submission that the filled input triggers finish.
        withdraw.inputCodeLayout.clear();
        ((EditText) withdraw.inputCodeLayout.getChildAt(1)).setText(code);
        settle();
    }

    private static String smsCode() {
        // The backend keeps the last code sent to each phone number; null means no code has been
        // sent to this user's number.
        return backend.section("finance", FinanceArea.State.class).sms.get("13800000007");
    }

    @Test
    public void withdrawToAChosenAccountWithTheSmsCode() {
        WithDrawActivity withdraw = openWithdrawal();
        // The hint shows the whole 500.00 balance as the amount that can be asked for.
        assertEquals("可申请金额500.00元", ((EditText) withdraw.findViewById(R.id.et_want_cash)).getHint().toString());
        chooseAccount(withdraw, 0);
        assertEquals("中国工商银行北京东城支行", text(withdraw, R.id.tv_bank_name));
        assertEquals("尾号4567", text(withdraw, R.id.tv_card_number));
        type(withdraw, R.id.et_want_cash, "100");
        settle();
        // For 100 the fee shown is 1.00 and the final sum 99; the refusal test gets 499 for 500,
        // so in this data both amounts cost 1.00.
        assertEquals("1.00", text(withdraw, R.id.tv_commission));
        assertEquals("99", text(withdraw, R.id.tv_final_cash));

        submit(withdraw);
        assertTrue(withdraw.codeDialog.isShowing());
        assertEquals("¥100", withdraw.tvDialogCash.getText().toString());
        typeCode(withdraw, smsCode());

        WDrawCompleteActivity complete = opened(withdraw, WDrawCompleteActivity.class);
        // The 100 leaves the balance, so 500 becomes 400.
        assertEquals(new BigDecimal("400"), FinanceArea.balance(backend, USER));
        FinanceArea.Account account = FinanceArea.account(backend, USER);
        // Frozen money reaches 120, not 100, because the data already held frozen money before
        // this withdrawal.
        assertEquals(new BigDecimal("120"), account.money_frozen);
        JsonObject row = account.histories.get(0);
        assertEquals("提现", row.get("record_type_text").getAsString());
        assertEquals("-", row.get("money_symbol").getAsString());

        tap(complete, R.id.bt_ok);
        // Closing the completion screen refreshes the wallet, which now shows 400.00.
        assertEquals("400.00", text(finance, R.id.tv_money));
    }

    @Test
    public void refusesAnEmptyAmountOneAboveTheBalanceAWrongCodeAndAnUnboundAccount() {
        WithDrawActivity withdraw = openWithdrawal();
        chooseAccount(withdraw, 0);
        submit(withdraw);
        // With no amount, submitting is refused on the screen and no SMS is sent.
        assertFalse(withdraw.canSubmit);
        assertNull(smsCode());

        type(withdraw, R.id.et_want_cash, "800");
        settle();
        // 800 is above the 500 balance, so the field is capped to the balance.
        assertEquals("500.00", amount(withdraw));
        type(withdraw, R.id.et_want_cash, "");
        // tv_set_all fills in the whole balance: 500.00, paying out 499 after the 1.00 fee.
        tap(withdraw, R.id.tv_set_all);
        assertEquals("500.00", amount(withdraw));
        assertEquals("499", text(withdraw, R.id.tv_final_cash));

        submit(withdraw);
        // Picks whichever of the two codes differs from the one sent, so the code is always wrong.
        typeCode(withdraw, "000000".equals(smsCode()) ? "111111" : "000000");
        assertEquals("短信验证码错误", toast());

        type(withdraw, R.id.et_want_cash, "5");
        submit(withdraw);
        typeCode(withdraw, smsCode());
        // The 10.00 minimum is not checked on the screen: 5 passes submission and is refused by
        // the backend only after a valid code.
        assertEquals("单笔提现金额需在10.00至50000.00元之间", toast());

        withdraw.codeDialog.dismiss();
        // The dialog is dismissed so the bank row can be tapped; row 1 holds an account that is
        // not bound, which only the backend refuses.
        chooseAccount(withdraw, 1);
        type(withdraw, R.id.et_want_cash, "100");
        submit(withdraw);
        typeCode(withdraw, smsCode());
        assertEquals("请选择已绑定的银行账户", toast());
        // None of the refusals touched the balance, and the screen stays open so the user can
        // retry.
        assertEquals(new BigDecimal("500"), FinanceArea.balance(backend, USER));
        assertFalse(withdraw.isFinishing());
    }
}
