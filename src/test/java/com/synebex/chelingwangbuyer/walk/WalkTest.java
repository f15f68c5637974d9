/*
 * Drives the app's screens under Robolectric against the demo backend data and checks what a user
 * would see: tab names, dialog and menu texts, whether lists get any height, the number a
 * customer-service line dials, and whether the agreement pages exist. Every test starts from
 * demo.json, loaded before it, and some tests then add the refund or audit data and log in as the
 * user that data needs. The screens are moved by starting activities and by taps and typing, and
 * the results are read through the Robolectric shadows: the latest dialog or popup window, the
 * next started intent, or the last HTML given to a web view. The helpers texts and list walk a
 * view tree depth first. page fetches an address over real HTTP, so that test also needs the web
 * server named by ApiConfig to answer.
 */
package com.synebex.chelingwangbuyer.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AgreementsActivity;
import com.synebex.chelingwangbuyer.activity.AuditsListActivity;
import com.synebex.chelingwangbuyer.activity.AuditsQueryActivity;
import com.synebex.chelingwangbuyer.activity.BuyOrderDetailActivity;
import com.synebex.chelingwangbuyer.activity.IcdpListActivity;
import com.synebex.chelingwangbuyer.activity.InvConfirmActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.RefundActivity;
import com.synebex.chelingwangbuyer.activity.RefundDetailActivity;
import com.synebex.chelingwangbuyer.activity.RegisterStepTwoActivity;
import com.synebex.chelingwangbuyer.activity.WelcomeActivity;
import com.synebex.chelingwangbuyer.audit.AuditTest;
import com.synebex.chelingwangbuyer.refund.RefundTestBase;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ApiConfig;

/**
 * What the walk through the app with the start command's data (stubs/server/demo.json) found
 * broken: screens and choices the user could not see, the account's customer-service lines, and the
 * pages a new user opens.
 */
public class WalkTest extends AppTestBase {

    @Before
    public void loadDemo() throws IOException {
        // The path is relative, so it resolves against the JVM's working directory and the tests
        // must run from the project root. Reloading before each test keeps data that one test adds
        // from reaching the next.
        backend.load(new String(Files.readAllBytes(Paths.get("stubs/server/demo.json")), StandardCharsets.UTF_8));
    }

