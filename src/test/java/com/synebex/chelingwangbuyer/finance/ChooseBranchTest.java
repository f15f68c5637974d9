/*
 * Drives the branch choice: the bank list, then the location screen (which locates the device or
 * lets the user pick an area on wheels), then a branch from the list or from keyword search.
 * Results pass back down the chain to the account's last step. LocationClient and PlaceTable are
 * static fakes that tests change, and the After method restores them so later tests start from the
 * default location. Wheels are found by walking the picker dialog's views and turned with
 * synthetic drags.
 */
package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.PlaceTable;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddBankFinalActivity;
import com.synebex.chelingwangbuyer.activity.BankLocationActivity;
import com.synebex.chelingwangbuyer.activity.BankSearchActivity;
import com.synebex.chelingwangbuyer.activity.ChooseBankActivity;
import com.synebex.chelingwangbuyer.bean.BindBankBean;
import com.synebex.chelingwangbuyer.server.BankArea;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing the branch an account is held at: the bank, then the area (located, or picked), then the
 * branch from the list or by keyword.
 */
public class ChooseBranchTest extends FinanceTestBase {

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void backToTheDefaultLocation() {
        LocationClient.setDeviceLocation(39.915, 116.404);
        PlaceTable.clear();
    }

    private static String branch(Activity screen, int position) {
        return rowText(screen, position, R.id.tv_bank_name);
    }

