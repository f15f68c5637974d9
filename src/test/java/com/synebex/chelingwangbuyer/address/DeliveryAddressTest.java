/*
 * Exercises the address screens end to end against the test backend, loaded with three addresses:
 * two of user u1 and one of u2. Each test starts activities under Robolectric, taps and types
 * through AppTestBase helpers, and then checks both the screen and the backend's stored addresses
 * section. A child screen is reached by asserting the parent's started Intent and request code,
 * starting that Intent as a new activity, and handing its result back with giveResult. Every test
 * begins logged in as u1 unless it logs in again.
 */
package com.synebex.chelingwangbuyer.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddAdressActivity;
import com.synebex.chelingwangbuyer.activity.AddressListActivity;
import com.synebex.chelingwangbuyer.activity.ChooseAddressActivity;
import com.synebex.chelingwangbuyer.activity.EditAddressActivity;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.server.AddressArea;

import org.junit.Before;
import org.junit.Test;

/**
 * Delivery addresses: the list (from the "mine" tab), adding, editing and deleting one, and choosing
 * one when paying, as PayActivity asks (no extras, request 201, result "address_id" and "address").
 */
public class DeliveryAddressTest extends AppTestBase {
    /**
     * Owner of addresses 1 and 2; address 3 belongs to u2, so u1's list screens show two rows.
     */
    private static final String USER = "u1";
    /**
     * The nested "addresses" object is the shape backend.load reads into its addresses section;
     * ids are strings.
     */
    private static final String ADDRESSES = "{\"addresses\": {\"addresses\": ["
            + "{\"id\": \"1\", \"user_id\": \"u1\", \"realname\": \"张三\", \"telephone\": \"13800000001\", \"full_address\": \"北京市海淀区一路1号\"},"
            + "{\"id\": \"2\", \"user_id\": \"u1\", \"realname\": \"李四\", \"telephone\": \"13800000002\", \"full_address\": \"上海市浦东新区二路2号\"},"
            + "{\"id\": \"3\", \"user_id\": \"u2\", \"realname\": \"王五\", \"telephone\": \"13800000003\", \"full_address\": \"广州市三路3号\"}]}}";

    @Before
    public void loadAddresses() {
        // Reloading before each test undoes the additions, edits and deletions of other tests, and
        // logging in follows so the screens load u1's data.
        backend.load(ADDRESSES);
        logIn(USER);
    }

    /**
     * Reads the backend's live list, so changes made through the screens show at once. Returns
     * null once the address has been removed.
     */
    private static AddressArea.Address stored(String id) {
        for (AddressArea.Address address : backend.section("addresses", AddressArea.State.class).addresses) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        return null;
    }

    private static AddressListActivity list() {
        return start(AddressListActivity.class, intent(AddressListActivity.class));
    }

    private static ChooseAddressActivity chooser() {
        return start(ChooseAddressActivity.class, intent(ChooseAddressActivity.class));
    }

    @Test
    public void listShowsTheUsersAddresses() {
        AddressListActivity list = list();

        assertEquals("收货地址", text(list, R.id.tv_title));
        // Only u1's two addresses appear; address 3, owned by u2, is left out.
        assertEquals(2, rows(list));
        assertEquals("张三", rowText(list, 0, R.id.tv_name));
        assertEquals("13800000001", rowText(list, 0, R.id.tv_phone));
        assertEquals("北京市海淀区一路1号", rowText(list, 0, R.id.tv_address));
        assertEquals("李四", rowText(list, 1, R.id.tv_name));
        assertEquals(View.GONE, list.findViewById(R.id.ll_no_result).getVisibility());
    }

