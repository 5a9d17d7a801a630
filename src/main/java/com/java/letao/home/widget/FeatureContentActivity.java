/*
 * Shows one featured collection as a two-column grid of goods and a three-column grid of image
 * pieces, and opens a coupon dialog for a tapped piece. onCreate builds both grids and the hidden
 * dialog, then asks the presenter for the collection named by the "Feature" extra.
 * showFeatureContent fills the goods, loads the chop image, splits it into pieces and pairs piece
 * i with good i. Tapping a piece stores its good in goods and requests that good's coupon URL.
 * showCouponUrl then fills the dialog from that stored good, adds a code image built from a share
 * link, and shows the dialog.
 */
package com.java.letao.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.CouponUrlBean;
import com.java.letao.beans.FeatureBean;
import com.java.letao.beans.FeatureContentBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.beans.ImagePiece;
import com.java.letao.commons.Urls;
import com.java.letao.home.presenter.CouponUrlPresenter;
import com.java.letao.home.presenter.CouponUrlPresenterImpl;
import com.java.letao.home.presenter.FeatureContentPresenter;
import com.java.letao.home.presenter.FeatureContentPresenterImpl;
import com.java.letao.home.view.CouponUrlView;
import com.java.letao.home.view.FeatureContentView;
import com.java.letao.utils.CustomDialog;
import com.java.letao.utils.DividerGridItemDecoration;
import com.java.letao.utils.ImageLoaderUtils;
import com.java.letao.utils.NoSlideGridLayoutManager;
import com.java.letao.utils.SPUtils;
import com.java.letao.wxapi.ImgFileUtils;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 精选内容
 *
 */
