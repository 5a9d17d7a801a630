/*
 * Logs a partner in with phone and password and, once the server accepts the credentials, makes
 * sure the account is tied to a WeChat identity before opening the main screen. The login button
 * checks the fields and passes the phone plus an MD5 hash of the password to LoginresenterImpl.
 * Both presenters are built with this activity, which implements RegisterView. showRegister
 * handles a RegisterBean result. It stores the account fields, then does one of three things: it
 * asks the user to authorize WeChat, it binds the account with WeChat data already saved on the
 * device, or it saves the server's openId and goes to MainActivity. hideProgress relies on a
 * previous showProgress, which creates the dialog.
 */
package com.java.letao.user.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.java.letao.App;
import com.java.letao.R;
import com.java.letao.beans.RegisterBean;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.presenter.LoginPresenter;
import com.java.letao.user.presenter.LoginresenterImpl;
import com.java.letao.user.presenter.RegisterPresenter;
import com.java.letao.user.presenter.RegisterPresenterImpl;
import com.java.letao.user.view.RegisterView;
import com.java.letao.utils.AboutUsPopWindow;
import com.java.letao.utils.CustomDialog;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 类描述：登陆界面
 */
public class LoginActivity extends AppCompatActivity implements RegisterView{
    private EditText phone, password;
    private LoginPresenter loginPresenter;
    private RegisterPresenter mRegisterPresenter;
    /**
     * The activity itself, kept for toasts and SPUtils calls made inside listeners.
     */
    private Context context = this;
    /**
     * Trimmed inputs from the last login tap. The WeChat bind path reuses the same phone and
     * unhashed password later in showRegister.
     */
    private String phoneStr, passwordStr;
    /**
     * Bind-WeChat popup. A new one is created each time showRegister reaches the case with no
     * openId on the server or on the device.
     */
    private AboutUsPopWindow popWindow;
    /**
     * Progress dialog. Every showProgress call replaces it.
     */
    private CustomDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //实现透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_setting_login);
        initView();
    }

    private void initView() {
        ImageView title_left_img = (ImageView) findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
        title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title)).setText("合伙人登陆");
        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);
        Button setting_success = (Button) findViewById(R.id.setting_success);
        loginPresenter = new LoginresenterImpl(this);
        setting_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input of only spaces counts as empty. Phone is checked before
                // password, so at most one toast appears per tap.
                phoneStr = phone.getText().toString().trim();
                passwordStr = password.getText().toString().trim();
                if (phoneStr.equals("")) {
                    Toast.makeText(context, "账号不能为空", Toast.LENGTH_SHORT).show();
                } else if (passwordStr.equals("")) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the MD5 hash of the password's UTF-8 bytes goes to the presenter. The
                    // plain text stays in passwordStr.
                    loginPresenter.loadLogin(phoneStr, StringUtils.MD5Encode(passwordStr, "utf-8"));
                }
            }
        });
        // Second presenter. showRegister uses it to bind the account with WeChat data stored on
        // the device.
        mRegisterPresenter = new RegisterPresenterImpl(this);
    }

    @Override
    public void showRegister(RegisterBean mRegisterBean) {
            // Code 6 leads to the logged-in branches and code 7 to the wrong-credentials toast.
            // Any other code falls through with no message. With code 6, getData must be non-null,
            // since every branch reads from it.
            if (mRegisterBean.getCode() == 6) {
                // The account fields are saved before the WeChat checks, so every branch below
                // leaves them stored.
                SPUtils.put(context, "UID", mRegisterBean.getData().getUid());
                SPUtils.put(context, "invitationCode", mRegisterBean.getData().getInvitationCode());
                SPUtils.put(context, "agency", mRegisterBean.getData().getAgency());
                // Null is tested first so equals is never called on a null openId. Both null and
                // "" count as the server having no WeChat identity for the account.
                if (mRegisterBean.getData().getOpenId()==null || mRegisterBean.getData().getOpenId().equals("")) {
                    // Next the device's own saved openId is checked. If there is none, the user
                    // must authorize WeChat. Otherwise the saved identity is sent to bind the
                    // account.
                    if (SPUtils.get(getApplication(), "openId", "").toString().equals("")) {
                        // 用户未绑定微信
                        popWindow = new AboutUsPopWindow(this, "请绑定微信号码");
                        popWindow.showAsLocation(findViewById(R.id.activity_setting_login), Gravity.CENTER, 0, 0);
                        popWindow.setOnDialogClickListener(new AboutUsPopWindow.OnDialogClickListener() {
                            @Override
                            public void onOKClick() {
                                // Without the WeChat app the auth request can't be sent. The
                                // method returns before dismiss, so the popup stays open behind
                                // the toast.
                                if (!App.mWxApi.isWXAppInstalled()) {
                                    Toast.makeText(getApplication(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The password saved here is the trimmed plain text, not the hash
                                // that was sent at login.
                                SPUtils.put(context,"phoneStr",phoneStr);
                                SPUtils.put(context,"passwordStr",passwordStr);
                                SendAuth.Req req = new SendAuth.Req();
                                // snsapi_userinfo asks WeChat for profile access rather than only
                                // a silent openId. The state string travels with the request and
                                // is returned with the response, so the reply can be matched to
                                // it.
                                req.scope = "snsapi_userinfo";
                                req.state = "diandi_wx_login";
                                App.mWxApi.sendReq(req);
                                popWindow.dismiss();
                            }

                            @Override
                            public void onCancelClick() {

                            }


                        });
                    } else {
                        // 本地已保存微信信息，带上账号注册绑定
                        String openid = (String) SPUtils.get(getApplication(),"openId","");
                        String unionid = (String) SPUtils.get(getApplication(),"unionId","");
                        String nickName = (String) SPUtils.get(getApplication(),"nickname","");
                        String userPicture = (String) SPUtils.get(getApplication(),"userPicture","");
                        // The account is bound with the locally saved WeChat identity. invitationCode is
                        // sent empty, and the password is hashed again from the kept plain text.
                        String invitationCode = "";
                        String password = StringUtils.MD5Encode(passwordStr,"utf-8");
                        mRegisterPresenter.loadRegister(openid, unionid, phoneStr, nickName, userPicture, invitationCode, password);
                    }
                }else {
                    // 用户已绑定微信
                    SPUtils.put(context, "openId", mRegisterBean.getData().getOpenId());
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("value", "4");
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish removes the login screen from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                }
            }else if(mRegisterBean.getCode() == 7){
                Toast.makeText(context,"账号密码错误,请重新登陆",Toast.LENGTH_SHORT).show();
            }
    }
    @Override
    public void showProgress() {
        // hideProgress dismisses whichever dialog this call stored last, so calls must come in
        // show-then-hide pairs.
        dialog = new CustomDialog(LoginActivity.this,R.style.CustomDialog, "登陆中");
        dialog.show();
    }

    @Override
    public void hideProgress() {
        // Requires an earlier showProgress. dialog is null until then, so calling this first
        // throws NullPointerException.
        dialog.dismiss();
    }
}
