package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.EditBankActivity;
import com.synebex.chelingwangbuyer.bean.BankBean;
import com.synebex.chelingwangbuyer.server.BankArea;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing or deleting a withdrawal bank card (the older card API); nothing in the app opens this
 * screen, so it starts from its Intent with the card as "bean".
 */
public class EditBankTest extends FinanceTestBase {

    private EditBankActivity open() {
        BankArea.BankCard card = backend.section("banks", BankArea.State.class).cards.get(USER).get(0);
        BankBean.DataBean bean = new Gson().fromJson(new Gson().toJson(card), BankBean.DataBean.class);
        EditBankActivity edit = Robolectric.buildActivity(EditBankActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        assertEquals("中国工商银行", ((TextView) edit.findViewById(R.id.tv_bank)).getText().toString());
        assertEquals("6222 0202 0000 5555", edit.etCardNumber.getText().toString());
        return edit;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void save(EditBankActivity edit) {
        edit.findViewById(R.id.bt_add_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BankArea.BankCard card() {
        return backend.section("banks", BankArea.State.class).cards.get(USER).get(0);
    }

    @Test
    public void editTheCardAsACompanyCardOfAnotherBank() {
        EditBankActivity edit = open();
        edit.rbB.performClick();
        assertTrue(edit.ll_company.isShown());
        edit.findViewById(R.id.tv_bank).performClick();
        settle();
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        banks.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("中国建设银行", ((TextView) edit.findViewById(R.id.tv_bank)).getText().toString());
        edit.etCardNumber.setText("6217000010009999");
        type(edit, R.id.et_province, "广东");
        type(edit, R.id.et_city, "广州");
        type(edit, R.id.et_company_name, "中国建设银行广州天河支行");
        save(edit);

        waitUntil(edit::isFinishing);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("2", card().category);
        assertEquals("105", card().bank_code);
        assertEquals("6217000010009999", card().bank_number);
        assertEquals("中国建设银行广州天河支行", card().branch_name);
    }

    @Test
    public void deleteTheCard() {
        EditBankActivity edit = open();
        edit.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(backend.section("banks", BankArea.State.class).cards.get(USER).isEmpty());
    }

    @Test
    public void refusesMissingFieldsProvinceAndCitySuffixesAndABadNumber() {
        EditBankActivity edit = open();
        edit.etCardNumber.setText("");
        save(edit);
        assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());
        edit.etCardNumber.setText("6222");
        edit.rbB.performClick();
        save(edit);
        assertEquals("请填写开户行所在省", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_province, "广东省");
        type(edit, R.id.et_city, "广州");
        type(edit, R.id.et_company_name, "天河支行");
        save(edit);
        assertEquals("不带省或自治区或市，如北京、广东", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_province, "广东");
        type(edit, R.id.et_city, "天河区");
        save(edit);
        assertEquals("不带市或区，如广州、朝阳", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_city, "广州");
        save(edit);
        waitUntil(() -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6222020200005555", card().bank_number);
        assertNull(card().branch_name);
    }
}
