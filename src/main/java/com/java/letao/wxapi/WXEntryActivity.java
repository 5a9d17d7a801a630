/*
 * Receives WeChat SDK callbacks and, on an authorised login, runs a chain of two requests. The
 * auth code is exchanged for an access token and openid, and the user profile is then fetched with
 * them. The openid, nickname, head image URL and unionid are stored through SPUtils as they
 * arrive. A stored UID then leads to a register call on RegisterPresenter, whose reply comes back
 * through showRegister; without a UID, MainActivity opens directly. Every request failure and
 * every parse failure ends in the single toast shown by showLoginFailed.
 */
package com.java.letao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.java.letao.App;
import com.java.letao.WeChatLogin;
import com.java.letao.commons.Urls;
import com.java.letao.beans.RegisterBean;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.presenter.RegisterPresenter;
import com.java.letao.user.presenter.RegisterPresenterImpl;
import com.java.letao.user.view.RegisterView;
import com.java.letao.utils.OkHttpUtils;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, RegisterView {

    private IWXAPI api;
    private RegisterPresenter mRegisterPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过工厂类创建IWXAPI实例
        api = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        // 处理微信回调的Intent
        api.handleIntent(getIntent(), this);
        mRegisterPresenter = new RegisterPresenterImpl(this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only shown as a toast with their type number.
        Toast.makeText(this,"onReq" + baseReq.getType(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every result closes this activity first, including denial and errors; only ERR_OK goes
        // further, by starting the token request.
        finish();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝授权
                break;
            case BaseResp.ErrCode.ERR_COMM:
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意授权
                // 通过code获取access_token
                String code = ((SendAuth.Resp)baseResp).code;
                getAccessToken(code);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                break;
            default:
                break;
        }

    }
    /** 通过code获取access_token（微信） */
    private void getAccessToken(String code) {
        // The callback is built first and the GET is sent last. On success, the openid is saved
        // before the profile request starts, so the later register step can read it back from
        // SPUtils.
        OkHttpUtils.ResultCallback<String> accessTokenCallback = new OkHttpUtils.ResultCallback<String>()
        {
            @Override
            public void onSuccess(String response)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is absent, for example an error
                    // reply with no access_token, and the catch below turns that into the failure
                    // toast.
                    String access_token = jsonObject.getString("access_token");
                    String openid = jsonObject.getString("openid");
                    SPUtils.put(getApplication(), "openId", openid);
                    getPersonMessage(access_token, openid);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    showLoginFailed();
                }
            }

            @Override
            public void onFailure(Exception e)
            {
                showLoginFailed();
            }
        };
        String url = Urls.WX_API + "sns/oauth2/access_token?appid=" + App.WX_APP_ID
                + "&secret=" + "YOUR_WECHAT_APP_SECRET"
                + "&code=" + code
                + "&grant_type=authorization_code";
        OkHttpUtils.get(url, accessTokenCallback);
    }
    /** A failed WeChat login step (request or reply) is told to the user. */
    private void showLoginFailed() {
        Toast.makeText(getApplication(), "微信登录失败,请重试", Toast.LENGTH_SHORT).show();
    }
    /**
     * The three profile fields are saved first; the UID check afterwards chooses between
     * registering and opening the main screen.
     */
    private void getPersonMessage(String access_token, String openid) {
        OkHttpUtils.ResultCallback<String> userInfoCallback = new OkHttpUtils.ResultCallback<String>()
        {
            @Override
            public void onSuccess(String response)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    SPUtils.put(getApplication(), "nickname", jsonObject.getString("nickname"));
                    // Double quotes are removed from the head image URL before it is stored.
                    SPUtils.put(getApplication(), "userPicture", jsonObject.getString("headimgurl").toString().replace("\"", ""));
                    SPUtils.put(getApplication(), "unionId", jsonObject.getString("unionid"));
                    // A non-empty UID sends the stored openId, unionId, phoneStr, nickname and
                    // picture to loadRegister, together with an empty sixth argument and an MD5 of
                    // passwordStr taken in UTF-8.
                    if (!SPUtils.get(getApplication(), "UID", "").toString().equals("")){
                        String openId = (String) SPUtils.get(getApplication(),"openId", "");
                        String unionId = (String) SPUtils.get(getApplication(), "unionId","");
                        String nickName = (String) SPUtils.get(getApplication(),"nickname","");
                        String userPicture = (String) SPUtils.get(getApplication(),"userPicture","");
                        String phoneStr = (String) SPUtils.get(getApplication(),"phoneStr","");
                        String passwordStr = (String) SPUtils.get(getApplication(),"passwordStr","");
                        mRegisterPresenter.loadRegister(openId,unionId,phoneStr,nickName,userPicture,"", StringUtils.MD5Encode(passwordStr,"utf-8"));
                    }else {
                        // Without a UID, MainActivity starts, and the WeChatLogin screen is
                        // finished through its static instance when one exists, so it does not
                        // stay on the back stack.
                        Intent intent = new Intent();
                        intent.setClass(getApplication(), MainActivity.class);
                        startActivity(intent);
                        if (WeChatLogin.instance != null) {
                            WeChatLogin.instance.finish();
                        }
                        finish();
                    }
                }catch (Exception e){
                    showLoginFailed();
                }


            }
            @Override
            public void onFailure(Exception e)
            {
                showLoginFailed();
            }
        };
        String url = Urls.WX_API + "sns/userinfo?" +
                "access_token=" + access_token +
                "&openid=" + openid;
        OkHttpUtils.get(url, userInfoCallback);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if(!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showRegister(RegisterBean bean) {
        // Code 6 counts as success: the server's openId replaces the stored one, and UID,
        // invitation code and agency are saved before MainActivity opens with the extra value "4".
        if (bean.getCode() == 6) {
            //在这个方法把微信用户的uid保存下来
            SPUtils.put(getApplication(), "openId", bean.getData().getOpenId());
            SPUtils.put(getApplication(),"UID",bean.getData().getUid());
            SPUtils.put(getApplication(),"invitationCode",bean.getData().getInvitationCode());
            SPUtils.put(getApplication(),"agency",bean.getData().getAgency());
            Toast.makeText(getApplication(),"登录成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("value","4");
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }else if (bean.getCode() == 7){
            Toast.makeText(getApplication(),"账号密码错误,请重新登陆", Toast.LENGTH_SHORT).show();
        }else if (bean.getCode() == 5){
            Toast.makeText(getApplication(),bean.getMsg(), Toast.LENGTH_SHORT).show();
            SPUtils.clear(getApplication());
        }
    }

    @Override
    public void hideProgress() {

    }
}
