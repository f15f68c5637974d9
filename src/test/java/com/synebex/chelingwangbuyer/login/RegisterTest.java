/*
 * Runs the current registration flow from the login screen and checks what the backend's login and
 * users sections hold afterwards. A personal account goes through step one, then step two, then
 * the success screen. A company goes through step one, then the region-and-contact screen, and its
 * result is stored as an application rather than an account. The helpers state, captcha and
 * account are package-visible, and the other login tests use them to read the same backend
 * sections. Every test starts from LoginTest.USERS, and the company test loads AREAS on top of it.
 */
package com.synebex.chelingwangbuyer.login;

import static com.synebex.chelingwangbuyer.login.LoginTest.loggedIn;
import static com.synebex.chelingwangbuyer.login.LoginTest.login;
import static com.synebex.chelingwangbuyer.login.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyerAuthActivity;
import com.synebex.chelingwangbuyer.activity.ForgetPwdActivity;
import com.synebex.chelingwangbuyer.activity.LoginActivity;
import com.synebex.chelingwangbuyer.activity.RegisterActivity;
import com.synebex.chelingwangbuyer.activity.RegisterStepOneActivity;
import com.synebex.chelingwangbuyer.activity.RegisterStepTwoActivity;
import com.synebex.chelingwangbuyer.activity.RegisterStepTwoOtherActivity;
import com.synebex.chelingwangbuyer.activity.RegisterSuccessActivity;
import com.synebex.chelingwangbuyer.fragment.MineFragment;
import com.synebex.chelingwangbuyer.server.LoginArea;
import com.synebex.chelingwangbuyer.server.UserArea;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Registering from the login screen: trade, company type and position, then phone, image captcha,
 * SMS code and password (or, for a company, its region and contact), the success screen, and the
 * answers for a phone already registered.
 */
public class RegisterTest extends AppTestBase {
    /**
     * One province and one city with two districts; the default code 110102 picks the second
     * district, while the picker's first entry is 110101.
     */
    private static final String AREAS = "{\"login\": {\"areas\": {\"default_district_code\": \"110102\", \"provinces\": ["
            + "{\"name\": \"北京市\", \"cities\": [{\"name\": \"北京市\", \"districts\": ["
            + "{\"name\": \"东城区\", \"code\": \"110101\", \"tip\": \"东城区由东城服务站为您开通\"},"
            + "{\"name\": \"西城区\", \"code\": \"110102\", \"tip\": \"西城区由西城服务站为您开通\"}]}]}]}}}";

    @Before
    public void loadUsers() {
        backend.load(LoginTest.USERS);
    }

    /**
     * The login section holds shown captchas, SMS codes keyed by phone and then purpose, and
     * submitted company applications.
     */
    static LoginArea.State state() {
        return backend.section("login", LoginArea.State.class);
    }

    /** The digits of the captcha image shown last. */
    static String captcha() {
        // Keeps the value visited last while iterating over the captcha values, and stays null
        // when no captcha has been stored.
        String digits = null;
        for (String shown : state().captchas.values()) {
            digits = shown;
        }
        return digits;
    }

    /** The operator id and user of that phone, else null. */
    static Map.Entry<String, UserArea.User> account(String phone) {
        // Scans every user for the first one with that cellphone; the key of the entry is the
        // operator id that loggedIn() returns.
        for (Map.Entry<String, UserArea.User> entry : backend.section("users", UserArea.State.class).users.entrySet()) {
            if (phone.equals(entry.getValue().cellphone)) {
                return entry;
            }
        }
        return null;
    }

    /** Taps the row of the screen, then the row of the bottom dialog it opens. */
    private static void choose(Activity screen, int row, int dialogRow) {
        tap(screen, row);
        tap(ShadowDialog.getLatestDialog().findViewById(dialogRow));
    }

    private static RegisterStepOneActivity stepOne() {
        LoginActivity login = login();
        tap(login, R.id.tv_register);
        return opened(login, RegisterStepOneActivity.class);
    }

