/*
 * Simulates a WeChat sign-in without the WeChat app, for an existing user and for a new one.
 * signInWithWeChat taps the login button (which only toasts that WeChat is missing). It then hands
 * WXEntryActivity the Intent that weChatAnswer builds. It waits for the MainActivity that
 * WXEntryActivity starts and builds it. The tests then read the SPUtils values that the following
 * wxlogin stores, or drive the invitation code dialog that appears when the openId is unknown.
 */
package com.java.letao.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.WeChatLogin;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.utils.SPUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChatLogin -> WeChat's SendAuth answer -> WXEntryActivity (access_token, userinfo) ->
 * MainActivity, whose wxlogin stores the UID; a new WeChat user binds an invitation code.
 */
public class WeChatLoginTest extends AppTestBase {

    @Test
    public void knownWeChatUserIsSignedIn() {
        // The returned MainActivity is not needed; building it is what triggers wxlogin.
        signInWithWeChat("Letao1003");

        // HomeFragment's wxlogin finds 1003 by the openId the sign-in stored
        waitFor(() -> "1003".equals(SPUtils.get(context(), "UID", "")));
        // These stored values are asserted only after UID appears, because they are written by the
        // same login response.
        assertEquals("oLetao1003", SPUtils.get(context(), "openId", ""));
        assertEquals("LT1003", SPUtils.get(context(), "invitationCode", ""));
        assertEquals("0", SPUtils.get(context(), "agency", ""));
        assertEquals("微信用户Letao1003", SPUtils.get(context(), "nickname", ""));
    }

    @Test
    public void newWeChatUserBindsInvitationCode() {
        // A code that maps to an openId the seed does not know.
        signInWithWeChat("Letao16New");

        // wxlogin knows no such openId: the invitation code dialog asks for the inviter
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No UID is stored until the invitation code is bound.
        assertEquals("", SPUtils.get(context(), "UID", ""));
        ((EditText) dialog.findViewById(R.id.invitationCode)).setText("LT1003");
        dialog.findViewById(R.id.btn_ok).performClick();

        waitFor(() -> !dialog.isShowing());
        assertEquals("绑定邀请码成功", ShadowToast.getTextOfLatestToast());
        String uid = SPUtils.get(context(), "UID", "").toString();
        assertFalse(uid.isEmpty());
        // The new user's own code is LT followed by the assigned UID; e.g. UID 1017 would give
        // LT1017.
        assertEquals("LT" + uid, SPUtils.get(context(), "invitationCode", ""));
        assertEquals("0", SPUtils.get(context(), "agency", ""));
    }

    /** WeChatLogin, then WeChat answers the login with code: returns the MainActivity WXEntryActivity opens. */
    private static MainActivity signInWithWeChat(String code) {
        WeChatLogin login = Robolectric.buildActivity(WeChatLogin.class).setup().get();
        login.findViewById(R.id.wechat_login).performClick();
        // The click gets only as far as this hint, so the real answer is faked below.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(code)).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first non-null started Intent; a second
        // call would return the next one instead.
        waitFor(() -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Both the entry and the login screen must close, so Back from MainActivity does not
        // return to them.
        assertTrue(entry.isFinishing());
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** The Intent the WeChat app sends back for a granted SendAuth.Req, with the extras the SDK's handleIntent checks. */
    public static Intent weChatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // These three values go into both their own extras and the checksum extra, so changing one
        // in only one place breaks the match.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        String wechat = "com.tencent.mm";
        return new Intent(context(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, wechat))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
    }
}