    @Test
    public void listShowsTheEmptyViewWithNoAddressesOrAnExpiredSession() {
        // u3 owns no address, so the empty view shows and the list is hidden.
        logIn("u3");
        AddressListActivity list = list();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_result).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());

        // After u3's sessions end, the next load is refused as logged out. The screen toasts and
        // still falls back to the empty view.
        backend.endSessions("u3");
        list = list();
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_result).getVisibility());
    }

    @Test
    public void addAnAddressFromTheList() {
        AddressListActivity list = list();
        tap(list, R.id.iv_title_right);
        // startedFor checks that the list started the add screen with request 201 and returns that
        // Intent, which the test then starts itself.
        Intent request = startedFor(list, AddAdressActivity.class, 201);

        AddAdressActivity add = start(AddAdressActivity.class, request);
        assertEquals("添加收货地址", text(add, R.id.tv_title));
        type(add, R.id.et_name, "赵六");
        type(add, R.id.et_phone, "13800000006");
        type(add, R.id.et_address, "深圳市南山区六路6号");
        tap(add, R.id.bt_save);

        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("add", false));
        // The backend gives the new address the next id after the loaded 1 to 3, which is 4.
        AddressArea.Address added = stored("4");
        assertEquals(USER, added.user_id);
        assertEquals("赵六", added.realname);
        assertEquals("13800000006", added.telephone);
        assertEquals("深圳市南山区六路6号", added.full_address);

        // Returning the add screen's result makes the list reload, and the new address appears
        // last, as row 2.
        giveResult(list, request, add);
        assertEquals(3, rows(list));
        assertEquals("赵六", rowText(list, 2, R.id.tv_name));
    }

    @Test
    public void editAnAddressFromTheList() {
        AddressListActivity list = list();
        // fr_edit in row 1 opens the edit screen for address 2 with request 202, filled in from
        // that row as the asserts below show.
        tap(row(list, 1, R.id.fr_edit));
        Intent request = startedFor(list, EditAddressActivity.class, 202);

        EditAddressActivity edit = start(EditAddressActivity.class, request);
        assertEquals("编辑收货地址", text(edit, R.id.tv_title));
        assertEquals("李四", text(edit, R.id.et_name));
        assertEquals("13800000002", text(edit, R.id.et_phone));
        assertEquals("上海市浦东新区二路2号", text(edit, R.id.et_address));
        // Only the phone changes; the stored name must stay as it was.
        type(edit, R.id.et_phone, "13900000002");
        tap(edit, R.id.bt_save);

        assertEquals("修改成功", toast());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("update", false));
        assertEquals("13900000002", stored("2").telephone);
        assertEquals("李四", stored("2").realname);

        giveResult(list, request, edit);
        assertEquals("13900000002", rowText(list, 1, R.id.tv_phone));
    }

    @Test
    public void deleteAnAddress() {
        // u2 owns only address 3, so deleting it leaves the list empty.
        logIn("u2");
        AddressListActivity list = list();
        tap(row(list, 0, R.id.fr_edit));
        Intent request = startedFor(list, EditAddressActivity.class, 202);
        EditAddressActivity edit = start(EditAddressActivity.class, request);
        // On the edit screen, tv_submit is the delete action.
        assertEquals("删除", text(edit, R.id.tv_submit));
        tap(edit, R.id.tv_submit);

        assertEquals("删除成功", toast());
        assertTrue(edit.isFinishing());
        assertNull(stored("3"));
        giveResult(list, request, edit);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_result).getVisibility());
    }

    @Test
    public void savingRefusesMissingFieldsAndAGoneAddress() {
        // Started without a parent. Fields are checked in the order name, phone, address, with one
        // toast per refused save.
        AddAdressActivity add = start(AddAdressActivity.class, intent(AddAdressActivity.class));
        tap(add, R.id.bt_save);
        assertEquals("请填写收货人", toast());
        type(add, R.id.et_name, "赵六");
        tap(add, R.id.bt_save);
        assertEquals("请填写联系电话", toast());
        type(add, R.id.et_phone, "13800000006");
        // An address of only spaces counts as empty.
        type(add, R.id.et_address, "  ");
        tap(add, R.id.bt_save);
        assertEquals("请填写详细地址", toast());
        assertFalse(add.isFinishing());
        // None of the refused saves reached the backend: there are still three addresses.
        assertEquals(3, backend.section("addresses", AddressArea.State.class).addresses.size());

        AddressListActivity list = list();
        tap(row(list, 0, R.id.fr_edit));
        EditAddressActivity edit = start(EditAddressActivity.class, startedFor(list, EditAddressActivity.class, 202));
        // A cleared name is refused before any request, so stored address 1 keeps its name.
        type(edit, R.id.et_name, "");
        tap(edit, R.id.bt_save);
        assertEquals("请填写收货人", toast());
        assertEquals("张三", stored("1").realname);

        type(edit, R.id.et_name, "张三丰");
        // Removes address 1 directly from the backend's list while the screen still shows it. Both
        // save and delete then reach a backend that no longer has it, each gets the not-found
        // toast, and the screen stays open.
        backend.section("addresses", AddressArea.State.class).addresses.remove(stored("1"));
        tap(edit, R.id.bt_save);
        assertEquals("地址不存在", toast());
        tap(edit, R.id.tv_submit);
        assertEquals("地址不存在", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void chooseAnAddressWhenPaying() {
        ChooseAddressActivity chooser = chooser();
        assertEquals("选择地址", text(chooser, R.id.tv_title));
        assertEquals(2, rows(chooser));
        // tv_use in row 1 chooses address 2 and finishes the chooser with RESULT_OK.
        tap(row(chooser, 1, R.id.tv_use));

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("2", result.getStringExtra("address_id"));
        // The address extra joins name, phone and full address with newlines.
        assertEquals("李四\n13800000002\n上海市浦东新区二路2号", result.getStringExtra("address"));
    }

    @Test
    public void editAnAddressWhileChoosing() {
        ChooseAddressActivity chooser = chooser();
        tap(row(chooser, 0, R.id.fr_edit));
        Intent request = startedFor(chooser, EditAddressActivity.class, 202);
        EditAddressActivity edit = start(EditAddressActivity.class, request);
        type(edit, R.id.et_address, "北京市朝阳区新路8号");
        tap(edit, R.id.bt_save);

        assertEquals("北京市朝阳区新路8号", stored("1").full_address);
        // The chooser reloads on the edit result, so row 0 shows the new address.
        giveResult(chooser, request, edit);
        assertEquals("北京市朝阳区新路8号", rowText(chooser, 0, R.id.tv_address));
    }

    @Test
    public void addAnAddressWhileChoosing() {
        ChooseAddressActivity chooser = chooser();
        tap(chooser, R.id.iv_title_right);
        Intent request = startedFor(chooser, AddAdressActivity.class, 201);
        AddAdressActivity add = start(AddAdressActivity.class, request);
        type(add, R.id.et_name, "孙七");
        type(add, R.id.et_phone, "13800000007");
        type(add, R.id.et_address, "杭州市七路7号");
        tap(add, R.id.bt_save);

        assertEquals("孙七", stored("4").realname);
        giveResult(chooser, request, add);
        assertEquals(3, rows(chooser));
        tap(row(chooser, 2, R.id.tv_use));
        // Row 2 is the newly added address 4, and choosing it returns id 4.
        assertEquals("4", shadowOf(chooser).getResultIntent().getStringExtra("address_id"));
    }

    @Test
    public void backClosesEachScreenWithoutAResult() {
        AddressListActivity list = list();
        // Tapping edit first gives the list a started EditAddressActivity Intent for startedFor to
        // find below.
        tap(row(list, 0, R.id.fr_edit));
        Activity[] screens = {
                list,
                chooser(),
                start(AddAdressActivity.class, intent(AddAdressActivity.class)),
                start(EditAddressActivity.class, startedFor(list, EditAddressActivity.class, 202)),
        };
        // bt_back must finish every screen with RESULT_CANCELED, the result left when none was
        // set.
        for (Activity screen : screens) {
            tap(screen, R.id.bt_back);
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
        // Backing out of every screen changed nothing in storage.
        assertEquals(3, backend.section("addresses", AddressArea.State.class).addresses.size());
    }
}
