/*
 * Covers each screen's refusals of blank or wrong input and its handling of specific server answer
 * codes, against the test server set up by AppTestBase. Local refusals are checked with submit,
 * which taps and reads the latest toast at once. Server answers are awaited with waitFor on a
 * toast or a stored preference. Most methods first seed the stored preferences through loggedIn or
 * keptPhoneLogin, because the screens read UID, openId and the kept phone login from SPUtils. The
 * WeChat binding method restores the seeded account in a finally block, so the server data other
 * tests rely on is unchanged.
 */
package com.java.letao.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.LoginActivity;
import com.java.letao.user.widget.PasswordActivity;
import com.java.letao.user.widget.PaymentActivity;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.StringUtils;
import com.java.letao.wxapi.WXEntryActivity;
import com.java.letao.wxapi.WeChatLoginTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The branches on the server's answer codes and the refusals of empty or wrong input, one method per
 * screen: LoginActivity, WXEntryActivity, HomeCodePopWindow, PasswordActivity, PaymentActivity.
 */
public class AnswerCodesTest extends AppTestBase {

    @Test
    public void loginRefusesEmptyFieldsAndAsksToBindWeChat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the phone check comes first.
        submit(login, R.id.setting_success, "账号不能为空");
        type(login, R.id.phone, "13800000002");
        // A whitespace-only password is refused as empty, just like no input.
        type(login, R.id.password, "  ");
        submit(login, R.id.setting_success, "密码不能为空");