    @Test
    public void registerThroughTheStepsThenLogInWithTheNewAccount() {
        RegisterStepOneActivity one = stepOne();
        // The dialog rows chosen here give the labels asserted below and the profile codes trade
        // "1", company type "2" and position "20".
        choose(one, R.id.ll_a, R.id.ll_a);
        choose(one, R.id.ll_b, R.id.ll_b);
        choose(one, R.id.ll_c, R.id.ll_c);
        assertEquals("修理厂", text(one, R.id.tv_trade));
        assertEquals("专修厂", text(one, R.id.tv_company));
        assertEquals("员工", text(one, R.id.tv_position));
        tap(one, R.id.bt_next);

        RegisterStepTwoActivity two = opened(one, RegisterStepTwoActivity.class);
        type(two, R.id.et_phone, "13900000009");
        type(two, R.id.et_img_verify, captcha());
        tap(two, R.id.count_down_button);
        assertEquals("验证码发送成功", toast());
        // Once the code is sent, the button shows a countdown of seconds in place of its label.
        assertTrue(text(two, R.id.count_down_button).matches("\\d+秒后重新获取"));
        type(two, R.id.et_code, state().codes.get("13900000009").get("register"));
        type(two, R.id.et_password, "newpass9");
        // The suggested phone is stored in the profile as the inviter.
        type(two, R.id.et_suggest_phone, "13800000007");
        tap(two, R.id.bt_next);

        Map.Entry<String, UserArea.User> account = account("13900000009");
        JsonObject profile = account.getValue().profile;
        assertEquals("1", profile.get("trade").getAsString());
        assertEquals("2", profile.get("company_type").getAsString());
        assertEquals("20", profile.get("position").getAsString());
        assertEquals("13800000007", profile.get("inviter").getAsString());
        assertEquals(account.getKey(), loggedIn());
        // Registration logs the new operator in before it opens the success screen.
        Intent toSuccess = shadowOf(two).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());

        RegisterSuccessActivity success = start(RegisterSuccessActivity.class, toSuccess);
        assertEquals("注册成功", text(success, R.id.tv_success));
        assertEquals("进入首页", text(success, R.id.tv_main));
        tap(success, R.id.tv_main);
        MainActivity main = opened(success, MainActivity.class);
        tap(main, R.id.ll_mine);
        // The name in the Mine tab, the fragment at index 3, shows the new phone.
        assertEquals("13900000009", ((MineFragment) main.fragments.get(3)).tvName.getText().toString());
        // The screen is started again from the same intent, because the first instance already
        // left for MainActivity.
        success = start(RegisterSuccessActivity.class, toSuccess);
        tap(success, R.id.tv_auth);
        Intent toAuth = shadowOf(success).getNextStartedActivity();
        assertEquals(BuyerAuthActivity.class.getName(), toAuth.getComponent().getClassName());
        assertEquals("register", toAuth.getStringExtra("from"));

