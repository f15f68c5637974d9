/*
 * Tests changing the login password and the bound phone with SMS codes, against a backend seeded
 * with two users and signed in as 1001. The codes come from the backend's account section, keyed
 * by phone and then by use, so the tests can type back the code that was really sent. Each screen
 * is built from the intent the previous one started, so the extras passed between screens are
 * checked too. toast() reads the latest toast, and settle waits for backend replies.
 */
package com.synebex.chelingwangbuyer.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.UpdatePhoneActivity;
import com.synebex.chelingwangbuyer.activity.UpdatePhoneNextActivity;
import com.synebex.chelingwangbuyer.activity.UpdatePwdActivity;
import com.synebex.chelingwangbuyer.activity.UserInfoActivity;
import com.synebex.chelingwangbuyer.server.AccountArea;
import com.synebex.chelingwangbuyer.server.UserArea;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Changing the login password and the bound phone with SMS codes, reached from the account screen.
 */
public class PhonePasswordTest extends AppTestBase {

    @Before
    public void userLoggedIn() {
        // The second user's phone counts as bound to another account in the refusal tests.
        backend.load("{\"users\": {\"users\": {\"1001\": {\"cellphone\": \"13812345678\", \"password\": \"secret1\","
                + " \"profile\": {\"realname\": \"王师傅\"}},"
                + " \"1002\": {\"cellphone\": \"13900000002\", \"password\": \"other22\"}}}}");
        logIn("1001");
    }

    /** The code the SMS gateway sent to the phone for that use. */
    private static String smsCode(String phone, String type) {
        // If no code was sent to that phone, the outer map has no entry and the second lookup
        // throws, so tests that expect no code check the outer map directly.
        return backend.section("account", AccountArea.State.class).codes.get(phone).get(type);
    }

