/*
 * Builds a share screen for one goods item, received as a serialized GoodDetailBean under the
 * "Goods" extra. At start it asks the coupon-URL presenter for a link, with request parameters
 * chosen by the stored shareType. When showCouponUrl answers, it fills the goods copywriting
 * template and puts the text in an editable box. A horizontal list shows the goods pictures with
 * check boxes: checked URLs collect in listImage and shaerNumbe counts them, with the first
 * picture checked by default. The two share buttons send listImage through WXShare and copy
 * shaerText to the clipboard.
 */
package com.java.letao.home.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.CouponUrlBean;
import com.java.letao.beans.GoodDetailBean;
import com.java.letao.home.presenter.CouponUrlPresenter;
import com.java.letao.home.presenter.CouponUrlPresenterImpl;
import com.java.letao.home.view.CouponUrlView;
import com.java.letao.utils.CustomDialog;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SpaceItemDecoration;
import com.java.letao.utils.StringUtils;
import com.java.letao.wxapi.WXShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener, CouponUrlView {

    private TextView title;
    private ImageView title_left;
    /**
     * Created anew in showProgress and dismissed in hideProgress or showLoadFailMsg.
     */
    private CustomDialog dialog;

    /**
     * Read from SPUtils. The values "", "url_short", "url_word" and "url_code" are branched on
     * here and in showCouponUrl.
     */
    private String shareType;
    /**
     * Set only in showCouponUrl, from the copywriting template with its placeholders replaced.
     */
    private String shaerText;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Picture URLs currently checked, in the order they were checked; this is the list that share
     * sends.
     */
    private List<String> listImage = new ArrayList<>();
    private GoodDetailBean.Data mGoodDetailBean;
    private EditText textView;
    private TextView shaerNumberText;
    /**
     * Count shown as "已选N张"; it is raised and lowered together with listImage.
     */
    private int shaerNumbe = 0;
    /**
     * One ImageInfo per picture URL, in the adapter's order, so an adapter position is also the
     * preview index.
     */
    private List<ImageInfo> imageInfoList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_share);
        initView();
    }

    private void initView() {

        mGoodDetailBean = ((GoodDetailBean) getIntent().getSerializableExtra("Goods")).getData();
        CouponUrlPresenter mCouponUrlPresenter = new CouponUrlPresenterImpl(this);
        String uid = SPUtils.get(this, "UID", "").toString();
        shareType =SPUtils.get(this,"shareType","").toString();
        // An empty or "url_short" type requests with "4","4"; every other type requests with
        // "3","1".
        if (shareType.equals("url_short") || shareType.equals("")){
            mCouponUrlPresenter.loadCouponUrl(uid, mGoodDetailBean.getGid(), "4","4");
        }else {
            // userId, itemId, itemType, specialId
            mCouponUrlPresenter.loadCouponUrl(uid, mGoodDetailBean.getGid(), "3","1");
        }


        title = (TextView) findViewById(R.id.title);
        title_left = (ImageView) findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("创建分享");

        textView = (EditText) findViewById(R.id.shaer_text);
        shaerNumberText = (TextView) findViewById(R.id.shaer_img_number);
        imageInfoList = new ArrayList<>();
        for (int i = 0; i < mGoodDetailBean.getPicUrl().size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(mGoodDetailBean.getPicUrl().get(i));
            // 没有缩略图，设置为空字符串
            imageInfo.setThumbnailUrl("");
            imageInfoList.add(imageInfo);
        }
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.shaer_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // This horizontal manager replaces the vertical one when it is installed below, so the
        // pictures scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Adds 3 units of spacing between pictures, painted in the given ARGB color.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(3).setSpaceColor(0x0FFFFFFF));
        // 设置适配器Adapter
        mRecyclerView.setLayoutManager(layoutManager);
        // Binds the same picUrl list that imageInfoList was built from.
        mRecyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<String>(mGoodDetailBean.getPicUrl(), R.layout.itme_shaer_img) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, String model, final int position) {
                //设置商品图片
                holder.image(ShareActivity.this, R.id.shaer_goods_img, model);
                // Tapping a picture opens the full-screen preview at that picture's position.
                holder.findViewById(R.id.shaer_goods_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        //Bigger Image can use "BigImageViewDownload" as FolderName to download.
                        ImagePreview.getInstance()
                                // 上下文，必须是activity
                                .setContext(ShareActivity.this)

                                // 设置从第几张开始看（索引从0开始）
                                .setIndex(position)

                                // 第一步生成的imageInfo List
                                .setImageInfoList(imageInfoList)

                                // 显示下载按钮
                                .setShowDownButton(true)

                                // 加载策略
                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)

                                // 设置下载文件夹名
                                .setFolderName("BigImageViewDownload")

                                // 设置缩放级别
                                .setScaleLevel(1, 3, 8)

                                // 设置缩略图组件透明度变化动画时长，单位毫秒
                                .setZoomTransitionDuration(300)

                                // 开启预览Activity
                                .start();
                    }
                });
                //CheckBox设置选中事件
                CheckBox checkBox = (CheckBox) holder.findViewById(R.id.shaer_goods_check);
                // The first image starts checked and counted once. setChecked runs before the
                // listener is attached, so the image is added to listImage here.
                if (position == 0) {
                    checkBox.setChecked(true);
                    if (!listImage.contains(model)) {
                        listImage.add(model);
                        shaerNumbe++;
                    }
                }
                // Attached after the default check, so later user toggles update the count and the
                // list. For example, checking two more pictures takes the count from 1 to 3 and
                // shows "已选3张".
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            shaerNumbe = shaerNumbe + 1;
                            listImage.add(model);
                        } else {
                            shaerNumbe = shaerNumbe - 1;
                            listImage.remove(model);
                        }
                        shaerNumberText.setText("已选" + shaerNumbe + "张");
                    }
                });
                boolean isChecked = checkBox.isChecked();

            }
        });

        TextView btn_share_circle = (TextView) findViewById(R.id.btn_share_circle);
        btn_share_circle.setOnClickListener(this);
        TextView btn_share_friend = (TextView) findViewById(R.id.btn_share_friend);
        btn_share_friend.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_circle://分享到朋友圈
                Toast.makeText(this, "请稍后", Toast.LENGTH_SHORT).show();
                // The timeline share sends the text currently in the edit box; the friend share
                // below sends an empty text.
                share(SendMessageToWX.Req.WXSceneTimeline, textView.getText().toString(), "wchat");
                break;
            case R.id.btn_share_friend://分享到微信
                Toast.makeText(this, "请稍后", Toast.LENGTH_SHORT).show();
                share(SendMessageToWX.Req.WXSceneSession, "", "wchat");
                break;
        }
    }

    /**
     * 调用微信分享
     **/
    private void share(int type, String text, String mType) {
        // A new WXShare is made per call. After the picture share is started, shaerText is always
        // copied to the clipboard and a toast confirms it.
        WXShare shareManager = new WXShare(this);
        shareManager.shareImageUrls(type, listImage, text, mType);
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(shaerText);
        Toast.makeText(this, "文案已复制到粘贴板", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress() {
        // A new loading dialog is built and shown for each request.
        dialog = new CustomDialog(this, R.style.CustomDialog, "加载中...");
        dialog.show();
    }

    @Override
    public void showCouponUrl(CouponUrlBean bean) {
        // String.replace swaps every occurrence of each placeholder with the goods title, a random
        // emoji, the original price and the after-coupon price.
        shaerText = mGoodDetailBean.getCopywriting()
                .replace("$商品标题$", mGoodDetailBean.getTitle())
                .replace("$随机表情$", StringUtils.getEmoji())
                .replace("$商品原价$", mGoodDetailBean.getPrice())
                .replace("$商品券后价$", mGoodDetailBean.getAfterCouponMoney());
        // "url_word" inserts the returned code at its placeholder. "" and "url_short" replace the
        // whole instruction sentence with a short-link line, and "url_code" replaces it with a
        // QR-code instruction. Any other type leaves the code placeholder in the text.
        if (shareType.equals("url_word")){
            shaerText = shaerText.replace("$淘口令$", bean.getTbCode());
        }else if (shareType.equals("") || shareType.equals("url_short")){
            shaerText = shaerText.replace("复制本条消息，打开【手机淘宝】，即可领券下单$淘口令$", "点击链接既可领券购买\uD83D\uDC47" + bean.getUrl_short());
        }else if (shareType.equals("url_code")){
            shaerText = shaerText.replace("复制本条消息，打开【手机淘宝】，即可领券下单$淘口令$", "长按图片【识别二维码】,即可领券下单！");
        }
        // The user can edit the text here. The timeline share reads the edited text back, while
        // the clipboard copy uses shaerText as set above.
        textView.setText(shaerText);
    }

    @Override
    public void hideProgress() {
        // Ends the loading dialog created in showProgress.
        dialog.dismiss();
    }

    @Override
    public void showLoadFailMsg() {
        // On failure the dialog is dismissed and the text box stays unfilled.
        dialog.dismiss();
    }
}