        // The password login at the end shows that the account can be used with the password set
        // at step two.
        LoginActivity login = login();
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_user_name, "13900000009");
        type(login, R.id.et_password, "newpass9");
        tap(login, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(account.getKey(), loggedIn());
    }

    @Test
    public void registrationRefusesMissingChoicesWrongCodesAndAnUntickedAgreement() {
        RegisterStepOneActivity one = stepOne();
        // The missing choices are reported one at a time, in the order trade, company type,
        // position.
        tap(one, R.id.bt_next);
        assertEquals("请选择所属行业", toast());
        choose(one, R.id.ll_a, R.id.ll_a);
        tap(one, R.id.bt_next);
        assertEquals("请选择公司类型", toast());
        choose(one, R.id.ll_b, R.id.ll_a);
        tap(one, R.id.bt_next);
        assertEquals("请选择职务", toast());
        assertNull(shadowOf(one).getNextStartedActivity());

        // Step two is started directly with a trade code, without going through step one.
        RegisterStepTwoActivity two = start(RegisterStepTwoActivity.class, intent(RegisterStepTwoActivity.class).putExtra("tradeCode", "3"));
        type(two, R.id.et_phone, "13900000009");
        tap(two, R.id.count_down_button);
        assertEquals("请输入图片验证码", toast());
        // The "x" prefix makes the captcha wrong, and no SMS code is stored for a wrong or missing
        // captcha.
        type(two, R.id.et_img_verify, "x" + captcha());
        tap(two, R.id.count_down_button);
        assertEquals("图片验证码错误", toast());
        assertTrue(state().codes.isEmpty());

        // The agreement box is ticked when the page opens, so the first refusal concerns the code,
        // and tapping iv_agree then unticks it.
        type(two, R.id.et_code, "000000");
        type(two, R.id.et_password, "newpass9");
        tap(two, R.id.bt_next);
        assertEquals("验证码错误", toast());
        tap(two, R.id.iv_agree);
        tap(two, R.id.bt_next);
        assertEquals("请阅读并同意汽配通用户协议", toast());
        assertNull(account("13900000009"));

        // Going back asks for confirmation, since the choices made on step one would be lost.
        tap(two, R.id.bt_back);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("重选行业后，您录入的信息将不会保存，是否确认重选？", ((TextView) confirm.findViewById(R.id.tv_mess)).getText().toString());
        tap(confirm.findViewById(R.id.tv_go));
        assertTrue(two.isFinishing());
    }

    @Test
    public void alreadyRegisteredPhoneOffersPasswordResetOrLogin() {
        RegisterStepTwoActivity two = start(RegisterStepTwoActivity.class, intent(RegisterStepTwoActivity.class).putExtra("tradeCode", "3"));
        type(two, R.id.et_phone, "13800000007");
        type(two, R.id.et_img_verify, captcha());
        tap(two, R.id.count_down_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The button keeps its label, so no countdown starts for a phone already registered.
        assertEquals("获取验证码", text(two, R.id.count_down_button));
        tap(dialog.findViewById(R.id.bt_forget));
        assertEquals(ForgetPwdActivity.class.getName(), next(two));
        assertTrue(two.isFinishing());

        // The older page answers the same phone with a toast and a dialog that offers login;
        // neither page stores a code.
        RegisterActivity older = start(RegisterActivity.class, intent(RegisterActivity.class));
        type(older, R.id.et_phone, "13800000007");
        type(older, R.id.et_img_verify, captcha());
        tap(older, R.id.count_down_button);
        assertEquals("该手机号已注册", toast());
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.bt_login));
        assertTrue(older.isFinishing());
        assertTrue(state().codes.isEmpty());
    }

    @Test
    public void companySignsUpWithItsRegionAndContact() {
        // Loaded after the users, so that the region screen has districts and a default to show.
        backend.load(AREAS);
        RegisterStepOneActivity one = stepOne();
        // The last trade row, ll_d, hides the company-type row; its trade code is "11".
        choose(one, R.id.ll_a, R.id.ll_d);
        assertEquals(View.GONE, one.findViewById(R.id.ll_b).getVisibility());
        assertFalse(one.findViewById(R.id.tv_company).isShown());
        tap(one, R.id.bt_next);

        RegisterStepTwoOtherActivity other = opened(one, RegisterStepTwoOtherActivity.class);
        assertEquals("北京市北京市西城区", text(other, R.id.tv_area));
        assertEquals("西城区由西城服务站为您开通", text(other, R.id.tv_area_help));
        tap(other, R.id.tv_area);
        // The picker's confirm button is found by its text in the window, and confirming without
        // scrolling picks the first district, 110101.
        tap(submitOf(other.getWindow().getDecorView()));
        assertEquals("北京市北京市东城区", text(other, R.id.tv_area));
        assertEquals("东城区由东城服务站为您开通", text(other, R.id.tv_area_help));

        tap(other, R.id.bt_next);
        assertEquals("请输入公司名称", toast());
        type(other, R.id.et_company, "畅行出行有限公司");
        type(other, R.id.et_phone, "010-88880000");
        type(other, R.id.et_contact, "赵六");
        tap(other, R.id.bt_next);
        // A company submission adds an application to the login section and does not create an
        // account.
        Map<String, String> application = state().applications.get(0);
        assertEquals("11", application.get("trade"));
        assertEquals("110101", application.get("area_code"));
        assertEquals("畅行出行有限公司", application.get("company_name"));
        assertEquals("赵六", application.get("contact_person"));

        RegisterSuccessActivity success = opened(other, RegisterSuccessActivity.class);
        assertEquals("提交成功", text(success, R.id.tv_success));
        assertEquals(View.GONE, success.findViewById(R.id.tv_auth).getVisibility());
        tap(success, R.id.tv_main);
        // The success screen hides verification and sends the user to login, because no one is
        // logged in.
        assertEquals(LoginActivity.class.getName(), next(success));
    }

    /** The picker's confirm button under that view. */
    private static View submitOf(View view) {
        // Searches depth-first, checking each view before its children, and returns the first text
        // view that reads "确定", or null when there is none.
        if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = submitOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
