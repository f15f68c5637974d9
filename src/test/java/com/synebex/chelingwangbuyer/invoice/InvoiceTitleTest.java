/*
 * Every test starts from three stored titles and a session for u1. Title 1 is plain and the
 * default, title 2 is special with full bank details, and title 3 belongs to u2, so it must never
 * show. The list and the chooser launch the adder with request 201 and the editor with request
 * 202. A test builds the child screen from the intent its parent started, acts on it, then passes
 * its result back with giveResult so the parent reloads. stored reads the backend's own list, so
 * saves and deletes are checked apart from what the screens show.
 */
package com.synebex.chelingwangbuyer.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddInvoiceActivity;
import com.synebex.chelingwangbuyer.activity.ChooseInvoiceActivity;
import com.synebex.chelingwangbuyer.activity.EditInvoiceActivity;
import com.synebex.chelingwangbuyer.activity.InvConfirmActivity;
import com.synebex.chelingwangbuyer.activity.InvoiceListActivity;
import com.synebex.chelingwangbuyer.server.InvoiceArea;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Invoice titles: the list (from the "mine" tab), adding a plain or special title, editing and
 * deleting one, the qualification statement, and choosing one when paying, as PayActivity asks
 * (extra "type", request 202, result "data").
 */
public class InvoiceTitleTest extends AppTestBase {
    /**
     * Matches the user_id of titles 1 and 2, so this user sees exactly two rows.
     */
    private static final String USER = "u1";
    /**
     * An invoice_type of "2" shows as 增值税普通发票 and "3" as 增值税专用发票. confirm_page is the HTML the
     * qualification statement screen loads.
     */
    private static final String TITLES = "{\"invoices\": {\"confirm_page\": \"<p>增票资质确认书正文</p>\", \"invoices\": ["
            + "{\"id\": \"1\", \"user_id\": \"u1\", \"invoice_type\": \"2\", \"name\": \"甲公司\", \"tax_number\": \"T1\", \"is_default\": true},"
            + "{\"id\": \"2\", \"user_id\": \"u1\", \"invoice_type\": \"3\", \"name\": \"乙公司\", \"tax_number\": \"T2\","
            + " \"address\": \"长安路1号\", \"phone\": \"010-1\", \"bank_name\": \"某银行\", \"bank_number\": \"6222\"},"
            + "{\"id\": \"3\", \"user_id\": \"u2\", \"invoice_type\": \"2\", \"name\": \"丙公司\", \"tax_number\": \"T3\"}]}}";

    @Before
    public void loadTitles() {
        // The titles are loaded before logIn, so each test sees fresh data under u1's session.
        backend.load(TITLES);
        logIn(USER);
    }

    private static InvoiceArea.Invoice stored(String id) {
        // Searches the backend's current list by id, so a removed title gives null.
        for (InvoiceArea.Invoice invoice : backend.section("invoices", InvoiceArea.State.class).invoices) {
            if (invoice.id.equals(id)) {
                return invoice;
            }
        }
        return null;
    }

    /** Taps the add button, picks the type's radio button (or none) and confirms. */
    private static void pickType(Activity screen, int radio) {
        tap(screen, R.id.iv_title_right);
        // The latest dialog is the type picker opened by the add button just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A radio of 0 confirms with no type picked, which is how the refusal test reaches
        // "请选择发票类型".
        if (radio != 0) {
            tap(dialog.findViewById(radio));
        }
        tap(dialog.findViewById(R.id.tv_go));
    }

    /** The editor of the list's row at that position, as the list opens it. */
    private static EditInvoiceActivity editFromList(int position) {
        InvoiceListActivity list = start(InvoiceListActivity.class, intent(InvoiceListActivity.class));
        tap(row(list, position, R.id.fr_edit));
        // The editor is built from the intent the list started with request 202, so it opens on
        // that row's title.
        return start(EditInvoiceActivity.class, startedFor(list, EditInvoiceActivity.class, 202));
    }

