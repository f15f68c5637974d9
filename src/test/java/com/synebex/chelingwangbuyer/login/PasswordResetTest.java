/*
 * Covers the forgotten-password path: the login screen, then the SMS code page, then the
 * new-password page, and back to login. The backend password and sessions are checked along the
 * way. The tests use LoginTest's users and its login helpers, and read the SMS code from
 * RegisterTest.state(). Checks are tested in a fixed order: phone, then registration, then code
 * presence on the first page; password, then code on the second.
 */
package com.synebex.chelingwangbuyer.login;

import static com.synebex.chelingwangbuyer.login.LoginTest.loggedIn;
import static com.synebex.chelingwangbuyer.login.LoginTest.login;
import static com.synebex.chelingwangbuyer.login.LoginTest.next;
import static com.synebex.chelingwangbuyer.login.LoginTest.user;
import static com.synebex.chelingwangbuyer.login.RegisterTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.ForgetPwdActivity;
import com.synebex.chelingwangbuyer.activity.ForgetPwdNextActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.server.Backend;

import org.junit.Before;
import org.junit.Test;

/**
 * Resetting a forgotten password from the login screen: SMS code, new password, and the login screen
 * filled in with it.
 */
public class PasswordResetTest extends AppTestBase {

    @Before
    public void loadUsers() {
        backend.load(LoginTest.USERS);
    }

    /**
     * The forgot-password link is reached after tv_login_type is tapped on the fresh login screen.
     */
    private static ForgetPwdActivity forgetPwd() {
        LoginActivity login = login();
        tap(login, R.id.tv_login_type);
        tap(login, R.id.tv_forget_pwd);
        return opened(login, ForgetPwdActivity.class);
    }

    @Test
    public void resetAForgottenPasswordAndLogInWithTheNewOne() {
        // A session opened before the reset, so that its removal can be checked afterwards.
        String oldToken = backend.newToken("7");
        ForgetPwdActivity forget = forgetPwd();
        type(forget, R.id.et_phone, "13800000007");
        tap(forget, R.id.count_down_button);
        assertEquals("验证码发送成功", toast());
        // Reset codes are stored under the purpose "password", apart from the registration codes.
        type(forget, R.id.et_code, state().codes.get("13800000007").get("password"));
        tap(forget, R.id.bt_next);

        ForgetPwdNextActivity reset = opened(forget, ForgetPwdNextActivity.class);
        type(reset, R.id.et_pwd, "fresh777");
        tap(reset, R.id.bt_submit);
        assertEquals("修改成功", toast());
        assertEquals("fresh777", user("7").password);
        // Changing the password drops the earlier session's token from the backend.
        assertNull(backend.section("sessions", Backend.Sessions.class).tokens.get(oldToken));
        Intent toLogin = shadowOf(reset).getNextStartedActivity();
        assertEquals("reset", toLogin.getStringExtra("from"));

        // Starting login from the reset's own intent shows the password-login mode with the phone
        // filled in; tapping login with nothing typed then succeeds.
        LoginActivity login = start(LoginActivity.class, toLogin);
        assertEquals("账号密码登录", text(login, R.id.tv_title));
        assertEquals("13800000007", text(login, R.id.et_user_name));
        tap(login, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("7", loggedIn());
    }

    @Test
    public void resetRefusesAMissingPhoneOrCodeAndAWrongCode() {
        ForgetPwdActivity forget = forgetPwd();
        tap(forget, R.id.count_down_button);
        assertEquals("请输入手机号", toast());
        type(forget, R.id.et_phone, "13900000000");
        tap(forget, R.id.count_down_button);
        assertEquals("该手机号未注册", toast());
        // The first page checks only that a code was typed; the code itself is verified when the
        // new password is submitted.
        tap(forget, R.id.bt_next);
        assertEquals("请输入短信验证码", toast());
        assertNull(shadowOf(forget).getNextStartedActivity());

        // The reset page is started directly with a wrong code, skipping the first page.
        Intent intent = intent(ForgetPwdNextActivity.class).putExtra("phone", "13800000007").putExtra("captcha", "000000");
        ForgetPwdNextActivity reset = start(ForgetPwdNextActivity.class, intent);
        tap(reset, R.id.bt_submit);
        // The missing password is reported before the code is checked.
        assertEquals("请输入新密码", toast());
        type(reset, R.id.et_pwd, "fresh777");
        tap(reset, R.id.bt_submit);
        assertEquals("验证码错误", toast());
        // A wrong code leaves the stored password as it was and keeps the page open for another
        // try.
        assertEquals("secret7", user("7").password);
        assertTrue(!reset.isFinishing());
    }
}
