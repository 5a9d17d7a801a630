/*
 * Changes 1001's password through SettingActivity and PasswordActivity, then clears the
 * preferences to act as a guest. A login with the old password must be refused and store no UID,
 * and a login with the new password through PhoneLoginTest.logIn must succeed. The finally block
 * posts upPassword straight to the server to put back the seed password, because the server keeps
 * the change and other tests log in as 1001 with the old password.
 */
package com.java.letao.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.user.widget.LoginActivity;
import com.java.letao.user.widget.PasswordActivity;
import com.java.letao.user.widget.SettingActivity;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity -> PasswordActivity; upPassword swaps 1001's password (restored at the end). */
public class PasswordTest extends AppTestBase {

    /**
     * The seed password of phone 13800000001, which is user 1001.
     */
    private static final String OLD = "letao1001";
    private static final String NEW = "letao1001-new";

    @Test
    public void newPasswordWorksAtLoginAndOldOneFails() throws Exception {
        try {
            loggedIn("1001", "oLetao1001", "1");
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            setting.findViewById(R.id.upPassword).performClick();
            Intent intent = shadowOf(setting).getNextStartedActivity();
            assertEquals(PasswordActivity.class.getName(), intent.getComponent().getClassName());
            PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
            type(password, R.id.password, OLD);
            type(password, R.id.newPassword, NEW);
            // The third field repeats the new password as confirmation, and it gets the same text.
            type(password, R.id.oonceNewPassword, NEW);
            password.findViewById(R.id.submit).performClick();
            // PasswordActivity finishes itself once the change is accepted, so finishing marks
            // success before the toast is read.
            waitFor(password::isFinishing);
            assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

            // Clearing the stored preferences removes the UID, so the following login starts from
            // a logged-out state.
            SPUtils.clear(context());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.phone, "13800000001");
            type(login, R.id.password, OLD);
            login.findViewById(R.id.setting_success).performClick();
            waitFor(() -> "账号密码错误,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
            // A refused login leaves UID at its empty default.
            assertEquals("", SPUtils.get(context(), "UID", ""));

            PhoneLoginTest.logIn(login, "13800000001", NEW);
            assertEquals("1001", SPUtils.get(context(), "UID", ""));
        } finally {
            // back to the seed password for the other tests
            restore(NEW, OLD);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** upPassword straight to the server, whatever the password is now. */
    private static void restore(String from, String to) throws Exception {
        // The host comes from the system property letao.host rather than the app's configuration.
        String url = System.getProperty("letao.host") + "upPassword";
        String md5 = StringUtils.MD5Encode(to, "utf-8");
        // The form matches the screen's request: uid, the MD5 of the current password, and the MD5
        // of the target password twice as nPassword and oncePassword.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(new FormBody.Builder()
                .add("uid", "1001").add("password", StringUtils.MD5Encode(from, "utf-8"))
                .add("nPassword", md5).add("oncePassword", md5).build()).build()).execute()) {
            // Only the HTTP status is checked, not the answer's code.
            assertTrue(response.isSuccessful());
        }
    }
}