    /** The texts of the shown text views under the view, in order. */
    private static List<String> texts(View view) {
        // The walk is pre-order: a parent's text comes before its children's, in child order. A
        // dialog with a title, a message and two buttons therefore gives [title, message, 取消, 拨打].
        List<String> texts = new ArrayList<>();
        // isShown is false when any ancestor is hidden, so text views inside a hidden group are
        // left out even though the loop still visits them. Empty views are dropped so that blank
        // placeholders don't shift the expected lists.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Gives the first RecyclerView in depth-first order, or null when the tree has none, in which
     * case the caller below fails on its first use.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHomeTabsAreNamedAndTheMinePageShowsItsEntries() {
        logIn("1001");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        assertEquals("询价", text(main, R.id.tv_query));
        assertEquals("采购单", text(main, R.id.tv_cart));
        assertEquals("消息", text(main, R.id.tv_mess));
        assertEquals("我的", text(main, R.id.tv_mine));
        tap(main, R.id.ll_mine);
        // A height of zero would mean the title bar took up the page and the entries got no room.
        assertTrue("the entries below the page's title bar have room", main.findViewById(R.id.ll_coupon).getHeight() > 0);
    }

    @Test
    public void theRefundTypesAreNamed() throws IOException {
        // The refund data, read beside RefundTestBase, is added on top of the demo data. Order 1
        // and refund 1, opened below as u1, come from it.
        loadData(RefundTestBase.class, "refunds.json");
        logIn("u1");
        BuyOrderDetailActivity detail = start(BuyOrderDetailActivity.class, intent(BuyOrderDetailActivity.class).putExtra("id", "1"));
        tap(detail, R.id.tv_right);
        // The refund screen is built from the intent the detail screen actually started, so it
        // gets the extras that the detail screen passed.
        RefundActivity apply = start(RefundActivity.class, shadowOf(detail).getNextStartedActivity());
        tap(apply, R.id.ll_apply_type);
        // The type dialog has only its title, the one type and the cancel button. A List's
        // toString joins the texts with ", " inside brackets.
        assertEquals("[请选择退款类型, 仅退款, 取消]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
    }

    @Test
    public void theOrderAndRefundMenusOfferTheCustomerService() throws IOException {
        loadData(RefundTestBase.class, "refunds.json");
        logIn("u1");
        BuyOrderDetailActivity order = start(BuyOrderDetailActivity.class, intent(BuyOrderDetailActivity.class).putExtra("id", "1"));
        tap(order, R.id.iv_title_right);
        // The menu is a popup window, not a dialog, so it is read from the application shadow's
        // latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("联系客服", ((TextView) menu.findViewById(R.id.tv_contact)).getText().toString());
        tap(menu.findViewById(R.id.tv_contact));
        // The contact entry opens a second dialog with the number to call.
        assertEquals("[联系客服, 客服电话：4000000000, 取消, 拨打]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        RefundDetailActivity refund = start(RefundDetailActivity.class, intent(RefundDetailActivity.class).putExtra("id", "1"));
        tap(refund, R.id.iv_title_right);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("联系客服", ((TextView) menu.findViewById(R.id.tv_contact)).getText().toString());
    }

    @Test
    public void tabStripsLeaveTheirListsRoom() throws IOException {
        logIn("1001");
        // Each of these screens puts a tab strip above a ViewPager. A height above zero means the
        // strip left the pages some room.
        assertTrue(start(AuditsListActivity.class, intent(AuditsListActivity.class)).mViewPager.getHeight() > 0);
        assertTrue(start(IcdpListActivity.class, intent(IcdpListActivity.class)).mViewPager.getHeight() > 0);
        loadData(AuditTest.class, "audits.json");
        // The audit query needs the audit data and its user u2, so the test loads that data and
        // logs in again before starting the screen.
        logIn("u2");
        AuditsQueryActivity query = start(AuditsQueryActivity.class,
                intent(AuditsQueryActivity.class).putExtra("id", "q1").putExtra("order_id", "7"));
        assertTrue(query.mViewPager.getHeight() > 0);
    }

    @Test
    public void theCustomerServiceOffersTheAccountsLines() {
        // Logs in through the login screen instead of logIn, with the demo account's phone and
        // password, so the lines shown are that account's.
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_user_name, "13812345678");
        type(login, R.id.et_password, "demo123");
        tap(login, R.id.bt_login);
        MainActivity main = opened(login, MainActivity.class);
        tap(main, R.id.ll_mine);
        tap(main, R.id.tv_mine_kf);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView lines = list(dialog);
        // The dialog's RecyclerView makes its rows only when it is laid out. Without this measure
        // and layout, texts would miss the lines and findViewHolderForAdapterPosition would return
        // null. The width is fixed at 1080 and the height is capped at 1920.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        lines.layout(0, 0, 1080, 1920);
        // The second line, at adapter position 1, is the technical support number, so tapping it
        // must dial 010-66660000.
        assertEquals("[联系客服, 售后客服：400-800-1234, 技术支持：010-66660000, 取消]", texts(dialog).toString());
        tap(lines.findViewHolderForAdapterPosition(1).itemView);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so the test checks the
        // intent and makes no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-66660000", dial.getDataString());
    }

    /** The text of the page a web view opens at that address. */
    private static String page(String url) throws IOException {
        // This is a real GET over the network. try-with-resources closes the response even when
        // the assertion fails.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The address is the assertion's message, so a failure names the page that was not
            // served.
            assertEquals(url, 200, page.code());
            return page.body().string();
        }
    }

    private static String shown(Activity screen) {
        // Reads the HTML the screen last gave to loadDataWithBaseURL, as recorded by Robolectric's
        // WebView shadow. The screen fills its web view from a string rather than from an address.
        return shadowOf((WebView) screen.findViewById(R.id.web_rule)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void thePagesANewUserOpensAreServed() throws IOException {
        WelcomeActivity welcome = start(WelcomeActivity.class, intent(WelcomeActivity.class));
        // The welcome screen opens its dialog as soon as it starts. tapLink picks the links in
        // tv_content by their order in the text: 0 is the service agreement and 1 is the privacy
        // policy.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        tapLink(content, 0);
        assertTrue(page(shadowOf(welcome).getNextStartedActivity().getStringExtra("url")).startsWith("用户服务协议"));
        tapLink(content, 1);
        assertTrue(page(shadowOf(welcome).getNextStartedActivity().getStringExtra("url")).startsWith("隐私政策"));
        // No screen reached in this walk opens the alliance terms, so the page is fetched by its
        // address directly.
        assertTrue(page(ApiConfig.WEB_BASE_URL + "/pages/layout/buyer_alliance_terms").startsWith("维修联盟合作协议"));
        RegisterStepTwoActivity register = start(RegisterStepTwoActivity.class, intent(RegisterStepTwoActivity.class));
        TextView agreement = register.findViewById(R.id.tv_agreement);
        tapLink(agreement, 0);
        assertTrue(page(shadowOf(register).getNextStartedActivity().getStringExtra("url")).startsWith("用户服务协议"));

        logIn("1001");
        // Both "from" values render a text into which the "name" extra is put. The check therefore
        // looks for the same phone number that was passed in.
        for (String from : new String[]{"pingan_auth", "pingan_terms"}) {
            AgreementsActivity terms = start(AgreementsActivity.class,
                    intent(AgreementsActivity.class).putExtra("from", from).putExtra("name", "13812345678"));
            assertTrue(shown(terms), shown(terms).contains("用户13812345678同意"));
        }
        assertTrue(shown(start(InvConfirmActivity.class, intent(InvConfirmActivity.class))).startsWith("增值税专用发票资质确认书"));
    }
}
