package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the activity's result back to the one that started it for that result. */
    private static void giveResult(Activity from, Activity to) {
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position);
    }

    private static String rowName(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_bank_name)).getText().toString();
    }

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
        wheel.dispatchTouchEvent(MotionEvent.obtain(time + 100, time + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void chooseABankAnAreaAndABranch() {
        BindBankBean bean = new BindBankBean();
        bean.setBank_account_type("1");
        bean.setVerify_type("phone");
        AddBankFinalActivity last = Robolectric.buildActivity(AddBankFinalActivity.class,
                new Intent().putExtra("data", bean)).setup().get();
        last.findViewById(R.id.ll_bank_address).performClick();
        ChooseBankActivity banks = next(last, ChooseBankActivity.class);
        settle();
        ListView list = banks.findViewById(R.id.listView);
        assertEquals("中国工商银行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);

        BankLocationActivity location = next(banks, BankLocationActivity.class);
        settle();
        assertEquals("北京市", location.tvLocation.getText().toString());
        assertEquals(2, location.bankAreaAdapter.getData().size());
        assertEquals("中国工商银行北京东城支行", rowName(location, 0));

        location.tvLocation.performClick();
        List<View> wheels = new ArrayList<>();
        List<View> submits = new ArrayList<>();
        collect(location.getWindow().getDecorView(), wheels, submits);
        turn(wheels.get(0), 1);
        turn(wheels.get(2), 1);
        submits.get(0).performClick();
        settle();
        assertEquals("北京北京市朝阳区", location.tvLocation.getText().toString());
        assertEquals(1, location.bankAreaAdapter.getData().size());
        assertEquals("中国工商银行北京朝阳支行", rowName(location, 0));

        row(location, 0).performClick();
        giveResult(location, banks);
        giveResult(banks, last);
        assertEquals("中国工商银行北京朝阳支行", ((TextView) last.findViewById(R.id.tv_bank_address)).getText().toString());
        assertEquals("102100000051", last.bindBankBean.getBranch_code());
        assertEquals("ICBC", last.bindBankBean.getBank_code());
    }

    @Test
    public void findABranchOfTheLocatedCityByKeyword() {
        PlaceTable.add("天河城", "天河路208号", "广东省", "广州市", "天河区", "天河路", 23.132, 113.322);
        LocationClient.setDeviceLocation(23.132, 113.322);
        BankLocationActivity location = Robolectric.buildActivity(BankLocationActivity.class,
                new Intent().putExtra("sc", "ICBC")).setup().get();
        settle();
        assertEquals("广东省广州市", location.tvLocation.getText().toString());
        assertEquals(2, location.bankAreaAdapter.getData().size());

        location.findViewById(R.id.iv_search).performClick();
        BankSearchActivity search = next(location, BankSearchActivity.class);
        EditText word = search.findViewById(R.id.et_word);
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        word.setText("北京");
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.iv_search).performClick();
        settle();
        assertTrue(search.findViewById(R.id.ll_no_result).isShown());
        word.setText("体育");
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.iv_search).performClick();
        settle();
        assertEquals(1, search.adapter.getData().size());
        assertEquals("中国工商银行广州体育西路支行", rowName(search, 0));

        row(search, 0).performClick();
        giveResult(search, location);
        assertTrue(location.isFinishing());
        assertEquals("102581000012", shadowOf(location).getResultIntent().getStringExtra("branch_code"));
    }
}
