/*
 * Shows one product's detail page. intoView reads the gid and type extras and the stored UID, then
 * asks one presenter for the coupon link and another for the product data. The presenters answer
 * through the view callbacks. showCouponUrl stores the link that the rebate label uses.
 * showGoodDetialContent fills the text fields, the picture banner, the recommended-goods pager,
 * the WebView detail page and the optional video button. Clicks on the rebate and share labels
 * first pass a login check, and the video player is tied into back and pause handling.
 */
package com.java.letao.home.widget;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.beans.CouponUrlBean;
import com.java.letao.beans.GoodDetailBean;
import com.java.letao.commons.Casual;
import com.java.letao.home.GlideImageLoader;
import com.java.letao.home.presenter.CouponUrlPresenter;
import com.java.letao.home.presenter.CouponUrlPresenterImpl;
import com.java.letao.home.presenter.GoodDetailPresenter;
import com.java.letao.home.presenter.GoodDetailPresenterImpl;
import com.java.letao.home.view.CouponUrlView;
import com.java.letao.home.view.GoodDetailView;
import com.java.letao.utils.CustomDialog;
import com.java.letao.utils.HomeCodePopWindow;
import com.java.letao.utils.ISlideCallback;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SlideDetailsLayout;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.ShareUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoodDetailActivity extends AppCompatActivity implements GoodDetailView,ISlideCallback,
        AdapterView.OnItemClickListener, View.OnClickListener, CouponUrlView {

    private BaseRecyclerAdapter<String> mAdapter;
    private GoodDetailPresenter mGoodDetailPresenter;
    private CouponUrlPresenter mCouponUrlPresenter;
    private List<String> goodsImgList = new ArrayList<>();
    private SlideDetailsLayout mSlideDetailsLayout;
    private ConvenientBanner vp_gooddetail;
    private TextView goodTitle,goodAfter,goodCoupon,goodPrice,goodSalesNum,goodDesc,goodRebate,goodSharemoney;
    private WebView webView;
    //banner
    private Banner banner;
    //加载菊花
    private CustomDialog dialog;
    //头部文件
    private ImageView title_left;
    private TextView title;
    //通过intent接收到的gid type
    private String gid,type;
    //获取的推广链接
    private String stringPath;
    //同步的商品数据
    private GoodDetailBean mGoodDetailBean;
    //是否是代理商
    private String agency;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gooddetail);
        //设置透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        intoView();

    }

    //初始化界面
    private void intoView(){
        // The UID comes from preferences, falling back to "1" when none is stored, and is passed
        // to both presenter requests below.
        String uid = SPUtils.get(this,"UID","1").toString();
        // The launching Intent must carry extras, or getExtras() yields nothing to read from.
        // GoodsListActivity sends gid with type "1".
        type = getIntent().getExtras().getString("type");
        gid = getIntent().getExtras().getString("gid");

        title = (TextView) findViewById(R.id.title);
        title_left = (ImageView) findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodDetailActivity.this.finish();
            }
        });
        title.setText("商品详情");
        //商品主图
        banner = (Banner) findViewById(R.id.banner);
        //商品title
        goodTitle = (TextView) findViewById(R.id.good_title);
        //商品价格
        goodAfter = (TextView) findViewById(R.id.good_after);
        //商品优惠券价格
        goodCoupon = (TextView) findViewById(R.id.good_coupon);
        //商品原价
        goodPrice = (TextView) findViewById(R.id.good_price);
        // ORs the strike-through bit into the existing paint flags so the flags already set are
        // kept, and the original price is drawn crossed out.
        goodPrice.getPaint().setFlags(goodPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //商品销量
        goodSalesNum = (TextView) findViewById(R.id.good_salesNum);
        //商品描述
        goodDesc = (TextView) findViewById(R.id.good_desc);
        //商品返利价格
        goodRebate = (TextView) findViewById(R.id.good_rebate);
        // Both labels route to this activity's onClick, which tells them apart by view id.
        goodRebate.setOnClickListener(this);
        //赚
        goodSharemoney = (TextView) findViewById(R.id.good_sharemoney);
        goodSharemoney.setOnClickListener(this);
        //获取商品数据
        mGoodDetailPresenter = new GoodDetailPresenterImpl(this);
        mCouponUrlPresenter = new CouponUrlPresenterImpl(this);
        // The coupon link and the product data are requested separately. Their results arrive
        // through showCouponUrl and showGoodDetialContent, so stringPath and mGoodDetailBean stay
        // null until then.
        mCouponUrlPresenter.loadCouponUrl(uid,gid,"2","1");
        mGoodDetailPresenter.loadGoodsDetail(uid,gid,type);
        //需要切换的平铺商品图组件 商品滑动拖动图
        vp_gooddetail = (ConvenientBanner)findViewById(R.id.vp_gooddetail);
        vp_gooddetail.setPageIndicator(new int[]{R.drawable.shape_item_index_white,R.drawable.shape_item_index_red});
        vp_gooddetail.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        //商品详情
        mSlideDetailsLayout = (SlideDetailsLayout)findViewById(R.id.slidedetails);
        webView = (WebView)findViewById(R.id.slidedetails_behind);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the detail page loads in this same WebView, and
                // returning true marks the URL as handled here.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, injects a script that sets the body's top padding to
                // the WebView's own top padding converted from px to dp. For example, 48 px at
                // density 3 gives '16.000000px'. Locale.CHINA keeps the decimal point in the
                // formatted number, and "void 0" stops the javascript: URL from replacing the page
                // with a result.
                view.loadUrl(String.format(Locale.CHINA,"javascript:document.body.style.paddingTop='%fpx'; void 0", DensityUtil.px2dp(webView.getPaddingTop())));
            }
        });
    }


    private HomeCodePopWindow mPopWindow;
    //视图替换界面内容
    @Override
    public void showGoodDetialContent(final GoodDetailBean bean) {
        // Read again on every delivery. Only "1" shows the share earnings and the combined saving.
        agency = SPUtils.get(this,"agency","").toString();
        //初始化要买的商品
        mGoodDetailBean = bean;
        //商品名
        goodTitle.setText(bean.getData().getTitle());
        //商品券后价格
        goodAfter.setText("券后 : "+bean.getData().getAfterCouponMoney());
        //优惠券金额
        goodCoupon.setText("券"+bean.getData().getCouponMoney());
        //商品原价 在销价
        goodPrice.setText("在销价 : "+bean.getData().getPrice());
        //商品销量
        goodSalesNum.setText("销量 : "+bean.getData().getSalesNum());
        //商品描述
        goodDesc.setText(bean.getData().getDesc());

        //分享赚多少钱
        if ("1".equals(agency)){
            // For example, a sharemoney of "2.5" gives "分享商品(赚¥2.5)".
            goodSharemoney.setText("分享商品(赚¥"+bean.getData().getSharemoney()+")");
        }else {
            goodSharemoney.setText("分享");
        }


        //当不是代理的时候不显示省多少钱
        try{
            //获取返利价格
            Double shareMoney = Double.parseDouble(bean.getData().getSharemoney());
            //获取优惠券价格
            Double couponMoney = Double.parseDouble(bean.getData().getCouponMoney());
            Double rebate = shareMoney+couponMoney;
            if ("1".equals(agency)){
                //商品详情显示 省多少钱=返利价格+优惠券价格
                DecimalFormat decimalFormat=new DecimalFormat("#.00");
                goodRebate.setText("自己买(省¥"+decimalFormat.format(rebate)+"/券+收入)");
            }else {
                goodRebate.setText("领券购买");
            }

        }catch (NumberFormatException ex){
            ex.printStackTrace();
        }

        //初始化主图
        initBanner(bean);
        //初始化推荐商品列表
        if (bean.getData().getGuessGuess() != null){
            List<Object> list = new ArrayList<>();
            list.addAll(bean.getData().getGuessGuess());
            Casual.setHandledData(list,3,vp_gooddetail,Casual.GOOD_DETAIL);
        }
        //设置商品详情图
        webView.loadUrl(bean.getData().getImagedetail());
        //当videoid不为null时,赋予监听事件
        if (bean.getData().getVideoid() != null && !bean.getData().getVideoid().equals("")){
            ImageView play = (ImageView)findViewById(R.id.fast_good_play);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JZVideoPlayerStandard.startFullscreen(view.getContext(),JZVideoPlayerStandard.class, bean.getData().getVideoid());
                }
            });
        }

        //根据shoptype切换shoptitle标题
        if ("1".equals(bean.getData().getShoptype())){
            goodTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao,0,0,0);
        }else if ("2".equals(bean.getData().getShoptype())){
            goodTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm,0,0,0);
        }else if ("3".equals(bean.getData().getShoptype())){
            goodTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd,0,0,0);
        }else if ("4".equals(bean.getData().getShoptype())){
            goodTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj,0,0,0);
        }

    }

    @Override
    public void showGoodsImages(List<String> images) {
        mAdapter.refresh(images);
    }

    private void initBanner(GoodDetailBean goodDetailBean){
        // Copies each picUrl entry into a fresh list in order. The banner then starts with Glide
        // loading and switches pages every 3000 ms.
        List<String> images = new ArrayList<>();
        for (int x = 0; x < goodDetailBean.getData().getPicUrl().size(); x++){
            images.add(goodDetailBean.getData().getPicUrl().get(x));
        }

        //设置图片加载器
        banner.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .start();
    }
    @Override
    public void showProgress() {
        // A new dialog is created on each call, and hideProgress dismisses whichever one was
        // stored last.
        dialog = new CustomDialog(this,R.style.CustomDialog,"加载中...");
        dialog.show();
    }
    @Override
    public void showCouponUrl(CouponUrlBean couponUrlBean) {
        stringPath = couponUrlBean.getCouponUrl().replace("https://","taobao://");
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    @Override
    public void showLoadFailMsg() {

    }


    @Override
    public void openDetails(boolean anim) {
        // openDetails and closeDetails forward the anim flag straight to the slide layout's smooth
        // open and close.
        mSlideDetailsLayout.smoothOpen(anim);
    }

    @Override
    public void closeDetails(boolean anim) {
        mSlideDetailsLayout.smoothClose(anim);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Any login result other than 1 ends the click here, so neither the jump nor the share
        // happens.
        if (new Logged().Logged(this,null) != 1){
            return;
        }
        switch (view.getId()){
            case R.id.good_rebate:
                //调转淘宝操作
                ShareUtils.toTaoBao(this,stringPath);
                break;
            case R.id.good_sharemoney:
                //分享操作
                if (mGoodDetailBean != null){
                    intent.setClass(this,ShareActivity.class);
                    intent.putExtra("Goods",mGoodDetailBean);
                    startActivity(intent);
                }

        }
    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, for example by leaving
        // fullscreen. In that case the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video when the activity leaves the foreground, so playback does not
        // continue behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }
}
