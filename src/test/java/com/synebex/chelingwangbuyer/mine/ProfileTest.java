/*
 * Tests the "mine" tab of the home screen and the account screens it opens, with user 1001 seeded
 * with a full profile and a passed buyer status. mineTab taps the bottom tab and looks up the
 * fragment. Screen changes are read from the intents each tap starts, and those intents are fed
 * into freshly built activities. Results are returned with receiveResult. Backend state is checked
 * through UserArea.user, and logout and expiry through the stored token.
 */
package com.synebex.chelingwangbuyer.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddressListActivity;
import com.synebex.chelingwangbuyer.activity.AuditsListActivity;
import com.synebex.chelingwangbuyer.activity.CouponActivity;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.activity.IcdpListActivity;
import com.synebex.chelingwangbuyer.activity.IntelligenceActivity;
import com.synebex.chelingwangbuyer.activity.InvoiceListActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.MessSettingActivity;
import com.synebex.chelingwangbuyer.activity.RecommendActivity;
import com.synebex.chelingwangbuyer.activity.RefundListActivity;
import com.synebex.chelingwangbuyer.activity.SettingActivity;
import com.synebex.chelingwangbuyer.activity.ShowNameActivity;
import com.synebex.chelingwangbuyer.activity.UserInfoActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.fragment.MineFragment;
import com.synebex.chelingwangbuyer.server.UserArea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SharedPrefs;

/**
 * The "mine" tab and the account screens it opens: profile header and entries, account info,
 * nickname, avatar, trade, settings and logging out.
 */
public class ProfileTest extends AppTestBase {

    @Before
    public void userLoggedIn() {
        // The profile holds the fields the header and account screen show, trade "1" among them,
        // and the auth section marks the buyer status as passed.
        backend.load("{\"users\": {\"users\": {\"1001\": {\"cellphone\": \"13812345678\", \"password\": \"secret1\","
                + " \"user_id\": \"501\", \"profile\": {\"realname\": \"王师傅\","
                + " \"company_name\": \"顺达汽修\", \"company_phone\": \"010-66668888\", \"company_address\": \"北京市东城区1号\","
                + " \"show_name\": \"老王\", \"trade\": \"1\"}}}},"
                + " \"auth\": {\"users\": {\"1001\": {\"buyer\": {\"status\": \"passed\"}}}}}");
        logIn("1001");
    }

    /** The "mine" tab of a started home screen, shown. */
    private static MineFragment mineTab(MainActivity main) {
        // The tab's fragment is found through the fragment manager after the tap. If none is
        // found, an AssertionError names the failure instead of a later null pointer.
        tap(main.findViewById(R.id.ll_mine));
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no mine tab");
    }


    /** A picture file as a gallery hands it over. */
    static File picture(String name) throws IOException {
        // A real 200x120 JPEG at quality 90 is written to the cache, so its file URI can be read
        // back as a gallery result.
        File file = new File(RuntimeEnvironment.application.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void mineTabShowsTheProfileHeader() {
        MineFragment mine = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("王师傅", mine.tvName.getText().toString());
        assertEquals("顺达汽修", mine.tvCompany.getText().toString());
        assertEquals(View.VISIBLE, mine.tvCompany.getVisibility());
    }

    @Test
    public void mineTabEntriesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = mineTab(main).getView();
        // ids and screens are parallel arrays, where entry i of one matches entry i of the other,
        // so an added entry needs a partner in both.
        int[] ids = {R.id.toolbar, R.id.tv_earn, R.id.tv_invoice, R.id.tv_address, R.id.tv_set, R.id.ll_qualification,
                R.id.ll_refund, R.id.ll_finance, R.id.ll_icdp, R.id.ll_coupon, R.id.tv_audits};
        Class<?>[] screens = {UserInfoActivity.class, RecommendActivity.class, InvoiceListActivity.class,
                AddressListActivity.class, SettingActivity.class, IntelligenceActivity.class, RefundListActivity.class,
                FinanceActivity.class, IcdpListActivity.class, CouponActivity.class, AuditsListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(tab.findViewById(ids[i]));
            // Each tap's start is read at once, so the next pass of the loop sees only its own
            // start.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The ll_icdp entry also passes type "3".
            if (ids[i] == R.id.ll_icdp) {
                assertEquals("3", started.getStringExtra("type"));
            }
        }
        // The customer-service entry opens a dialog rather than a screen.
        tap(tab.findViewById(R.id.tv_mine_kf));
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service.isShowing());
    }

