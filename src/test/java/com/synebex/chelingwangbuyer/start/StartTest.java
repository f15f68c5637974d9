/*
 * Follows the launch from WelcomeActivity: the privacy dialog on first start, consent and the
 * guide, refusal, and later launches that skip both. Each test builds the welcome screen from a
 * launcher intent or from a tapped notification. It then idles the main looper so that the splash
 * can hand over, and reads which screen was started next. Consent is stored in SharedPrefs under
 * "privacy", and tests that stand for a later launch set that flag and the launch state before
 * they start.
 */
package com.synebex.chelingwangbuyer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.GuideActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.WebActivity;
import com.synebex.chelingwangbuyer.activity.WelcomeActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.tencent.android.tpush.XGPushManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;
import unnamed.LaunchStateManager;
import unnamed.SharedPrefs;

/**
 * The start: splash, privacy consent, guide, and the way on to login or home.
 */
public class StartTest extends AppTestBase {

    /**
     * The launcher action and category make the welcome screen start as it would from the home
     * screen.
     */
    private static WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(BaseApp.appContext, WelcomeActivity.class);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private static Intent nextAfterSplash(WelcomeActivity welcome) {
        // One second of idling lets the splash's delayed hand-over run, and the screen started
        // next shows where the start goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsThePrivacyDialogWithItsTwoLinks() {
        WelcomeActivity welcome = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Link 0 is the terms page, and link 1 is the privacy page.
        tapLink(content, 0);
        Intent terms = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(ApiConfig.WEB_BASE_URL + "/pages/layout/reg_terms?", terms.getStringExtra("url"));
        tapLink(content, 1);
        assertEquals(ApiConfig.WEB_BASE_URL + "/pages/layout/app_privacy",
                shadowOf(welcome).getNextStartedActivity().getStringExtra("url"));
        // Without consent the splash never moves on, even after the idle.
        assertNull("nothing opens before consent", nextAfterSplash(welcome));
    }

    @Test
    public void consentLeadsToTheGuideWhoseLastPageOpensLogin() {
        WelcomeActivity welcome = launch();
        // Consent both stores the flag and lets the splash hand over to the guide.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue));
        Intent next = nextAfterSplash(welcome);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((Boolean) SharedPrefs.get(BaseApp.appContext, "privacy", false));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Three swipes move the pager from page 0 to its last page, index 3, where the go button
        // leads on.
        for (int page = 0; page < 3; page++) {
            swipe(pager);
        }
        assertEquals(3, pager.getCurrentItem());
        tap(guide, R.id.bt_go);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide closes itself, so back from login does not return to it.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aTappedNotificationStartsTheAppLikeTheLauncher() {
        SharedPrefs.put(BaseApp.appContext, "privacy", true);
        // Sets the same launch state as later launches, so the welcome screen skips the dialog and
        // the guide.
        LaunchStateManager.getInstance().setState(3);
        long id = XGPushManager.deliverNotification(BaseApp.appContext, "订单提醒", "订单已发货", "{}");
        // Lets the posted notification be delivered before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = XGPushManager.clickNotification(BaseApp.appContext, id);
        // A tapped notification starts the welcome screen again, so the splash and its hand-over
        // still run.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, tapped).setup().get();
        assertEquals(LoginActivity.class.getName(), nextAfterSplash(welcome).getComponent().getClassName());
    }

    @Test
    public void refusingOrBackingOutOfTheDialogExits() {
        WelcomeActivity welcome = launch();
        // Cancelling the dialog closes the app without storing consent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(welcome.isFinishing());

        welcome = launch();
        // Back on the dialog counts as refusing it, and the consent flag stays false.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(welcome.isFinishing());
        assertEquals(false, SharedPrefs.get(BaseApp.appContext, "privacy", false));
    }

    @Test
    public void laterLaunchesSkipDialogAndGuide() {
        SharedPrefs.put(BaseApp.appContext, "privacy", true);
        LaunchStateManager.getInstance().setState(3);
        WelcomeActivity welcome = launch();
        // With consent already stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), nextAfterSplash(welcome).getComponent().getClassName());

        // Once someone is logged in, the start goes to MainActivity instead of login.
        logIn("7");
        welcome = launch();
        assertEquals(MainActivity.class.getName(), nextAfterSplash(welcome).getComponent().getClassName());
    }
}
