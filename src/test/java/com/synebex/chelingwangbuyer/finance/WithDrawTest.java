package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BankListActivity;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.activity.WDrawCompleteActivity;
import com.synebex.chelingwangbuyer.activity.WithDrawActivity;
import com.synebex.chelingwangbuyer.server.FinanceArea;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawing to a bank account: choose the account, the amount and its fee, confirm with the SMS
 * code; the money leaves the balance and stays frozen until the bank has paid it.
 */
public class WithDrawTest extends FinanceTestBase {
    private FinanceActivity finance;

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WithDrawActivity openWithdrawal() {
        finance = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        settle();
        click(finance, R.id.tv_out);
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class,
                shadowOf(finance).getNextStartedActivity()).setup().get();
        settle();
        return withdraw;
    }

    /** Picks the account in the row of the bank list that the screen opens. */
    private void chooseAccount(WithDrawActivity withdraw, int row) {
        click(withdraw, R.id.ll_choose_bank);
        Intent pick = shadowOf(withdraw).getNextStartedActivity();
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class, pick).setup().get();
        settle();
        assertEquals("选择银行账户", text(list, R.id.tv_title));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        assertTrue(list.isFinishing());
        shadowOf(withdraw).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private void enterAmount(WithDrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.et_want_cash)).setText(amount);
        settle();
    }

    /** Taps "withdraw": an SMS code is sent and the dialog for it opens. */
    private void submit(WithDrawActivity withdraw) {
        click(withdraw, R.id.bt_submit);
        settle();
    }

    private void typeCode(WithDrawActivity withdraw, String code) {
        withdraw.inputCodeLayout.clear();
        ((EditText) withdraw.inputCodeLayout.getChildAt(1)).setText(code);
        settle();
    }

    private String smsCode() {
        return backend.section("finance", FinanceArea.State.class).sms.get("13800000007");
    }

    @Test
    public void withdrawToAChosenAccountWithTheSmsCode() {
        WithDrawActivity withdraw = openWithdrawal();
        assertEquals("可申请金额500.00元", ((EditText) withdraw.findViewById(R.id.et_want_cash)).getHint().toString());
        chooseAccount(withdraw, 0);
        assertEquals("中国工商银行北京东城支行", text(withdraw, R.id.tv_bank_name));
        assertEquals("尾号4567", text(withdraw, R.id.tv_card_number));
        enterAmount(withdraw, "100");
        assertEquals("1.00", text(withdraw, R.id.tv_commission));
        assertEquals("99", text(withdraw, R.id.tv_final_cash));

        submit(withdraw);
        assertTrue(withdraw.codeDialog.isShowing());
        assertEquals("¥100", withdraw.tvDialogCash.getText().toString());
        typeCode(withdraw, smsCode());

        Intent done = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WDrawCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(new BigDecimal("400"), FinanceArea.balance(backend, USER));
        FinanceArea.Account account = FinanceArea.account(backend, USER);
        assertEquals(new BigDecimal("120"), account.money_frozen);
        JsonObject row = account.histories.get(0);
        assertEquals("提现", row.get("record_type_text").getAsString());
        assertEquals("-", row.get("money_symbol").getAsString());

        WDrawCompleteActivity complete = Robolectric.buildActivity(WDrawCompleteActivity.class, done).setup().get();
        click(complete, R.id.bt_ok);
        settle();
        assertEquals("400.00", text(finance, R.id.tv_money));
    }

    @Test
    public void refusesAnEmptyAmountOneAboveTheBalanceAWrongCodeAndAnUnboundAccount() {
        WithDrawActivity withdraw = openWithdrawal();
        chooseAccount(withdraw, 0);
        submit(withdraw);
        assertFalse(withdraw.canSubmit);
        assertNull(smsCode());

        enterAmount(withdraw, "800");
        assertEquals("500.00", ((EditText) withdraw.findViewById(R.id.et_want_cash)).getText().toString());
        enterAmount(withdraw, "");
        click(withdraw, R.id.tv_set_all);
        settle();
        assertEquals("500.00", ((EditText) withdraw.findViewById(R.id.et_want_cash)).getText().toString());
        assertEquals("499", text(withdraw, R.id.tv_final_cash));

        submit(withdraw);
        typeCode(withdraw, "000000".equals(smsCode()) ? "111111" : "000000");
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());

        enterAmount(withdraw, "5");
        submit(withdraw);
        typeCode(withdraw, smsCode());
        assertEquals("单笔提现金额需在10.00至50000.00元之间", ShadowToast.getTextOfLatestToast());

        withdraw.codeDialog.dismiss();
        chooseAccount(withdraw, 1);
        enterAmount(withdraw, "100");
        submit(withdraw);
        typeCode(withdraw, smsCode());
        assertEquals("请选择已绑定的银行账户", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("500"), FinanceArea.balance(backend, USER));
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }
}