    @Test
    public void invalidTokenOnTheMineTabOrAccountScreenLeadsToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Starts made during startup are cleared, so the login start found later comes from the
        // tab.
        shadowOf(main).clearNextStartedActivities();
        // With the session ended, showing the tab must go to login, finish the home screen and
        // clear the token.
        backend.endSessions("1001");
        mineTab(main);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", BaseApp.currentUser.getToken());
        // The default "x" tells a stored empty token apart from a missing key; the test expects
        // the empty string to be stored.
        assertEquals("", SharedPrefs.get(main, "token", "x"));

        // The account screen must react the same way to the ended session.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void accountInfoShowsPhoneNicknameCompanyAndTrade() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        assertEquals("138****5678", info.tvPhone.getText().toString());
        assertEquals("老王", info.tvShowName.getText().toString());
        assertEquals("顺达汽修", info.tvCompanyName.getText().toString());
        // Trade "1" is expected to show as "修理厂".
        assertEquals("修理厂", info.tvUserType.getText().toString());
        tap(info.llCompanyName);
        // Tapping the company row opens a dialog with the company phone and address.
        assertTrue(info.companyDialog.isShowing());
        assertEquals("010-66668888", info.companyPhoneView.getText().toString());
        assertEquals("北京市东城区1号", info.companyAddressView.getText().toString());
    }

    @Test
    public void avatarIsUploadedToStorageAndSaved() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        // Storage permission is granted before the tap, since the avatar flow is expected to need
        // it.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info.llHead);
        tap(info.picDialog.findViewById(R.id.tv_pic));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file comes back as a gallery result carrying a file URI.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("head.jpg"))));
        // waitUntil polls until the success toast appears, instead of a single settle.
        waitUntil(() -> "设置头像成功".equals(toast()));
        String avatar = UserArea.user(backend, "1001").profile.get("user_avatar").getAsString();
        // The saved avatar must be a URL under the backend's "/files/" path, which shows the
        // upload went to its storage.
        assertTrue(avatar, avatar.startsWith(backend.url() + "/files/"));
        assertEquals(View.VISIBLE, info.ivShowHead.getVisibility());
        tap(info.findViewById(R.id.bt_back));
        assertTrue(info.isFinishing());
    }

    @Test
    public void nicknameIsChangedOnItsOwnScreen() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        tap(info.llShowName);
        // The nickname screen is started for a result, and its intent carries the current nickname
        // to prefill.
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        ShowNameActivity edit = Robolectric.buildActivity(ShowNameActivity.class, open).setup().get();
        assertEquals("老王", edit.etName.getText().toString());
        edit.etName.setText("王大师");
        tap(edit.tvSubmit);
        settle();
        assertEquals("修改成功", toast());
        assertEquals("王大师", UserArea.user(backend, "1001").profile.get("show_name").getAsString());
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result is handed back by hand so the account screen can show the new nickname.
        shadowOf(info).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("王大师", info.tvShowName.getText().toString());
    }

    @Test
    public void tradeIsChosenInItsDialog() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        tap(info.llUserType);
        assertTrue(info.tradeDialog.isShowing());
        // Choosing rb_b and confirming is expected to save trade "2" and show "汽配商".
        tap(info.tradeGroup.findViewById(R.id.rb_b));
        tap(info.tradeDialog.findViewById(R.id.tv_ok));
        settle();
        assertEquals("修改行业成功", toast());
        assertEquals("汽配商", info.tvUserType.getText().toString());
        assertEquals("2", UserArea.user(backend, "1001").profile.get("trade").getAsString());
    }

    @Test
    public void nicknameRefusals() {
        Intent open = new Intent(RuntimeEnvironment.application, ShowNameActivity.class).putExtra("show_name", "老王");
        ShowNameActivity edit = Robolectric.buildActivity(ShowNameActivity.class, open).setup().get();
        // A nickname of spaces only counts as empty.
        edit.etName.setText("  ");
        tap(edit.tvSubmit);
        assertEquals("请输入昵称", toast());
        // Twenty-one characters passes the local check but is refused after settle, and the stored
        // nickname stays as seeded.
        edit.etName.setText("一二三四五六七八九十一二三四五六七八九十一");
        tap(edit.tvSubmit);
        settle();
        assertEquals("昵称须为1至20个字", toast());
        assertFalse(edit.isFinishing());
        assertEquals("老王", UserArea.user(backend, "1001").profile.get("show_name").getAsString());
    }

    @Test
    public void settingsShowTheVersionAndLogOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本 1.0", settings.tvVersion.getText().toString());
        tap(settings.findViewById(R.id.ll_mess));
        assertEquals(MessSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logout must go to login, finish settings and clear the token in memory and in the
        // preferences.
        tap(settings.findViewById(R.id.bt_logout));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("", BaseApp.currentUser.getToken());
        assertEquals("", SharedPrefs.get(settings, "token", "x"));
    }
}
