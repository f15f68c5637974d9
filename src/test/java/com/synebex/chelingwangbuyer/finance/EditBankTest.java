/*
 * Tests the bank card edit screen against the fake backend that FinanceTestBase loads. open()
 * turns the user's first stored card into the bean the screen reads from its Intent. Each test
 * then drives the screen with taps and typing, and reads the backend's "banks" section back
 * through card(). Saving and deleting both finish the screen with RESULT_OK. The validation test
 * walks the refusals in the order the screen checks the fields, and ends by showing that a refused
 * save leaves the stored card as it was.
 */
package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.EditBankActivity;
import com.synebex.chelingwangbuyer.bean.BankBean;
import com.synebex.chelingwangbuyer.server.BankArea;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing or deleting a withdrawal bank card (the older card API); nothing in the app opens this
 * screen, so it starts from its Intent with the card as "bean".
 */
public class EditBankTest extends FinanceTestBase {

    /**
     * Opens the screen on the user's first card. This fails with an exception if the fixture holds
     * no card for USER.
     */
    private EditBankActivity open() {
        BankArea.BankCard card = backend.section("banks", BankArea.State.class).cards.get(USER).get(0);
        // Writes the stored BankCard to JSON and reads it back as BankBean.DataBean, so the extra
        // carries the same field values under the type the screen expects; this works only while
        // both classes use the same JSON field names.
        BankBean.DataBean bean = new Gson().fromJson(new Gson().toJson(card), BankBean.DataBean.class);
        EditBankActivity edit = start(EditBankActivity.class, intent(EditBankActivity.class).putExtra("bean", bean));
        // Proves the screen filled its fields from the bean before any test changes them. The
        // number is shown in groups of four, while the stored value is bare digits,
        // "6222020200005555", as the last test asserts.
        assertEquals("中国工商银行", text(edit, R.id.tv_bank));
        assertEquals("6222 0202 0000 5555", edit.etCardNumber.getText().toString());
        return edit;
    }

    private static void save(EditBankActivity edit) {
        tap(edit, R.id.bt_add_money);
    }

    /**
     * Reads the backend again on each call, so it sees whatever the last save or delete stored.
     */
    private BankArea.BankCard card() {
        return backend.section("banks", BankArea.State.class).cards.get(USER).get(0);
    }

    @Test
    public void editTheCardAsACompanyCardOfAnotherBank() {
        EditBankActivity edit = open();
        tap(edit.rbB);
        // The company fields appear only once rbB is chosen, so province, city and company name
        // can be typed only after this tap.
        assertTrue(edit.ll_company.isShown());
        tap(edit, R.id.tv_bank);
        // The bank choice opens as a dialog; row 1 of its list is the bank whose name then shows
        // in tv_bank.
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        tap(banks.getLayoutManager().findViewByPosition(1));
        assertEquals("中国建设银行", text(edit, R.id.tv_bank));
        type(edit, R.id.et_cardNumber, "6217000010009999");
        type(edit, R.id.et_province, "广东");
        type(edit, R.id.et_city, "广州");
        type(edit, R.id.et_company_name, "中国建设银行广州天河支行");
        save(edit);

        // Saving waits on the backend, so the test waits for the screen to finish and then for the
        // toast, instead of asserting right after the tap.
        waitUntil(edit::isFinishing);
        waitUntil(() -> "修改成功".equals(toast()));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // These are the values the backend stored after rbB and the second bank were chosen and
        // the save went through.
        assertEquals("2", card().category);
        assertEquals("105", card().bank_code);
        assertEquals("6217000010009999", card().bank_number);
        assertEquals("中国建设银行广州天河支行", card().branch_name);
    }

    @Test
    public void deleteTheCard() {
        EditBankActivity edit = open();
        // Unlike saving, deleting is asserted right after the tap, so its toast, finish and result
        // are already in place when the tap returns.
        tap(edit, R.id.tv_submit);
        assertEquals("删除成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(backend.section("banks", BankArea.State.class).cards.get(USER).isEmpty());
    }

    @Test
    public void refusesMissingFieldsProvinceAndCitySuffixesAndABadNumber() {
        EditBankActivity edit = open();
        // With an empty card number, that field is the first one refused.
        type(edit, R.id.et_cardNumber, "");
        save(edit);
        assertEquals("请填写银行卡号", toast());
        type(edit, R.id.et_cardNumber, "6222");
        // The number is filled first and rbB chosen next, so the next refusal is about the
        // now-required province.
        tap(edit.rbB);
        save(edit);
        assertEquals("请填写开户行所在省", toast());
        // "广东省" carries the suffix the screen forbids, so the province check refuses it even
        // though city and company are filled.
        type(edit, R.id.et_province, "广东省");
        type(edit, R.id.et_city, "广州");
        type(edit, R.id.et_company_name, "天河支行");
        save(edit);
        assertEquals("不带省或自治区或市，如北京、广东", toast());
        type(edit, R.id.et_province, "广东");
        // "天河区" ends in a forbidden suffix, so the city check refuses it.
        type(edit, R.id.et_city, "天河区");
        save(edit);
        assertEquals("不带市或区，如广州、朝阳", toast());
        type(edit, R.id.et_city, "广州");
        save(edit);
        // With every local check passed, the four-digit number reaches the backend, whose refusal
        // arrives later; that is why the toast is awaited here rather than read at once.
        waitUntil(() -> "银行卡号格式不正确".equals(toast()));
        // The refused save leaves the stored number unchanged and the branch still null.
        assertEquals("6222020200005555", card().bank_number);
        assertNull(card().branch_name);
    }
}
