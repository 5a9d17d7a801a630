package com.java.letao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.java.letao.user.widget.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登陆页面：微信登陆，或者进入手机号(合伙人)登陆。
 * Logged opens it for a result (request code 1) when no openId is stored; WXEntryActivity finishes
 * it through instance once the WeChat login is done.
 */
public class WeChatLogin extends AppCompatActivity implements View.OnClickListener {

    /**
     * The screen shown last, so WXEntryActivity can close it after the WeChat login.
     */
    public static WeChatLogin instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_wechat_login);
        instance = this;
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
        findViewById(R.id.wechat_login).setOnClickListener(this);
        findViewById(R.id.phone_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_login:
                if (!App.mWxApi.isWXAppInstalled()) {
                    Toast.makeText(getApplication(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                App.mWxApi.sendReq(req);
                // 2 tells the caller (HomeCardFragment) to reload once this screen closes after the login.
                setResult(2);
                break;
            case R.id.phone_login:
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }
}