    private static UserInfoActivity accountScreen() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        return info;
    }

    @Test
    public void passwordIsChangedWithAnSmsCode() {
        UserInfoActivity info = accountScreen();
        tap(info.llPwd);
        // Building the password screen from the intent the account row started keeps the
        // navigation under test.
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("修改登录密码", pwd.tvTitle.getText().toString());
        pwd.et_phone.setText("13812345678");
        tap(pwd.countDownButton);
        settle();
        assertEquals("验证码发送成功", toast());
        // A successful send is expected to disable the button while it counts down.
        assertFalse(pwd.countDownButton.isEnabled());
        // Codes for a password change are stored under the "login_password" use.
        pwd.et_code.setText(smsCode("13812345678", "login_password"));
        pwd.etNewPwd.setText("newpass9");
        tap(pwd.findViewById(R.id.bt_next));
        settle();
        assertEquals("修改成功", toast());
        assertTrue(pwd.isFinishing());
        assertEquals("newpass9", UserArea.user(backend, "1001").password);
    }

    @Test
    public void passwordRefusals() {
        // Built without an intent, the screen is tested on its own, and its checks are walked
        // through in order.
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        tap(pwd.countDownButton);
        assertEquals("请输入手机号", toast());
        // Ten digits is one digit short, so the format check refuses it.
        pwd.et_phone.setText("1381234567");
        tap(pwd.countDownButton);
        assertEquals("手机号格式不正确", toast());
        // This phone belongs to the other user, so the backend refuses it and the button must stay
        // enabled.
        pwd.et_phone.setText("13900000002");
        tap(pwd.countDownButton);
        settle();
        assertEquals("手机号与当前绑定手机号不一致", toast());
        assertTrue(pwd.countDownButton.isEnabled());
        pwd.et_phone.setText("13812345678");
        tap(pwd.countDownButton);
        // One more tap right after is expected to give the repeat-click toast rather than a new
        // send.
        assertEquals("正在操作中，请勿重复点击", toast());

        // Next checks the code first and the new password second.
        tap(pwd.findViewById(R.id.bt_next));
        assertEquals("请输入短信验证码", toast());
        // No code was sent successfully in this test, so this code is expected to be refused and
        // the password left as seeded.
        pwd.et_code.setText("000000");
        tap(pwd.findViewById(R.id.bt_next));
        assertEquals("请输入新密码", toast());
        pwd.etNewPwd.setText("newpass9");
        tap(pwd.findViewById(R.id.bt_next));
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(pwd.isFinishing());
        assertEquals("secret1", UserArea.user(backend, "1001").password);
    }

    @Test
    public void boundPhoneIsChangedInTwoSteps() {
        UserInfoActivity info = accountScreen();
        tap(info.llPhone);
        UpdatePhoneActivity first = Robolectric.buildActivity(UpdatePhoneActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The shown phone keeps the first three and last four digits and masks the middle four.
        assertEquals("138****5678", first.tvPhone.getText().toString());
        tap(first.countDownButton);
        settle();
        assertEquals("验证码发送成功", toast());
        // The code for the current phone is stored under the "old_cellphone" use.
        first.etCode.setText(smsCode("13812345678", "old_cellphone"));
        tap(first.findViewById(R.id.bt_next));
        // Step 2 is started for a result and carries the current phone as an extra.
        Intent next = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals("13812345678", next.getStringExtra("old_cellphone"));

        UpdatePhoneNextActivity second = Robolectric.buildActivity(UpdatePhoneNextActivity.class, next).setup().get();
        assertEquals("更改绑定手机号", second.tvTitle.getText().toString());
        second.etPhone.setText("13700000007");
        tap(second.countDownButton);
        settle();
        // The code for the new phone is stored under the "new_cellphone" use.
        second.etCode.setText(smsCode("13700000007", "new_cellphone"));
        tap(second.findViewById(R.id.bt_next));
        settle();
        assertEquals("修改成功", toast());
        assertTrue(second.isFinishing());
        // Success must close both steps and update the masked phone on the account screen.
        assertTrue(first.isFinishing());
        assertEquals("137****0007", info.tvPhone.getText().toString());
        assertEquals("13700000007", UserArea.user(backend, "1001").cellphone);
    }

    @Test
    public void phoneChangeRefusalsAndInputKeptBetweenSteps() {
        // Step 1 is opened directly with a phone extra, with no account screen involved.
        Intent open = new Intent().putExtra("phone", "13812345678");
        UpdatePhoneActivity first = Robolectric.buildActivity(UpdatePhoneActivity.class,
                open.setClass(RuntimeEnvironment.application, UpdatePhoneActivity.class)).setup().get();
        tap(first.findViewById(R.id.bt_next));
        assertEquals("请输入验证码", toast());
        // Step 1 goes on to step 2 with any code; the code is only judged at the final submit.
        first.etCode.setText("111111");
        tap(first.findViewById(R.id.bt_next));
        Intent next = shadowOf(first).getNextStartedActivityForResult().intent;

        UpdatePhoneNextActivity second = Robolectric.buildActivity(UpdatePhoneNextActivity.class, next).setup().get();
        tap(second.findViewById(R.id.bt_next));
        assertEquals("请输入新绑定手机号", toast());
        // A phone bound to another user is refused, and no code may be stored for it.
        second.etPhone.setText("13900000002");
        tap(second.countDownButton);
        settle();
        assertEquals("该手机号已被绑定", toast());
        assertNull(backend.section("account", AccountArea.State.class).codes.get("13900000002"));
        second.etPhone.setText("13700000007");
        tap(second.findViewById(R.id.bt_next));
        assertEquals("请输入验证码", toast());
        second.etCode.setText("222222");
        tap(second.findViewById(R.id.bt_next));
        settle();
        // The final submit fails on the step-1 code, so the bound phone must stay unchanged.
        assertEquals("原手机号验证码错误", toast());
        assertEquals("13812345678", UserArea.user(backend, "1001").cellphone);

        // Back from step 2 hands the typed phone and code to step 1, which offers them again.
        tap(second.findViewById(R.id.bt_back));
        // The result is handed back by hand because separately built activities do not pass
        // results to each other here.
        shadowOf(first).receiveResult(next, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        tap(first.findViewById(R.id.bt_next));
        Intent again = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals("13700000007", again.getStringExtra("new_cellphone"));
        // Step 1 must send the phone and code it got back into the next step-2 intent.
        assertEquals("222222", again.getStringExtra("new_code"));
    }
}