        // code 6 for 1002, which has no WeChat bound
        type(login, R.id.password, "letao1002");
        login.findViewById(R.id.setting_success).performClick();
        // Waiting on the stored UID marks that the server's answer has been handled.
        waitFor(() -> "1002".equals(SPUtils.get(context(), "UID", "")));
        assertEquals("0", SPUtils.get(context(), "agency", ""));
        // No openId is stored, because this account has no WeChat bound.
        assertEquals("", SPUtils.get(context(), "openId", ""));
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getContentView()).contains("请绑定微信号码"));
        prompt.getContentView().findViewById(R.id.btn_ok).performClick();
        // Confirming the prompt tries to reach the WeChat client, which the test device lacks, so
        // only a toast follows and no activity starts.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatEntryBindsThePhoneAccount() throws IOException {
        // 7: the kept phone password is wrong
        keptPhoneLogin("1002", "13800000002", "wrong");
        // Only the argument to weChatAnswer differs among the three cases: it selects the WeChat
        // answer the entry screen receives.
        Robolectric.buildActivity(WXEntryActivity.class, WeChatLoginTest.weChatAnswer("Letao7")).setup();
        waitFor(() -> "账号密码错误,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));

        // 5: the WeChat account belongs to 1003; everything stored is dropped
        keptPhoneLogin("1002", "13800000002", "letao1002");
        Robolectric.buildActivity(WXEntryActivity.class, WeChatLoginTest.weChatAnswer("Letao1003")).setup();
        waitFor(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // UID and openId are both empty, so the kept phone login was dropped along with the rest.
        assertEquals("", SPUtils.get(context(), "UID", ""));
        assertEquals("", SPUtils.get(context(), "openId", ""));

        // 6: 1001 with its own WeChat account
        try {
            // The try/finally runs the server-side restore even when an assertion here fails.
            keptPhoneLogin("1001", "13800000001", "letao1001");
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WeChatLoginTest.weChatAnswer("Letao1001")).setup().get();
            Intent[] main = new Intent[1];
            // The one-element array lets the lambda keep the intent it polled, since a lambda
            // cannot assign a local variable.
            waitFor(() -> (main[0] = shadowOf(entry).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
            // value "4" opens the launcher on 我的, as LaunchTest checks.
            assertEquals("4", main[0].getStringExtra("value"));
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals("oLetao1001", SPUtils.get(context(), "openId", ""));
            assertEquals("1001", SPUtils.get(context(), "UID", ""));
            assertEquals("1", SPUtils.get(context(), "agency", ""));
        } finally {
            // the binding took the WeChat name and picture: back to the seed's
            assertTrue(post("bindwxinfo", "openId", "oLetao1001", "unionId", "uLetao1001", "phone", "13800000001", "nickName", "乐淘小店",
                    "userPicture", "img/u1001.png", "invitationCode", "", "password", StringUtils.MD5Encode("letao1001", "utf-8"))
                    .contains("\"code\":6"));
        }
    }

    @Test
    public void invitationCodeDialogRefusesEmptyAndWrongCodes() {
        // signed in with WeChat, not yet bound to an inviter: 我的 login row opens the dialog
        loggedIn("", "oLetaoGuest", "");
        MainActivity main = MyPageTest.openMyTab();
        waitFor(() -> true);
        main.findViewById(R.id.login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The dialog's button is a View, so the View overload of submit is used.
        submit(dialog.findViewById(R.id.btn_ok), "邀请码不能为空");
        ((EditText) dialog.findViewById(R.id.invitationCode)).setText("LT9999");
        dialog.findViewById(R.id.btn_ok).performClick();
        // A wrong code keeps the dialog open and stores no UID, as the next lines check.
        waitFor(() -> "邀请码错误,请获取正确的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("", SPUtils.get(context(), "UID", ""));
    }

    @Test
    public void passwordChangeRefusesEmptyMismatchedAndWrongOldPassword() {
        loggedIn("1001", "oLetao1001", "1");
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        submit(password, R.id.submit, "请输入原始密码");
        // Any non-empty old password passes the local checks; only the server can reject it, as it
        // does below.
        type(password, R.id.password, "not-the-password");
        submit(password, R.id.submit, "请输入新密码");
        type(password, R.id.newPassword, "letao-a");
        submit(password, R.id.submit, "请输入确认密码");
        // Different new and confirmation passwords are refused before any request.
        type(password, R.id.oonceNewPassword, "letao-b");
        submit(password, R.id.submit, "二次输入密码不一致请核对");

        // code 10: the old password is wrong
        type(password, R.id.oonceNewPassword, "letao-a");
        password.findViewById(R.id.submit).performClick();
        waitFor(() -> "原始密码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open for another attempt after the refusal.
        assertFalse(password.isFinishing());
    }

    @Test
    public void withdrawalRefusesMissingOrWrongInput() {
        loggedIn("1001", "oLetao1001", "1");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        TextView balance = (TextView) payment.findViewById(R.id.balance);
        // The balance comes from the server, and its label prefix marks its arrival.
        waitFor(() -> balance.getText().toString().startsWith("可提现余额 : "));
        String shown = balance.getText().toString();

        // an earlier withdrawal may have filled in and locked the account fields
        type(payment, R.id.account, "");
        type(payment, R.id.accountName, "");
        submit(payment, R.id.payment, "请输入支付宝账号");
        type(payment, R.id.account, "13800000001");
        submit(payment, R.id.payment, "请输入姓名");
        type(payment, R.id.accountName, "张乐");
        submit(payment, R.id.payment, "请输入现金额");
        // An amount far above the shown balance gives the insufficient-balance refusal.
        type(payment, R.id.money, "100000");
        submit(payment, R.id.payment, "提现余额不足，请核对");
        // 5 is below the 10.00 minimum, so it is refused locally.
        type(payment, R.id.money, "5");
        submit(payment, R.id.payment, "提现余额必须大于10.00元");

        // code 5: a withdrawal on another screen lowered the balance this screen still shows
        String stale = shown.substring("可提现余额 : ".length(), shown.length() - 1);
        // A second screen shows the same balance and withdraws 10, which makes the first screen's
        // figure out of date.
        PaymentActivity other = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        waitFor(() -> ((TextView) other.findViewById(R.id.balance)).getText().toString().equals(shown));
        type(other, R.id.account, "13800000001");
        type(other, R.id.accountName, "张乐");
        type(other, R.id.money, "10");
        other.findViewById(R.id.payment).performClick();
        waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The stale full balance is now more than the real one, so the server answers code 5.
        type(payment, R.id.money, stale);
        payment.findViewById(R.id.payment).performClick();
        waitFor(() -> "提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // the input stays for correction, nothing reloads
        assertEquals(stale, ((EditText) payment.findViewById(R.id.money)).getText().toString());
        assertEquals(shown, balance.getText().toString());
    }

    /** What a phone login leaves before the user goes on to WeChat (LoginActivity's bind prompt). */
    private static void keptPhoneLogin(String uid, String phone, String password) {
        // Clearing first means nothing from an earlier case, such as an openId, carries over.
        SPUtils.clear(context());
        SPUtils.put(context(), "UID", uid);
        SPUtils.put(context(), "phoneStr", phone);
        SPUtils.put(context(), "passwordStr", password);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the button and checks that the refusal is toasted at once, before any request. */
    private static void submit(Activity activity, int id, String toast) {
        submit(activity.findViewById(id), toast);
    }

    private static void submit(View button, String toast) {
        button.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

}