    /**
     * Walks the view tree depth-first, in layout order, so wheels.get(0) is the first wheel.
     * NumberPicker is a ViewGroup, so it is tested first; otherwise its inner views would be
     * walked instead of the picker being collected.
     */
    private static void collect(View view, List<View> wheels, List<View> submits) {
        if (view instanceof NumberPicker) {
            wheels.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, submits);
            }
        } else if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
            submits.add(view);
        }
    }

    /** Turns the wheel down by that many entries, the way a finger drags it up. */
    private static void turn(View wheel, int steps) {
        NumberPicker picker = (NumberPicker) wheel;
        int target = picker.getValue() + steps;
        long time = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moves = 0; picker.getValue() != target && moves < 100; moves++) {
            time += 100;
            y -= 5;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The drag ends at the last move's position, 100 ms later.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time + 100, time + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void chooseABankAnAreaAndABranch() {
        // A personal account with phone verification, passed as the last step's "data" bean.
        BindBankBean bean = new BindBankBean();
        bean.setBank_account_type("1");
        bean.setVerify_type("phone");
        AddBankFinalActivity last = start(AddBankFinalActivity.class, intent(AddBankFinalActivity.class).putExtra("data", bean));
        tap(last, R.id.ll_bank_address);
        Intent toBanks = startedFor(last, ChooseBankActivity.class, 2007);
        ChooseBankActivity banks = start(ChooseBankActivity.class, toBanks);
        ListView list = banks.findViewById(R.id.listView);
        assertEquals("中国工商银行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
        tap(list.getChildAt(0));

        Intent toLocation = startedFor(banks, BankLocationActivity.class, 2006);
        BankLocationActivity location = start(BankLocationActivity.class, toLocation);
        // At the default location the screen shows Beijing and two branches.
        assertEquals("北京市", location.tvLocation.getText().toString());
        assertEquals(2, rows(location));
        assertEquals("中国工商银行北京东城支行", branch(location, 0));

        tap(location.tvLocation);
        List<View> wheels = new ArrayList<>();
        List<View> submits = new ArrayList<>();
        collect(location.getWindow().getDecorView(), wheels, submits);
        // Turning the first and third wheels one step each and confirming picks a district; the
        // list then narrows to that district's single branch.
        turn(wheels.get(0), 1);
        turn(wheels.get(2), 1);
        tap(submits.get(0));
        assertEquals("北京北京市朝阳区", location.tvLocation.getText().toString());
        assertEquals(1, rows(location));
        assertEquals("中国工商银行北京朝阳支行", branch(location, 0));

        // The results are handed back in order, location to banks and then banks to the last step.
        // The branch code and the bank code land in the last step's bean.
        tap(row(location, 0, R.id.ll_root));
        giveResult(banks, toLocation, location);
        giveResult(last, toBanks, banks);
        assertEquals("中国工商银行北京朝阳支行", text(last, R.id.tv_bank_address));
        assertEquals("102100000051", last.bindBankBean.getBranch_code());
        assertEquals("ICBC", last.bindBankBean.getBank_code());
    }

    @Test
    public void findABranchOfTheLocatedCityByKeyword() {
        // Adds a place at these coordinates, then moves the device there, so locating resolves to
        // that province and city.
        PlaceTable.add("天河城", "天河路208号", "广东省", "广州市", "天河区", "天河路", 23.132, 113.322);
        LocationClient.setDeviceLocation(23.132, 113.322);
        BankLocationActivity location = start(BankLocationActivity.class, intent(BankLocationActivity.class).putExtra("sc", "ICBC"));
        assertEquals("广东省广州市", location.tvLocation.getText().toString());
        assertEquals(2, rows(location));

        tap(location, R.id.iv_search);
        Intent toSearch = startedFor(location, BankSearchActivity.class, 2001);
        BankSearchActivity search = start(BankSearchActivity.class, toSearch);
        tap(search, R.id.iv_search);
        assertEquals("请输入搜索关键字", toast());
        type(search, R.id.et_word, "北京");
        tap(search, R.id.iv_search);
        // A keyword from another city finds nothing, because search covers only the located city.
        assertTrue(search.findViewById(R.id.ll_no_result).isShown());
        type(search, R.id.et_word, "体育");
        tap(search, R.id.iv_search);
        assertEquals(1, search.adapter.getData().size());
        assertEquals("中国工商银行广州体育西路支行", branch(search, 0));

        tap(row(search, 0, R.id.ll_root));
        giveResult(location, toSearch, search);
        // Choosing a search result also finishes the location screen, passing the branch code
        // straight up.
        assertTrue(location.isFinishing());
        assertEquals("102581000012", shadowOf(location).getResultIntent().getStringExtra("branch_code"));
    }

    @Test
    public void pickADistrictWhoseNameAnotherCityHasToo() {
        // Adds two provinces, each with a district of the same name under a different code, plus
        // one branch for each code.
        BankArea.State banks = backend.section("banks", BankArea.State.class);
        Gson gson = new Gson();
        banks.areas.add(gson.fromJson("{\"name\": \"江苏\", \"cities\": [{\"name\": \"南京市\", \"districts\": [{\"name\": \"鼓楼区\", \"code\": \"320106\"}]}]}", JsonObject.class));
        banks.areas.add(gson.fromJson("{\"name\": \"福建\", \"cities\": [{\"name\": \"福州市\", \"districts\": [{\"name\": \"鼓楼区\", \"code\": \"350102\"}]}]}", JsonObject.class));
        banks.branches.add(gson.fromJson("{\"branch_code\": \"102301000011\", \"branch_name\": \"中国工商银行南京鼓楼支行\", \"super_code\": \"ICBC\", \"area_code\": \"320106\"}", JsonObject.class));
        banks.branches.add(gson.fromJson("{\"branch_code\": \"102391000011\", \"branch_name\": \"中国工商银行福州鼓楼支行\", \"super_code\": \"ICBC\", \"area_code\": \"350102\"}", JsonObject.class));
        BankLocationActivity location = start(BankLocationActivity.class, intent(BankLocationActivity.class).putExtra("sc", "ICBC"));

        tap(location.tvLocation);
        List<View> wheels = new ArrayList<>();
        List<View> submits = new ArrayList<>();
        collect(location.getWindow().getDecorView(), wheels, submits);
        // Two steps on the province wheel reach the first province added; its single city and
        // district follow.
        turn(wheels.get(0), 2);
        tap(submits.get(0));
        assertEquals("江苏南京市鼓楼区", location.tvLocation.getText().toString());
        // Only that district's branch is listed, so branches are matched by district code, not by
        // the shared name.
        assertEquals(1, rows(location));
        assertEquals("中国工商银行南京鼓楼支行", branch(location, 0));
    }

    @Test
    public void aLocatedCityWithNoBranchAreaLeavesNoLoadingDialog() {
        // Places the device in a city where no branch area is loaded.
        PlaceTable.add("外滩", "中山东一路1号", "上海市", "上海市", "黄浦区", "中山东一路", 31.240, 121.490);
        LocationClient.setDeviceLocation(31.240, 121.490);
        BankLocationActivity location = start(BankLocationActivity.class, intent(BankLocationActivity.class).putExtra("sc", "ICBC"));
        assertEquals("上海市上海市", location.tvLocation.getText().toString());
        assertEquals(0, rows(location));
        // With no branches found, the loading dialog is still closed.
        assertFalse(location.loadingDialog.dialog.isShowing());
    }
}
