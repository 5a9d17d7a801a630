/*
 * Covers phone login. The first test goes from WeChatLogin's 手机号登录 into LoginActivity and logs in
 * as 1001. It checks the stored UID, agency and openId, the toast, that the screen finishes, and
 * that the started MainActivity opens on tab_user. The second test checks that the progress dialog
 * closes in three cases: when binding the kept WeChat openId is refused, when the server drops
 * between login and binding, and when it is down from the start. submit types and taps; logIn adds
 * the wait for MainActivity and is reused by PasswordTest.
 */
package com.java.letao.user;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.WeChatLogin;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.LoginActivity;
import com.java.letao.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChatLogin -> 手机号登录 -> LoginActivity; 1001 logs in and lands on 我的. */
public class PhoneLoginTest extends AppTestBase {

    @Test
    public void partnerLogsInWithPhoneAndPassword() {
        WeChatLogin weChatLogin = Robolectric.buildActivity(WeChatLogin.class).setup().get();
        weChatLogin.findViewById(R.id.phone_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(weChatLogin).getNextStartedActivity()).setup().get();

        Intent main = logIn(login, "13800000001", "letao1001");

        assertEquals("1001", SPUtils.get(context(), "UID", ""));
        assertEquals("1", SPUtils.get(context(), "agency", ""));
        assertEquals("oLetao1001", SPUtils.get(context(), "openId", ""));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(((RadioButton) home.findViewById(R.id.tab_user)).isChecked());
    }

    @Test
    public void progressEndsWhenBindingOrLoginFails() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the WeChat account kept here is 1003's: binding it to 1002 is refused
        SPUtils.put(context(), "openId", "oLetao1003");
        submit(login, "13800000002", "letao1002");
        waitFor(PhoneLoginTest::noProgress);
        // The refused binding does not undo the login itself: UID 1002 is still stored.
        assertEquals("1002", SPUtils.get(context(), "UID", ""));

        // the server goes down after answering the login, before the binding
        submit(login, "13800000002", "letao1002");
        // Polls every 10 ms until the login request is no longer running, so the server goes down
        // only before the binding.
        while (requestsRunning()) {
            Thread.sleep(10);
        }
        serverDown(() -> waitFor(PhoneLoginTest::noProgress));

        serverDown(() -> {
            submit(login, "13800000001", "letao1001");
            waitFor(PhoneLoginTest::noProgress);
        });
        // None of the failed attempts closes LoginActivity.
        assertFalse(login.isFinishing());
    }

    /** Types phone and password and taps 登录, which shows the progress dialog. */
    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.setting_success).performClick();
        // The latest dialog Robolectric recorded is the progress dialog, and it must be showing
        // right after the tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static boolean noProgress() {
        // True when no recorded dialog is showing, which includes the case where none was ever
        // shown.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** Types phone and password, taps 登录 and waits for the MainActivity the login opens. */
    static Intent logIn(LoginActivity login, String phone, String password) {
        submit(login, phone, password);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in the array, which the lambda can assign to.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // "4" is the extra that selects the 我的 tab.
        assertEquals("4", next[0].getStringExtra("value"));
        return next[0];
    }
}
