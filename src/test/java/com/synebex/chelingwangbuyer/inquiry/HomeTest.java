/*
 * Tests MainActivity and the screens it opens for user 1001. Most tests change that user's
 * profile, the session or the stored inquiries in the backend before launching, and then check
 * what the screen shows or starts. home() starts a fresh MainActivity on each call, so a test can
 * launch the app several times. startedScreen reads the next Intent the activity started, which
 * turns starts into strings a test can compare. The list and search tests rely on pages of 10:
 * scrolling to row 10 loads the next page, and the footer row reports a failed page and retries it
 * when tapped.
 */
package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.net.ConnectivityManager;
import android.util.StateSet;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AddMoneyActivity;
import com.synebex.chelingwangbuyer.activity.BuyerAuthActivity;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.activity.SearchActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.fragment.HomeQueryFragment;
import com.synebex.chelingwangbuyer.fragment.QueryOrderFragment;
import com.synebex.chelingwangbuyer.server.InquiryArea;
import com.synebex.chelingwangbuyer.server.UserArea;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SharedPrefs;

/**
 * The home screen: its tabs, the publish button's checks, the inquiry lists, ads, search, the
 * update check and leaving the app.
 */
public class HomeTest extends InquiryTestBase {

    /**
     * Each call builds and starts a new activity, so calling it again stands for a new launch of
     * the app.
     */
    static MainActivity home() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.application, MainActivity.class));
    }

    /**
     * Returns the class name of the next started activity, the action for an implicit Intent such
     * as opening the settings, or null if nothing was started. Robolectric removes each Intent it
     * returns, so two calls see two different starts.
     */
    static String startedScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void tabsSwitchByTheBottomBar() {
        MainActivity main = home();
        // The tab order is query 0, cart 1, messages 2, mine 3.
        assertEquals(0, main.viewPager.getCurrentItem());
        tap(main, R.id.ll_cart);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.llCart.isSelected());
        // the chosen tab's icon is drawn selected, the others not
        assertTrue(StateSet.stateSetMatches(new int[]{android.R.attr.state_selected}, main.ivCart.getDrawableState()));
        assertFalse(StateSet.stateSetMatches(new int[]{android.R.attr.state_selected}, main.ivQuery.getDrawableState()));
        tap(main, R.id.ll_mess);
        assertEquals(2, main.viewPager.getCurrentItem());
        tap(main, R.id.ll_mine);
        assertEquals(3, main.viewPager.getCurrentItem());
        tap(main, R.id.ll_query);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertTrue(main.llQuery.isSelected());
    }

    @Test
    public void addButtonRefusedWithoutBuyerAuthentication() {
        // With can_publish_inquiry false, the add button shows the authentication dialog and
        // starts nothing; the dialog's button leads to buyer authentication.
        UserArea.user(backend, "1001").profile.addProperty("can_publish_inquiry", false);
        MainActivity main = home();
        tap(main, R.id.ic_add);
        assertTrue(main.authDialog.isShowing());
        assertNull(startedScreen(main));
        tap(main.authDialog.findViewById(R.id.tv_buyer_auth));
        assertEquals(BuyerAuthActivity.class.getName(), startedScreen(main));
    }

    @Test
    public void creditsToPayAskForRechargeOrConfirmation() {
        // credits is the live object inside the backend's profile, so changes made to it after
        // launch are seen by the next tap on the add button.
        JsonObject credits = UserArea.user(backend, "1001").profile.getAsJsonObject("credits");
        credits.addProperty("pub_need_to_pay", true);
        credits.addProperty("pub_enough_money", false);
        credits.addProperty("pub_need_to_pay_msg", "发布询价需支付5信用分，余额不足");
        MainActivity main = home();
        tap(main, R.id.ic_add);
        assertEquals("发布询价需支付5信用分，余额不足", main.creditsMessageView.getText().toString());
        assertEquals("去充值", main.creditsOperatorView.getText().toString());
        // Without enough credits the dialog's button offers recharging and opens AddMoneyActivity.
        tap(main.creditsOperatorView);
        assertEquals(AddMoneyActivity.class.getName(), startedScreen(main));

        // Changing only pub_enough_money before the second tap turns the same button into "继续询价",
        // which opens CreateQueryActivity. This shows the check is made again on each tap.
        credits.addProperty("pub_enough_money", true);
        tap(main, R.id.ic_add);
        assertEquals("继续询价", main.creditsOperatorView.getText().toString());
        tap(main.creditsOperatorView);
        assertEquals(CreateQueryActivity.class.getName(), startedScreen(main));
    }

    @Test
    public void withoutNetworkTheSettingsAreOffered() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the no-network question is already shown at launch. After the
        // add button is tapped, the latest dialog's positive button opens the Wi-Fi settings.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = home();
        assertEquals("当前网络不可用，是否去设置网络？", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        tap(main, R.id.ic_add);
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, startedScreen(main));
    }

    @Test
    public void updateIsOfferedOncePerDay() {
        // When the latest version_code is "1", no update dialog appears and no check date is
        // stored.
        backend.load("{\"app\": {\"latest\": {\"version\": \"1.0\", \"version_code\": \"1\"}}}");
        home();
        assertEquals("", SharedPrefs.get(BaseApp.appContext, "updatetime", ""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With version_code "2", the update dialog appears once the asynchronous check returns,
        // and today's date in yyyy-MM-dd form is stored under "updatetime".
        backend.load("{\"app\": {\"latest\": {\"version\": \"1.1\", \"version_code\": \"2\", \"update_url\": \"https://dl.example/b.apk\","
                + " \"update_description\": \"修复已知问题\", \"update_size\": \"1048576\", \"force_update\": false}}}");
        home();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "应用更新".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("修复已知问题"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SharedPrefs.get(BaseApp.appContext, "updatetime", ""));

        // Resetting makes the next null check see only dialogs from the third launch. Since
        // today's date is stored, that launch offers nothing even though the newer version is
        // still there.
        ShadowAlertDialog.reset();
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = home();
        // The first back press only warns with a toast and keeps the screen; the second finishes
        // it.
        main.onBackPressed();
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsTickerOpensTheAdOrOffersTheApp() {
        HomeQueryFragment home = home().queryFragment;
        // The ticker shows the backend's ads; tapping the first ad starts an Intent carrying that
        // ad's link as its data.
        assertEquals(View.VISIBLE, home.marqueeView.getVisibility());
        assertEquals("新用户询价享优惠", ((TextView) home.marqueeView.getCurrentView()).getText().toString());
        tap(home.marqueeView);
        Intent web = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("https://ads.example/new", web.getDataString());

        // The second ad points to an app that is not installed, so tapping it offers the install
        // instead, and the positive button starts an Intent with the download link.
        home.marqueeView.showNext();
        tap(home.marqueeView);
        MaterialDialog offer = (MaterialDialog) dialog();
        assertEquals("您尚未安装手机星桥App，是否立即安装?", offer.getContentView().getText().toString());
        tap(offer.getActionButton(DialogAction.POSITIVE));
        assertEquals("https://ads.example/xq.apk", shadowOf(home.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEndedSessionSendsToLogin() {
        // Ending the session before launch makes the main screen finish, start LoginActivity and
        // clear the stored token.
        backend.endSessions("1001");
        MainActivity main = home();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedScreen(main));
        assertEquals("", SharedPrefs.get(BaseApp.appContext, "token", "x"));
    }

    @Test
    public void listsShowMyInquiriesByStatusPageByPageAndOpenThem() {
        // Stores a draft and then 11 inquiring inquiries. The VIN suffix i % 10 repeats for the
        // eleventh, so two share a VIN. In this data the newest inquiring one is numbered ...0012
        // with id "12", and it leads the list.
        InquiryArea.Inquiry draft = stored(InquiryArea.DRAFT, "", "雨刮器");
        for (int i = 0; i < 11; i++) {
            stored(InquiryArea.INQUIRING, "LFV2A21K5K312345" + (i % 10), "前刹车片");
        }
        MainActivity main = home();
        QueryOrderFragment inquiring = main.queryFragment.inquiringFragment;
        assertEquals(10, inquiring.adapter.getData().size());
        assertEquals("XJ202612010012", inquiring.adapter.getData().get(0).getInquiry_no());
        // Row 10 is the load-more position. The first frame sends the next-page request and the
        // second shows the 11th row.
        inquiring.recyclerView.scrollToPosition(10);
        frame();
        frame();
        assertEquals(11, inquiring.adapter.getData().size());
        inquiring.recyclerView.scrollToPosition(0);
        frame();
        // The list was scrolled back first so row 0 has a holder to tap; tapping it opens the
        // detail screen with the inquiry's id.
        tap(inquiring.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(QueryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("id"));

        // Drafts are listed in their own tab, and tapping one reopens the form with the draft's id
        // so it can be edited.
        tap(withText(main, "草稿"));
        QueryOrderFragment drafts = main.queryFragment.draftFragment;
        assertEquals(1, drafts.adapter.getData().size());
        assertEquals("雨刮器", drafts.adapter.getData().get(0).getParts_preview());
        tap(drafts.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateQueryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(draft.id, edit.getStringExtra("id"));
    }

    @Test
    public void longPressDeletesADraft() {
        InquiryArea.Inquiry draft = stored(InquiryArea.DRAFT, "", "雨刮器");
        MainActivity main = home();
        tap(withText(main, "草稿"));
        QueryOrderFragment drafts = main.queryFragment.draftFragment;
        // A long press asks for confirmation; tv_go deletes the draft from both the list and the
        // backend.
        longPress(drafts.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("是否确认删除草稿？", ((TextView) drafts.dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(drafts.dialog.findViewById(R.id.tv_go));
        assertEquals("删除草稿成功", toast());
        assertEquals(0, drafts.adapter.getData().size());
        assertFalse(inquiries().inquiries.contains(draft));
    }

    @Test
    public void searchFindsInquiriesByNumberOrVin() {
        InquiryArea.Inquiry first = stored(InquiryArea.INQUIRING, "LFV2A21K5K3123456", "前刹车片");
        stored(InquiryArea.INQUIRING, "LSGPC52U6AF000001", "机油滤清器");
        MainActivity main = home();
        tap(main.queryFragment.ivSearch);
        SearchActivity search = follow(main, SearchActivity.class);
        // Searching with an empty keyword is refused with a toast.
        tap(search, R.id.iv_search);
        assertEquals("请输入搜索关键字", toast());

        // The lowercase number still finds XJ202612010001, so the match ignores case; "u6af" later
        // finds the second VIN the same way.
        type(search, R.id.et_word, "xj202612010001");
        tap(search, R.id.iv_search);
        assertEquals(1, ((BaseQuickAdapter) search.recyclerView.getAdapter()).getData().size());
        tap(search.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(first.id, shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        type(search, R.id.et_word, "999999");
        tap(search, R.id.iv_search);
        // A search with no match shows the no-result view, and a later match hides it and shows
        // the list again.
        assertEquals(View.VISIBLE, search.llNoResult.getVisibility());
        type(search, R.id.et_word, "u6af");
        tap(search, R.id.iv_search);
        assertEquals(View.GONE, search.llNoResult.getVisibility());
        assertEquals(View.VISIBLE, search.recyclerView.getVisibility());
    }

    @Test
    public void aPageRefusedForAnExpiredLoginIsAskedAgainByATapOnTheFooter() {
        for (int i = 0; i < 11; i++) {
            stored(InquiryArea.INQUIRING, "LSGPC52U6AF00000" + (i % 10), "机油滤清器");
        }
        SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class));
        type(search, R.id.et_word, "LSGPC52U");
        tap(search, R.id.iv_search);
        // The session ends after the first page loaded, so only the next-page request is refused.
        backend.endSessions("1001");
        search.recyclerView.scrollToPosition(10);
        frame();
        frame();
        assertEquals("登录已失效，请重新登录", toast());
        // The failed page leaves a footer row at position 10 that offers a retry.
        TextView footer = (TextView) search.recyclerView.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("加载失败，点击重试", footer.getText().toString());

        // After logging in again, tapping the footer asks for the same page, and the list reaches
        // 11.
        logIn("1001");
        tap(footer);
        frame();
        assertEquals(11, ((BaseQuickAdapter) search.recyclerView.getAdapter()).getData().size());
    }

    @Test
    public void returningToTheResultsShowsEachInquiryOnce() {
        for (int i = 0; i < 11; i++) {
            stored(InquiryArea.INQUIRING, "LSGPC52U6AF00000" + (i % 10), "机油滤清器");
        }
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class)).setup();
        SearchActivity search = screen.get();
        type(search, R.id.et_word, "LSGPC52U");
        tap(search, R.id.iv_search);
        search.recyclerView.scrollToPosition(10);
        frame();
        frame();
        search.recyclerView.scrollToPosition(0);
        frame();
        tap(search.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(QueryDetailActivity.class.getName(), startedScreen(search));
        // Pausing, stopping, restarting and resuming the search screen stands for coming back from
        // the detail screen.
        screen.pause().stop().restart().resume();
        settle();
        search.recyclerView.scrollToPosition(10);
        frame();
        frame();
        // Loading the second page again after coming back still gives 11 rows, so no inquiry is
        // listed twice.
        assertEquals(11, ((BaseQuickAdapter) search.recyclerView.getAdapter()).getData().size());
    }
}