public class FeatureContentActivity extends AppCompatActivity implements FeatureContentView,AdapterView.OnItemClickListener, CouponUrlView {
    /**
     * showProgress creates a new dialog here on each call, and hideProgress dismisses it, so
     * hideProgress expects showProgress to have run first.
     */
    private CustomDialog dialog;
    private RecyclerView mGoodsRecyclerView,mImgRecyclerView;
    private TextView choice_title,kouling,choice_sharemoney;
    private TextView goodTitle,goodDesc,goodAfter,goodCoupon,goodPrice,goodSalesNum;
    /**
     * Read from SPUtils under "UID" with an empty default, and sent with both the content request
     * and each coupon request.
     */
    private String uid;
    private BaseRecyclerAdapter mGoodAdapter,mImgAdapter;
    private Context context=this;
    /**
     * The good of the most recently tapped image piece; showCouponUrl reads it, so it must be set
     * before a coupon response arrives.
     */
    private GoodsBean goods;
    private ImageView imageView,invitationCode,img1,img2;
    /**
     * Built once in initImageView and reused for every coupon response, so its views show only the
     * last good filled in.
     */
    private Dialog dialogImage;
    /**
     * showFeatureContent replaces this reference with the response's list, and the piece click
     * handler and the share button read the field, so both see the latest list.
     */
    private List<GoodsBean> goodList=new ArrayList<>();
    private List<ImagePiece> imagePieces=new ArrayList<>();
    /**
     * Created in intoView after the image adapter is set; only the piece click handler uses it,
     * and that runs after setup.
     */
    private CouponUrlPresenter mCouponUrlPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featurecontent);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // intoView runs before initImageView, which works because the piece click handler touches
        // img1 only when a piece is tapped.
        intoView();
        initImageView();
    }
    /**
     * Looks up every dialog view once, so showCouponUrl only sets their content and shows the
     * dialog.
     */
    private void initImageView(){
        dialogImage=new Dialog(this,R.style.AlertDialog_AppCompat_Light);
        dialogImage.setContentView(R.layout.imageview_featurecontent);
        imageView=(ImageView)dialogImage.findViewById(R.id.goods_img);
        invitationCode=(ImageView)dialogImage.findViewById(R.id.invitationCode);
        goodTitle=(TextView)dialogImage.findViewById(R.id.good_title);
        goodAfter=(TextView)dialogImage.findViewById(R.id.good_after);
        goodCoupon=(TextView)dialogImage.findViewById(R.id.good_coupon);
        goodPrice=(TextView)dialogImage.findViewById(R.id.good_price);
        // OR-ing keeps the paint's existing flags and adds strike-through, so the original price
        // is drawn crossed out.
        goodPrice.getPaint().setFlags(goodPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中线
        goodSalesNum=(TextView)dialogImage.findViewById(R.id.good_salesNum);
        goodDesc=(TextView)dialogImage.findViewById(R.id.good_desc);
        img1=(ImageView)dialogImage.findViewById(R.id.img1);
        img2=(ImageView)dialogImage.findViewById(R.id.img2);
        // A tap anywhere on the dialog's root view closes it.
        dialogImage.findViewById(R.id.imageview_featurecontent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogImage.dismiss();
            }
        });
    }
    private void intoView(){
        ImageView title_left=(ImageView)findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        kouling=(TextView)findViewById(R.id.kouling);
        choice_title=(TextView)findViewById(R.id.choice_title);
        mGoodsRecyclerView= (RecyclerView)findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // Two columns with scrolling turned off, and nested scrolling is disabled below, so the
        // grid itself does not scroll.
        NoSlideGridLayoutManager gridLayoutManager=new NoSlideGridLayoutManager(this,2);
        gridLayoutManager.setScrollEnabled(false);
        mGoodsRecyclerView.setLayoutManager(gridLayoutManager);
        mGoodsRecyclerView.setHasFixedSize(true);
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        // Each goods cell hides its single and share views and shows the picture, the after-coupon
        // price, the coupon amount and the title.
        mGoodsRecyclerView.setAdapter(mGoodAdapter = new BaseRecyclerAdapter<GoodsBean>(goodList,R.layout.item_single_good,this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GoodsBean model, int position) {
                holder.findViewById(R.id.good_single).setVisibility(View.GONE);
                holder.imagesize(FeatureContentActivity.this,R.id.good_img,2);
                holder.image(FeatureContentActivity.this,R.id.good_img,model.getPicUrl());
                holder.text(R.id.good_after,"券后:¥"+model.getAfterCouponMoney());
                holder.text(R.id.good_coupon,"券"+model.getCouponMoney());
                holder.text(R.id.good_title,model.getTitle());
                holder.findViewById(R.id.shaer).setVisibility(View.GONE);
            }
        });
        mImgRecyclerView=(RecyclerView)findViewById(R.id.recyclerview_choice_images);
        // Three columns match the 3 by 3 split in showFeatureContent, so the pieces lay out as
        // three rows.
        mImgRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mImgRecyclerView.setHasFixedSize(true);
        mImgRecyclerView.setNestedScrollingEnabled(false);
        mImgRecyclerView.setAdapter(mImgAdapter = new BaseRecyclerAdapter<ImagePiece>(imagePieces,R.layout.itme_choice_img) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ImagePiece model, int position) {
                holder.imageBitmap(R.id.choice_img,model.getBitmap());
                holder.findViewById(R.id.choice_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Image piece i belongs to good i, as paired in showFeatureContent; the
                        // good is kept for showCouponUrl, which runs when the coupon URL response
                        // arrives. Pieces past the last good open nothing.
                        if(position<goodList.size()){
                            goods=goodList.get(position);
                            mCouponUrlPresenter.loadCouponUrl(uid,goodList.get(position).getGid(), "1","1");
                            img1.setImageBitmap(model.getBitmap());
                        }
                    }
                });
            }
        });
        // The default here is empty, while FeatureFragment uses "1" when no UID is stored.
        uid= SPUtils.get(this,"UID","").toString();
        FeatureContentPresenter presenter = new FeatureContentPresenterImpl(this);
        // FeatureFragment.onItemClick puts the tapped FeatureBean under this key; without the
        // extra, mFeature is null and getId throws.
        FeatureBean mFeature=(FeatureBean) getIntent().getSerializableExtra("Feature");
        presenter.loadFeatureContent(uid,mFeature.getId());
        mCouponUrlPresenter = new CouponUrlPresenterImpl(this);
        choice_sharemoney=(TextView)findViewById(R.id.choice_sharemoney);
        choice_sharemoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logged logged=new Logged();
                // Sharing goes ahead only when the Logged check returns 1.
                if(logged.Logged(FeatureContentActivity.this,findViewById(R.id.activity_featurecontent))==1){
                    ShareUtils shareUtils=new ShareUtils(FeatureContentActivity.this,"");
                    // Shares the current goodList to the WeChat timeline scene.
                    shareUtils.shareImages(SendMessageToWX.Req.WXSceneTimeline,goodList);
                }
            }
        });
    }
    @Override
    public void showProgress() {
        dialog=new CustomDialog(FeatureContentActivity.this, R.style.CustomDialog,"加载中");
        dialog.show();
    }

    @Override
    public void showCouponUrl(CouponUrlBean bean) {
        // Fills the dialog from the good stored by the last image tap, not from bean; bean
        // supplies only the code text.
        ImageLoaderUtils.display(getApplication(),imageView,goods.getPicUrl());
        goodTitle.setText(goods.getTitle());
        goodAfter.setText("券后 : "+goods.getAfterCouponMoney());
        goodCoupon.setText("券"+goods.getCouponMoney());
        goodPrice.setText("原价 : "+goods.getPrice());
        goodSalesNum.setText("销量 : " + goods.getSalesNum());
        goodDesc.setText(goods.getDesc());
        ImageLoaderUtils.display(getApplication(),img2,goods.getPicUrl());
        // The link takes the form SHARE_HOST?image=<encoded picture
        // URL>&code=&show=1&word=<encoded code>; code is always left empty.
        String picpath= Urls.SHARE_HOST+ "?image=";
        // The one-argument URLEncoder.encode uses the platform default charset; for example "a
        // b/c" becomes "a+b%2Fc".
        picpath+=URLEncoder.encode(goods.getPicUrl());
        picpath+="&code=" + "&show=1&word=";
        picpath+=URLEncoder.encode(bean.getTbCode());
        // The whole link is turned into a bitmap and shown in the invitationCode view.
        invitationCode.setImageBitmap(ImgFileUtils.getCodeCreator(this,picpath));
        dialogImage.show();
    }

    @Override
    public void showFeatureContent(FeatureContentBean bean) {
        choice_title.setText(bean.getTitle());
        // The adapter is refreshed with the response list first, and then the field is pointed at
        // that same list.
        mGoodAdapter.refresh(bean.getGoods());
        this.goodList=bean.getGoods();
        // Glide loads the chop image asynchronously, so the pieces and their pairing with goods
        // appear after this method returns.
        Glide.with(this).asBitmap().load(bean.getChopimage()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // 3 rows by 3 columns gives 9 pieces; the loop below needs goodList.size() to be
                // at most pieceList.size().
                List<ImagePiece> pieceList=ShareUtils.split(resource,3,3);
                mImgAdapter.refresh(pieceList);
                for(int i=0;i<goodList.size();i++){
                    // With 5 goods, pieces 0 to 4 are attached to goods 0 to 4, while pieces 5 to
                    // 8 are still shown but open nothing when tapped.
                    goodList.get(i).setSplit(pieceList.get(i));
                }
            }
        });
        // The collection's comment text goes into the kouling view.
        kouling.setText(bean.getComment());

    }

    @Override
    public void hideProgress() {dialog.dismiss();}

    @Override
    public void showLoadFailMsg() {

    }

    /**
     * The goods adapter was built with this activity as its listener, so position indexes that
     * adapter's list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The empty-list check stops a click from reading before any content has loaded.
        if(!mGoodAdapter.getmList().isEmpty()){
            GoodsBean good=(GoodsBean)mGoodAdapter.getmList().get(position);
            Intent intent=new Intent(this, GoodDetailActivity.class);
            // Opens GoodDetailActivity with the good's gid and a type of "1".
            intent.putExtra("gid",good.getGid());
            intent.putExtra("type","1");
            ActivityCompat.startActivity(this,intent,null);
        }

    }
}