    private static ChooseInvoiceActivity chooser(String type) {
        // The type extra is the order's invoice type, and the chooser accepts only titles that
        // suit it.
        return start(ChooseInvoiceActivity.class, intent(ChooseInvoiceActivity.class).putExtra("type", type));
    }

    @Test
    public void listShowsTheUsersTitles() {
        InvoiceListActivity list = start(InvoiceListActivity.class, intent(InvoiceListActivity.class));

        assertEquals("发票管理", text(list, R.id.tv_title));
        // Two rows, because u2's title 3 is left out.
        assertEquals(2, rows(list));
        assertEquals("甲公司", rowText(list, 0, R.id.tv_name));
        assertEquals("增值税普通发票", rowText(list, 0, R.id.tv_type));
        assertEquals("T1", rowText(list, 0, R.id.tv_tax_number));
        assertEquals("乙公司", rowText(list, 1, R.id.tv_name));
        assertEquals("增值税专用发票", rowText(list, 1, R.id.tv_type));
        assertEquals(View.GONE, list.findViewById(R.id.ll_no_result).getVisibility());
    }

    @Test
    public void listShowsTheEmptyViewWithNoTitlesOrAnExpiredSession() {
        // u3 has no titles, so the empty view shows and the list is hidden.
        logIn("u3");
        InvoiceListActivity list = start(InvoiceListActivity.class, intent(InvoiceListActivity.class));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_result).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());

        // Once u3's session is ended, the list shows the expiry toast and still falls back to the
        // empty view.
        backend.endSessions("u3");
        list = start(InvoiceListActivity.class, intent(InvoiceListActivity.class));
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_result).getVisibility());
    }

    @Test
    public void addAPlainTitleFromTheList() {
        InvoiceListActivity list = start(InvoiceListActivity.class, intent(InvoiceListActivity.class));
        pickType(list, R.id.rb_a);
        Intent request = startedFor(list, AddInvoiceActivity.class, 201);
        // The plain radio sends invoice_type "2" to the adder.
        assertEquals("2", request.getStringExtra("invoice_type"));

        AddInvoiceActivity add = start(AddInvoiceActivity.class, request);
        assertEquals("增值税普通发票", text(add, R.id.tv_type));
        // A plain title hides the address and bank block.
        assertEquals(View.GONE, add.findViewById(R.id.ll_address).getVisibility());
        type(add, R.id.et_name, "丁公司");
        type(add, R.id.et_tax_number, "T4");
        ((CheckBox) add.findViewById(R.id.cb_default)).setChecked(true);
        tap(add, R.id.bt_save);

        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new title gets id "4", after the three loaded ones.
        InvoiceArea.Invoice added = stored("4");
        assertEquals(USER, added.user_id);
        assertEquals("丁公司", added.name);
        assertEquals("2", added.invoice_type);
        assertTrue(added.is_default);
        // Making the new title the default takes the default mark off title 1 in the backend.
        assertFalse("the former default is one no more", stored("1").is_default);

        giveResult(list, request, add);
        // After the result, the list reloads and shows the new title last.
        assertEquals(3, rows(list));
        assertEquals("丁公司", rowText(list, 2, R.id.tv_name));
    }

    @Test
    public void addASpecialTitleWhileChoosing() {
        ChooseInvoiceActivity chooser = chooser("3");
        pickType(chooser, R.id.rb_b);
        Intent request = startedFor(chooser, AddInvoiceActivity.class, 201);
        // The special radio sends "3", even from the chooser.
        assertEquals("3", request.getStringExtra("invoice_type"));

        AddInvoiceActivity add = start(AddInvoiceActivity.class, request);
        assertEquals("增值税专用发票", text(add, R.id.tv_type));
        type(add, R.id.et_name, "戊公司");
        type(add, R.id.et_tax_number, "T5");
        type(add, R.id.et_address, "建设路5号");
        type(add, R.id.et_phone, "021-5");
        type(add, R.id.et_bank_name, "某某银行");
        type(add, R.id.et_bank_id, "6225");
        tap(add, R.id.bt_save);

        assertEquals("添加成功", toast());
        InvoiceArea.Invoice added = stored("4");
        assertEquals("3", added.invoice_type);
        assertEquals("建设路5号", added.address);
        assertEquals("021-5", added.phone);
        assertEquals("某某银行", added.bank_name);
        assertEquals("6225", added.bank_number);
        // Leaving the default box unchecked stores false.
        assertFalse(added.is_default);

        giveResult(chooser, request, add);
        assertEquals(3, rows(chooser));
        assertEquals("戊公司", rowText(chooser, 2, R.id.tv_name));
    }

    @Test
    public void addingRefusesMissingTypeFieldsAgreementAndExpiredSession() {
        InvoiceListActivity list = start(InvoiceListActivity.class, intent(InvoiceListActivity.class));
        pickType(list, 0);
        assertEquals("请选择发票类型", toast());
        // With no type picked, nothing is started.
        assertNull(shadowOf(list).getNextStartedActivity());

        AddInvoiceActivity add = start(AddInvoiceActivity.class, intent(AddInvoiceActivity.class).putExtra("invoice_type", "2"));
        // Each save names only the first missing field. The order is name, tax number, then, for a
        // special title, address, phone, bank and account, and last the agreement.
        tap(add, R.id.bt_save);
        assertEquals("请填写单位名称", toast());
        type(add, R.id.et_name, "己公司");
        tap(add, R.id.bt_save);
        assertEquals("请填写税号", toast());
        type(add, R.id.et_tax_number, "T6");
        // Tapping the type label switches the plain form to special and shows the address block.
        tap(add, R.id.tv_type);
        assertEquals("增值税专用发票", text(add, R.id.tv_type));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_address).getVisibility());
        tap(add, R.id.bt_save);
        assertEquals("请填写注册地址", toast());
        type(add, R.id.et_address, "人民路6号");
        tap(add, R.id.bt_save);
        assertEquals("请填写注册电话", toast());
        type(add, R.id.et_phone, "020-6");
        tap(add, R.id.bt_save);
        assertEquals("请填写开户银行", toast());
        type(add, R.id.et_bank_name, "某银行");
        tap(add, R.id.bt_save);
        assertEquals("请填写银行账户", toast());
        type(add, R.id.et_bank_id, "6226");
        // The agreement starts out accepted, and this tap withdraws it, so the save below is
        // refused for it alone.
        tap(add, R.id.iv_agree);
        tap(add, R.id.bt_save);
        assertEquals("请同意增票资质确认书", toast());
        // None of the refused saves stored anything; the backend still holds three titles.
        assertEquals(3, backend.section("invoices", InvoiceArea.State.class).invoices.size());

        tap(add, R.id.iv_agree);
        // With every field valid and the agreement restored, an ended session still refuses the
        // save and keeps the screen open.
        backend.endSessions(USER);
        tap(add, R.id.bt_save);
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(add.isFinishing());
        assertEquals(3, backend.section("invoices", InvoiceArea.State.class).invoices.size());
    }

    @Test
    public void readTheQualificationStatement() {
        AddInvoiceActivity add = start(AddInvoiceActivity.class, intent(AddInvoiceActivity.class).putExtra("invoice_type", "3"));
        tap(add, R.id.tv_agreement);
        // The statement screen is built from the intent the agreement link started.
        InvConfirmActivity statement = start(InvConfirmActivity.class, shadowOf(add).getNextStartedActivity());

        assertEquals("增票资质确认书", text(statement, R.id.tv_title));
        WebView page = statement.findViewById(R.id.web_rule);
        // The page body is the confirm_page HTML from the backend.
        assertEquals("<p>增票资质确认书正文</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        tap(statement, R.id.bt_back);
        assertTrue(statement.isFinishing());

        // The editor's agreement link opens the same statement screen.
        EditInvoiceActivity edit = editFromList(1);
        tap(edit, R.id.tv_agreement);
        assertEquals(InvConfirmActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editAPlainTitleFromTheList() {
        InvoiceListActivity list = start(InvoiceListActivity.class, intent(InvoiceListActivity.class));
        tap(row(list, 0, R.id.fr_edit));
        Intent request = startedFor(list, EditInvoiceActivity.class, 202);

        EditInvoiceActivity edit = start(EditInvoiceActivity.class, request);
        assertEquals("修改发票", text(edit, R.id.tv_title));
        // In the editor, the submit button deletes.
        assertEquals("删除", text(edit, R.id.tv_submit));
        assertEquals("甲公司", text(edit, R.id.et_name));
        assertEquals("T1", text(edit, R.id.et_tax_number));
        assertEquals(View.GONE, edit.findViewById(R.id.ll_address).getVisibility());
        CheckBox isDefault = edit.findViewById(R.id.cb_default);
        assertTrue(isDefault.isChecked());
        type(edit, R.id.et_name, "甲公司（新）");
        isDefault.setChecked(false);
        tap(edit, R.id.bt_save);

        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // An edit's result carries "update" true as well as RESULT_OK.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("update", false));
        assertEquals("甲公司（新）", stored("1").name);
        // Unchecking the default box is saved too.
        assertFalse(stored("1").is_default);

        giveResult(list, request, edit);
        assertEquals("甲公司（新）", rowText(list, 0, R.id.tv_name));
    }

    @Test
    public void editASpecialTitleWhileChoosing() {
        ChooseInvoiceActivity chooser = chooser("3");
        tap(row(chooser, 1, R.id.fr_edit));
        Intent request = startedFor(chooser, EditInvoiceActivity.class, 202);

        EditInvoiceActivity edit = start(EditInvoiceActivity.class, request);
        assertEquals("增值税专用发票", text(edit, R.id.tv_type));
        assertEquals("长安路1号", text(edit, R.id.et_address));
        assertEquals("010-1", text(edit, R.id.et_phone));
        assertEquals("某银行", text(edit, R.id.et_bank_name));
        assertEquals("6222", text(edit, R.id.et_bank_id));
        type(edit, R.id.et_name, "乙公司（新）");
        type(edit, R.id.et_bank_id, "6229");
        tap(edit, R.id.bt_save);

        assertEquals("修改成功", toast());
        assertEquals("乙公司（新）", stored("2").name);
        assertEquals("6229", stored("2").bank_number);
        // Fields not touched in the editor keep their stored values.
        assertEquals("长安路1号", stored("2").address);

        giveResult(chooser, request, edit);
        assertEquals("乙公司（新）", rowText(chooser, 1, R.id.tv_name));
    }

    @Test
    public void deleteATitle() {
        InvoiceListActivity list = start(InvoiceListActivity.class, intent(InvoiceListActivity.class));
        tap(row(list, 1, R.id.fr_edit));
        Intent request = startedFor(list, EditInvoiceActivity.class, 202);
        EditInvoiceActivity edit = start(EditInvoiceActivity.class, request);
        // Delete acts at once: the title leaves the backend and the editor finishes.
        tap(edit, R.id.tv_submit);

        assertEquals("删除成功", toast());
        assertTrue(edit.isFinishing());
        assertNull(stored("2"));
        giveResult(list, request, edit);
        // On reload, only title 1 is left in the list.
        assertEquals(1, rows(list));
        assertEquals("甲公司", rowText(list, 0, R.id.tv_name));
    }

    @Test
    public void editingRefusesMissingFieldsAgreementAndAGoneTitle() {
        EditInvoiceActivity plain = editFromList(0);
        // A tax number of one space is refused like an empty one.
        type(plain, R.id.et_tax_number, " ");
        tap(plain, R.id.bt_save);
        assertEquals("请填写税号", toast());

        EditInvoiceActivity special = editFromList(1);
        type(special, R.id.et_phone, "");
        tap(special, R.id.bt_save);
        assertEquals("请填写注册电话", toast());
        type(special, R.id.et_phone, "010-2");
        tap(special, R.id.iv_agree);
        tap(special, R.id.bt_save);
        assertEquals("请同意增票资质确认书", toast());
        // The refused saves left the stored phone as it was.
        assertEquals("010-1", stored("2").phone);

        tap(special, R.id.iv_agree);
        // The title is removed from the backend while the editor is still open on it.
        backend.section("invoices", InvoiceArea.State.class).invoices.remove(stored("2"));
        tap(special, R.id.bt_save);
        assertEquals("发票不存在", toast());
        tap(special, R.id.tv_submit);
        // Both save and delete then report the missing title, and the editor stays open.
        assertEquals("发票不存在", toast());
        assertFalse(special.isFinishing());
    }

    @Test
    public void chooseATitleWhenPaying() {
        ChooseInvoiceActivity chooser = chooser("3");
        assertEquals("选择发票", text(chooser, R.id.tv_title));
        assertEquals(2, rows(chooser));
        tap(row(chooser, 1, R.id.tv_use));

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        @SuppressWarnings("unchecked")
        Map<String, String> data = (HashMap<String, String>) shadowOf(chooser).getResultIntent().getSerializableExtra("data");
        assertEquals("2", data.get("invoice_id"));
        assertEquals("乙公司", data.get("单位名称"));
        assertEquals("T2", data.get("税号"));
        assertEquals("增值税专用发票", data.get("发票类型"));
        assertEquals("长安路1号", data.get("注册地址"));
        assertEquals("010-1", data.get("注册电话"));
        assertEquals("某银行", data.get("开户银行"));
        assertEquals("6222", data.get("银行账户"));
    }

    @Test
    public void choosingTakesOnlyTheTypeTheOrderAffords() {
        ChooseInvoiceActivity special = chooser("3");
        tap(row(special, 0, R.id.tv_use));
        // A plain title is refused for an order that needs a special one, and the chooser stays
        // open.
        assertEquals("请选择增值税专用发票", toast());
        assertFalse(special.isFinishing());

        ChooseInvoiceActivity plain = chooser("2");
        tap(row(plain, 1, R.id.tv_use));
        assertEquals("请选择增值税普通发票", toast());
        tap(row(plain, 0, R.id.tv_use));
        @SuppressWarnings("unchecked")
        Map<String, String> data = (HashMap<String, String>) shadowOf(plain).getResultIntent().getSerializableExtra("data");
        assertEquals("增值税普通发票", data.get("发票类型"));
        // A plain title's data leaves out the special-only keys such as the address.
        assertFalse(data.containsKey("注册地址"));

        ChooseInvoiceActivity detailed = chooser("4");
        // Type "4" accepts the special title 2, so the chooser finishes.
        tap(row(detailed, 1, R.id.tv_use));
        assertTrue("an order with a detailed special invoice takes a special title", detailed.isFinishing());
    }

    @Test
    public void backClosesEachScreenWithoutAResult() {
        Activity[] screens = {
                start(InvoiceListActivity.class, intent(InvoiceListActivity.class)),
                chooser("2"),
                start(AddInvoiceActivity.class, intent(AddInvoiceActivity.class).putExtra("invoice_type", "2")),
                editFromList(0),
        };
        // Back finishes each screen with RESULT_CANCELED.
        for (Activity screen : screens) {
            tap(screen, R.id.bt_back);
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
        // Backing out of the editor saved nothing to title 1.
        assertEquals("甲公司", stored("1").name);
    }
}
