/*
 * Builds the one shared WeChat API handle when the process starts and registers the app ID with
 * it, so screens can use App.mWxApi.
 */
package com.java.letao;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description: 应用入口，创建并注册微信接口
 */
public class App extends Application {

    /**
     * 微信接口，与WXEntryActivity使用同一个AppID
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set in onCreate, which Android runs before any activity starts, so activities never see it
     * null.
     */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
    }
}
