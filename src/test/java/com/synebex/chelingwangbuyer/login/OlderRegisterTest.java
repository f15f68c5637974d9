/*
 * Drives the older registration screens through their own intents and checks the result in the
 * backend state and the logged-in operator. Both tests share the users that LoginTest.USERS loads.
 * Each test also uses RegisterTest's readers for the captcha, the SMS codes and the accounts. The
 * first test goes from the industry screen through one combined page to MainActivity. The second
 * starts the trade step with the account data already in its intent, and then finishes
 * registration through the terms dialog.
 */
package com.synebex.chelingwangbuyer.login;

import static com.synebex.chelingwangbuyer.login.LoginTest.loggedIn;
import static com.synebex.chelingwangbuyer.login.LoginTest.next;
import static com.synebex.chelingwangbuyer.login.RegisterTest.account;
import static com.synebex.chelingwangbuyer.login.RegisterTest.captcha;
import static com.synebex.chelingwangbuyer.login.RegisterTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.RegistAgreeActivity;
import com.synebex.chelingwangbuyer.activity.RegisterActivity;
import com.synebex.chelingwangbuyer.activity.RegisterInfoActivity;
import com.synebex.chelingwangbuyer.activity.RegisterNextActivity;
import com.synebex.chelingwangbuyer.server.UserArea;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older registration, which nothing in the app opens: industry, company type and identity, then
 * one page with captcha, SMS code, member name and password (and its user agreement); and the
 * trade step that registers with values given to it and asks for the terms.
 */
public class OlderRegisterTest extends AppTestBase {

    @Before
    public void loadUsers() {
        // String.replace inserts a reg_terms page at every occurrence of the pages object's
        // opening, so the agreement screen has known HTML to load.
        backend.load(LoginTest.USERS.replace("\"pages\": {", "\"pages\": {\"reg_terms\": \"<p>用户注册协议正文</p>\", "));
    }

    /**
     * The first row of each dialog gives trade "1", company type "1" and position "10", the last
     * shown as the label asserted below.
     */
    @Test
    public void registerThroughIndustryAndOnePage() {
        RegisterInfoActivity info = start(RegisterInfoActivity.class, intent(RegisterInfoActivity.class));
        tap(info, R.id.bt_next);
        assertEquals("请选择所属的行业", toast());
        // The second row refuses to open before an industry is chosen, so the choices must be made
        // in order a, b, c.
        tap(info, R.id.ll_b);
        assertEquals("请先选择所属的行业", toast());
        tap(info, R.id.ll_a);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_a));
        tap(info, R.id.ll_b);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_a));
        tap(info, R.id.ll_c);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_a));
        assertEquals("老板", text(info, R.id.tv_position));
        tap(info, R.id.bt_next);

        RegisterActivity register = opened(info, RegisterActivity.class);
        TextView agreement = register.findViewById(R.id.tv_agreement);
        tapLink(agreement, 0);
        RegistAgreeActivity terms = opened(register, RegistAgreeActivity.class);
        // The terms screen loads the backend's reg_terms HTML through loadDataWithBaseURL, not a
        // URL, so the data string is compared as it was inserted.
        assertEquals("<p>用户注册协议正文</p>", shadowOf((WebView) terms.findViewById(R.id.web_rule)).getLastLoadDataWithBaseURL().data);

        type(register, R.id.et_phone, "13900000011");
        // The image captcha must be right before the SMS code is sent, and the code is read from
        // the backend's store under this phone and the purpose "register".
        type(register, R.id.et_img_verify, captcha());
        tap(register, R.id.count_down_button);
        assertEquals("验证码发送成功", toast());
        type(register, R.id.et_code, state().codes.get("13900000011").get("register"));
        type(register, R.id.et_password, "oldpass1");
        // Everything except the member name is filled in, so the refusal names that field alone.
        tap(register, R.id.bt_next);
        assertEquals("请设置会员名", toast());
        type(register, R.id.et_user_name, "老会员");
        tap(register, R.id.bt_next);

        // A successful submission here logs in at once and goes to MainActivity, without a success
        // screen.
        assertEquals("登录成功", toast());
        assertEquals(MainActivity.class.getName(), next(register));
        Map.Entry<String, UserArea.User> account = account("13900000011");
        assertEquals("老会员", account.getValue().username);
        JsonObject profile = account.getValue().profile;
        assertEquals("1", profile.get("trade").getAsString());
        assertEquals("1", profile.get("company_type").getAsString());
        assertEquals("10", profile.get("position").getAsString());
        // The key of the account entry is the operator id, which is what loggedIn() reports.
        assertEquals(account.getKey(), loggedIn());
    }

    @Test
    public void tradeStepRegistersThenAgreesToTheTermsAndLogsIn() {
        // Seeds the code the intent carries as its captcha extra; the singleton map is wrapped in
        // a HashMap because singletonMap cannot be changed.
        state().codes.put("13900000012", new HashMap<>(Collections.singletonMap("register", "135790")));
        Intent intent = intent(RegisterNextActivity.class).putExtra("phone", "13900000012").putExtra("captcha", "135790")
                .putExtra("username", "新会员").putExtra("password", "newpass2");
        RegisterNextActivity next = start(RegisterNextActivity.class, intent);
        tap(next, R.id.bt_submit);
        assertEquals("请选择行业或身份", toast());
        // On this screen the row itself sets the choice, with no dialog, and it gives trade "2".
        tap(next, R.id.ll_b);
        tap(next, R.id.bt_submit);

        // The account already exists after the first submit, but without agreed terms, until the
        // dialog below is confirmed.
        UserArea.User user = account("13900000012").getValue();
        assertEquals("2", user.profile.get("trade").getAsString());
        assertFalse(user.terms_agreed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.tv_go));
        assertEquals("注册成功", toast());
        assertEquals(MainActivity.class.getName(), next(next));
        // The user fetched before the dialog now reads true, so the backend changes that same
        // object in place.
        assertTrue(user.terms_agreed);
        assertEquals(account("13900000012").getKey(), loggedIn());
    }
}
