/*
 * Users 7 and 8, keyed by operator id, can log in by password or by SMS code. User 7 has already
 * agreed to the terms, and user 8 has not. loggedIn maps the token the app saved back to an
 * operator id through the backend's sessions, and next reads which screen a step started. Each
 * test checks the toast, the next screen and the stored state, so a refusal must leave no session
 * and start no screen.
 */
package com.synebex.chelingwangbuyer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.AgreementsActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.WelcomeActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.server.Backend;
import com.synebex.chelingwangbuyer.server.LoginArea;
import com.synebex.chelingwangbuyer.server.UserArea;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LaunchStateManager;
import unnamed.SharedPrefs;

/**
 * Logging in on LoginActivity: by password, by SMS code, the terms a user must agree to first, and
 * the refusals; and the next start of a logged-in user, from the splash to home.
 */
public class LoginTest extends AppTestBase {
    /**
     * The keys "7" and "8" are the operator ids that loggedIn returns. The user_id values "70" and
     * "80" are different, and they are what the app saves under "user_id". The agreement page has
     * a {name} placeholder.
     */
    static final String USERS = "{\"users\": {\"users\": {"
            + "\"7\": {\"cellphone\": \"13800000007\", \"password\": \"secret7\", \"user_id\": \"70\", \"terms_agreed\": true},"
            + "\"8\": {\"cellphone\": \"13800000008\", \"password\": \"secret8\", \"user_id\": \"80\"}}},"
            + " \"login\": {\"pages\": {\"pingan_auth\": \"<p>数字用户协议，用户：{name}</p>\"}}}";

    @Before
    public void loadUsers() {
        backend.load(USERS);
    }

    static LoginActivity login() {
        return start(LoginActivity.class, intent(LoginActivity.class));
    }

    static UserArea.User user(String id) {
        return backend.section("users", UserArea.State.class).users.get(id);
    }

    /** The operator id whose session the app keeps, else null. */
    static String loggedIn() {
        // Looks up the saved token in the backend's session map and gives null when no session
        // matches it.
        String token = (String) SharedPrefs.get(BaseApp.appContext, "token", "");
        return backend.section("sessions", Backend.Sessions.class).tokens.get(token);
    }

    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, so refusals can be checked with assertNull.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void passwordLoginOpensHomeAndTheNextStartGoesThere() {
        LoginActivity login = login();
        // The screen opens in SMS code mode, and this tap switches it to password mode.
        tap(login, R.id.tv_login_type);
        assertEquals("账号密码登录", text(login, R.id.tv_title));
        type(login, R.id.et_user_name, "13800000007");
        type(login, R.id.et_password, "secret7");
        tap(login, R.id.bt_login);

        assertEquals("登录成功", toast());
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        assertEquals("7", loggedIn());
        assertEquals("7", BaseApp.currentUser.getOperator_id());
        assertEquals("70", SharedPrefs.get(BaseApp.appContext, "user_id", ""));
        // A successful login also registers a push token for the user.
        assertFalse(user("7").push_token.isEmpty());

        // Privacy agreement and launch state are set as after a first run, so the splash screen
        // goes straight to home after a second.
        SharedPrefs.put(BaseApp.appContext, "privacy", true);
        LaunchStateManager.getInstance().setState(3);
        WelcomeActivity welcome = start(WelcomeActivity.class, intent(WelcomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), next(welcome));
    }

    @Test
    public void smsCodeLoginWithTheCodeSent() {
        LoginActivity login = login();
        type(login, R.id.et_user_name, "13800000007");
        tap(login, R.id.bt_pass_type);
        assertEquals("验证码发送成功", toast());
        // After sending, the button shows a countdown of seconds instead of its label.
        assertTrue(text(login, R.id.bt_pass_type).matches("\\d+秒"));

        // The code is read from the backend, keyed by phone number and then by purpose.
        String code = backend.section("login", LoginArea.State.class).codes.get("13800000007").get("login");
        type(login, R.id.et_password, code);
        tap(login, R.id.bt_login);
        assertEquals("登录成功", toast());
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("7", loggedIn());
    }

    @Test
    public void termsAnswerOpensTheAgreementsThenAgreeingLogsIn() {
        LoginActivity login = login();
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_user_name, "13800000008");
        type(login, R.id.et_password, "secret8");
        tap(login, R.id.bt_login);
        // User 8 has not agreed to the terms, so a dialog appears instead of home.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(next(login));

        tap(dialog.findViewById(R.id.tv_data));
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals("pingan_auth", terms.getStringExtra("from"));
        AgreementsActivity agreements = start(AgreementsActivity.class, terms);
        assertEquals("平安数字用户服务协议", text(agreements, R.id.tv_title));
        // The {name} placeholder is filled with the phone number.
        assertEquals("<p>数字用户协议，用户：13800000008</p>",
                shadowOf((WebView) agreements.findViewById(R.id.web_rule)).getLastLoadDataWithBaseURL().data);
        tap(dialog.findViewById(R.id.tv_pingan));
        assertEquals("pingan_terms", shadowOf(login).getNextStartedActivity().getStringExtra("from"));

        // Agreeing closes the dialog, records terms_agreed and then finishes the login.
        tap(dialog.findViewById(R.id.tv_go));
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(user("8").terms_agreed);
        assertEquals("8", loggedIn());
    }

    @Test
    public void emptyOrShortInputIsRefusedBeforeAnyCall() {
        LoginActivity login = login();
        tap(login, R.id.bt_pass_type);
        assertEquals("请输入手机号", toast());
        tap(login, R.id.bt_login);
        assertEquals("请输入手机号", toast());
        // A ten-digit number fails the format check when sending a code. In SMS mode, login asks
        // for the code first.
        type(login, R.id.et_user_name, "1380000000");
        tap(login, R.id.bt_pass_type);
        assertEquals("手机号格式不正确", toast());
        tap(login, R.id.bt_login);
        assertEquals("请输入验证码", toast());
        tap(login, R.id.tv_login_type);
        tap(login, R.id.bt_login);
        assertEquals("请输入密码", toast());

        // No code was issued for any of these refusals.
        assertTrue(backend.section("login", LoginArea.State.class).codes.isEmpty());
        assertNull(next(login));
    }

    @Test
    public void backendRefusalsShowItsMessage() {
        LoginActivity login = login();
        type(login, R.id.et_user_name, "13900000000");
        tap(login, R.id.bt_pass_type);
        assertEquals("该手机号未注册", toast());
        // A refused send leaves the button label as it was, with no countdown.
        assertEquals("获取验证码", text(login, R.id.bt_pass_type));

        type(login, R.id.et_user_name, "13800000007");
        // No code was sent to this number in this test, so any code is wrong.
        type(login, R.id.et_password, "123456");
        tap(login, R.id.bt_login);
        assertEquals("验证码错误", toast());

        tap(login, R.id.tv_login_type);
        // User 8's password with user 7's phone is refused.
        type(login, R.id.et_password, "secret8");
        tap(login, R.id.bt_login);
        assertEquals("用户名或密码错误", toast());
        assertNull(next(login));
        assertNull(loggedIn());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        LoginActivity login = login();
        // The first back press only warns; the second closes the screen.
        login.onBackPressed();
        assertEquals("再按一次退出应用", toast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
