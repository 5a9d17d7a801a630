package com.java.letao.fast.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.java.letao.R;
import com.java.letao.beans.CouponUrlBean;
import com.java.letao.beans.FastBean;
import com.java.letao.fast.FastAdapter;
import com.java.letao.home.presenter.CouponUrlPresenter;
import com.java.letao.home.presenter.CouponUrlPresenterImpl;
import com.java.letao.home.view.CouponUrlView;
import com.java.letao.utils.MyListView;
import com.java.letao.utils.SPUtils;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.ShareUtils;
import com.java.letao.wxapi.WXShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class FastGoodsDetailActivity extends AppCompatActivity implements CouponUrlView {

    /**
     * Taken from the intent; showCouponUrl later sets its tbCode, so a share after the coupon
     * reply carries that code.
     */
    private FastBean.FastBuyGoodsBean mBean;
    private CouponUrlBean mCouponUrlBean ;
    /**
     * stringPath stays null until showCouponUrl runs; uid defaults to the empty string.
     */
    private String stringPath,uid;
    private CouponUrlPresenter couponUrlPresenter;
    private TextView title,hour,grab_type,goodRebate;
    private Context context = this;
    /**
     * Null until Glide delivers the cover; then passed to shareVideo.
     */
    private Bitmap videoBitmap;
    private ImageView play,fast_good_img;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_goods);
        // The translucent status bar lets the layout draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    private void initView() {
        uid = SPUtils.get(this, "UID", "").toString();
        // Both extras must be present: mBean is used on the next lines, and mHour for the
        // start-time text.
        mBean = (FastBean.FastBuyGoodsBean) getIntent().getSerializableExtra("FastBuyGoodsBean");
        FastBean.FastbByHourBean mHour = (FastBean.FastbByHourBean) getIntent().getSerializableExtra("FastbByHourBean");
        couponUrlPresenter = new CouponUrlPresenterImpl(this);
        // Sent before any view is looked up; the reply arrives later in showCouponUrl.
        couponUrlPresenter.loadCouponUrl(uid, mBean.getGid(), "3", "1");
        title = findViewById(R.id.title);
        title.setText(mBean.getItemshorttitle());
        ImageView title_left = findViewById(R.id.title_left_img);

        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FastGoodsDetailActivity.this.finish();
            }
        });

        TextView fast_goods_desc = findViewById(R.id.fast_goods_desc);
        fast_goods_desc.setText(mBean.getDesc());
        TextView fast_goods_title = findViewById(R.id.fast_goods_title);
        fast_goods_title.setText(mBean.getItemshorttitle());
        fast_good_img = findViewById(R.id.fast_good_img);
        play = findViewById(R.id.fast_good_play);
        grab_type = findViewById(R.id.grab_type);
        grab_type.setText(mBean.getGrab_type());
        hour = findViewById(R.id.hour);
        // Day, hour and 开抢 are joined with no separator.
        hour.setText(mHour.getDay()+mHour.getHour()+"开抢");
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JZVideoPlayerStandard.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, mBean.getMain_video_url());
            }
        });
        MyListView mListView = findViewById(R.id.fast_goods_img);
        FastAdapter mAdapter = new FastAdapter(FastGoodsDetailActivity.this, mBean.getCommentList());
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        TextView shaer_img = findViewById(R.id.shaer_img);
        shaer_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logged logged = new Logged();
                // Sharing goes ahead only when Logged returns 1.
                if (logged.Logged(FastGoodsDetailActivity.this, findViewById(R.id.fragment_home_goods)) == 1) {
                    ShareUtils shareUtils = new ShareUtils(context, "");
                    // Shares the whole bean to the timeline scene, so the tbCode from
                    // showCouponUrl goes along once that reply has come.
                    shareUtils.shareImages(SendMessageToWX.Req.WXSceneTimeline,mBean);
                }
            }
        });

        TextView couponMoney = findViewById(R.id.couponMoney);
        // Example: a couponMoney of 5 and an afterCouponMoney of 25 show 已省5元 and ¥25.
        couponMoney.setText("已省"+mBean.getCouponMoney()+"元");
        TextView afterCouponMoney = findViewById(R.id.afterCouponMoney);
        afterCouponMoney.setText("¥"+mBean.getAfterCouponMoney());
        goodRebate = findViewById(R.id.good_rebate);
        goodRebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stringPath is whatever showCouponUrl last stored, and null before its reply.
                ShareUtils.toTaoBao(context,stringPath);
            }
        });
        TextView copy_img = findViewById(R.id.copy_img);
        // Glide is bound to the application, not this activity; the loaded cover is both shown and
        // kept for the video share.
        Glide.with(getApplication()).asBitmap().load(mBean.getMain_video_cover()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                fast_good_img.setImageBitmap(resource);
                videoBitmap = resource;
            }
        });
        copy_img.setOnClickListener(new View.OnClickListener() {
            private WXShare wxShare;
            @Override
            public void onClick(View view) {
                Logged logged = new Logged();
                if (logged.Logged(FastGoodsDetailActivity.this, findViewById(R.id.fragment_home_goods)) == 1) {
                     // A new WXShare is made on each click and kept in the listener's field.
                     wxShare = new WXShare(getApplication());
                    // Uses the chat scene; videoBitmap is still null if the cover has not loaded
                    // yet.
                    wxShare.shareVideo(SendMessageToWX.Req.WXSceneSession, mBean.getMain_video_url(), mBean.getTitle(), mBean.getDesc(), videoBitmap);

                }
            }
        });
        TextView copy_text = findViewById(R.id.copy_text);
        copy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager =   (ClipboardManager)getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager. setText(mBean.getDesc());
                Toast.makeText(getApplication(), "复制成功", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When the video player takes the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases all JZ players whenever the activity pauses, so playback does not go on behind
        // other screens.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showCouponUrl(CouponUrlBean couponUrlBean) {
        mCouponUrlBean = couponUrlBean;
        stringPath = mCouponUrlBean.getCouponUrl().replace("https://", "taobao://");
        mBean.setTbCode(mCouponUrlBean.getTbCode());
    }

    @Override
    public void hideProgress() {

    }

    /**
     * Does nothing, so stringPath and mBean's tbCode stay as they were.
     */
    @Override
    public void showLoadFailMsg() {

    }
}
