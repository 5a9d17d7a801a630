/*
 * Gates actions behind two login markers read from SPUtils. An empty openId sends the activity to
 * the WeChatLogin screen for a result, with request code 1 and an opening animation. A stored
 * openId with an empty UID shows a HomeCodePopWindow dialog instead. Only when both are stored
 * does the first method open a share popup, and the second method return 1; in every other case
 * the second method returns 0.
 */
package com.java.letao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.java.letao.R;
import com.java.letao.WeChatLogin;
import com.java.letao.utils.HomeCodePopWindow;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SharePopWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class Logged {

    private static final int REQUESTCODE = 0x01;
    /**
     * Named like the class but declared void, so this is an ordinary method rather than a
     * constructor; callers create a Logged and then call it.
     */
    public void Logged(Activity context, View view, String title, String descroption, String gid, String picUrl) {
        //判断是否登录
        if ("".equals(SPUtils.get(context, "openId", "").toString())) {
            Intent intent = new Intent();
            //openId为空没有登录跳转到登录页面
            intent.setClass(context, WeChatLogin.class);
            context.startActivityForResult(intent,REQUESTCODE);
            context.overridePendingTransition(R.anim.login_open,0);
        }else {
            if ("".equals(SPUtils.get(context, "UID", "").toString())) {
                HomeCodePopWindow mPopWindow;
                mPopWindow = new HomeCodePopWindow(context, R.style.CustomDialog);
                mPopWindow.show();
            }else {
                //分享弹窗
                SharePopWindow popWindow = new SharePopWindow(context);
                final WXShare wxShare = new WXShare(context);
                popWindow.showAsLocation(view, Gravity.BOTTOM,0,0);
                // Both buttons send the same title, description, picture URL and gid; only the
                // scene differs, WXSceneSession for a single chat and WXSceneTimeline for the
                // timeline.
                popWindow.setOnDialogClickListener(new SharePopWindow.OnDialogClickListener() {
                    @Override
                    public void onFriendClick() {
                        wxShare.shareUrl(SendMessageToWX.Req.WXSceneSession,title,descroption,picUrl,gid);
                    }

                    @Override
                    public void onCircleClick() {
                        wxShare.shareUrl(SendMessageToWX.Req.WXSceneTimeline,title,descroption,picUrl,gid);
                    }
                });
            }
        }
    }
    /**
     * Returns 1 only when openId and UID are both stored; on 0 the login screen or the dialog has
     * already been opened, so the caller only needs to stop.
     */
    public int Logged(Activity context, View view){
        //判断是否登录
        if ("".equals(SPUtils.get(context, "openId", "").toString())) {
            Intent intent = new Intent();
            //openId为空没有登录跳转到登录页面
            intent.setClass(context, WeChatLogin.class);
            context.startActivityForResult(intent,REQUESTCODE);
            context.overridePendingTransition(R.anim.login_open,0);
            return 0;
        }else {
            if ("".equals(SPUtils.get(context, "UID", "").toString())) {
                HomeCodePopWindow mPopWindow;
                mPopWindow = new HomeCodePopWindow(context, R.style.CustomDialog);
                mPopWindow.show();
                return 0;
            }else {
                return 1;
            }
        }
    }
}
