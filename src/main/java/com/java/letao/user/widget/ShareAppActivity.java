/*
 * Shows a swipeable banner of share images and lets the user send either a download link or a
 * composed picture to WeChat, either to a friend or to the timeline. initView asks the presenter
 * for the "share" images. The presenter's showAppImage callback fills the banner, and each
 * BannerViewHolder loads its page with Glide into the static bitmapList cache. onClick reads the
 * current page, then fetches that page's cached bitmap. For a link share it goes out as the
 * thumbnail; for a picture share it is drawn into an off-screen layout with a code image and
 * rendered to a single bitmap.
 */
package com.java.letao.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.java.letao.R;
import com.java.letao.beans.AppImageBean;
import com.java.letao.user.presenter.AppImagePresenter;
import com.java.letao.user.presenter.AppImagePresenterImpl;
import com.java.letao.user.view.AppImageView;
import com.java.letao.utils.SharePopWindow;
import com.java.letao.wxapi.ImgFileUtils;
import com.java.letao.wxapi.WXShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class ShareAppActivity extends AppCompatActivity implements View.OnClickListener, AppImageView {

    private MZBannerView mMZBanner;
    private AppImagePresenter presenter;

    private SharePopWindow popWindow;
    private WXShare wxShare;

    private TextView title;

    private ImageView banner_image;
    private ImageView invitationCode;

    private Bitmap bitmap;
    private int mPosition;

    private String shareAppUrl;
    /**
     * Static so the static BannerViewHolder, which holds no reference to the activity, can add to
     * it. Keyed by banner page, so each page's bitmap sits at its own index; emptied when the
     * screen is destroyed.
     */
    private static SparseArray<Bitmap> bitmapList = new SparseArray<>();

    /**
     * Sets the translucent status bar flag before initView, so the layout draws under the status
     * bar.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        // 这句很关键，申明使用沉浸式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initView();
    }

    private void initView() {
        presenter = new AppImagePresenterImpl(this);
        // Starts the asynchronous image load; the banner stays empty until showAppImage is called
        // back.
        presenter.loadAppImage("share");

        ImageView title_left = (ImageView) findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("分享APP");

        mMZBanner = (MZBannerView) findViewById(R.id.banner_normal);

        popWindow = new SharePopWindow(this);
        wxShare = new WXShare(this);

        TextView userUrl = (TextView) findViewById(R.id.userUrl);
        userUrl.setOnClickListener(this);

        TextView userPicture = (TextView) findViewById(R.id.userPicture);
        userPicture.setOnClickListener(this);
    }

    public void onClick(View view) {
        // Read again on every click; UserFragment puts this extra in when it opens this screen,
        // and it is null if the extra is absent.
        shareAppUrl = getIntent().getStringExtra("shareAppUrl");
        // This index is used directly as the key into bitmapList; a page whose bitmap has not
        // loaded yet gives null.
        mPosition = mMZBanner.getViewPager().getCurrentItem();

        switch (view.getId()) {
            case R.id.userUrl:
                // Both buttons reuse the one popup; each case installs its own listener after
                // showing it, so the popup's friend and circle buttons act for whichever option
                // opened it.
                popWindow.showAsLocation(findViewById(R.id.activity_share_app), Gravity.BOTTOM, 0, 0);
                popWindow.setOnDialogClickListener(new SharePopWindow.OnDialogClickListener() {
                    @Override
                    public void onFriendClick() {
                        // Friend shares pass scene 0 and circle shares pass scene 1; mPosition is
                        // read when the button is pressed, not when the popup opened.
                        wxShare.shareWebPage(0, bitmapList.get(mPosition), "乐淘街分享", "下载APP", shareAppUrl);
                    }

                    @Override
                    public void onCircleClick() {
                        wxShare.shareWebPage(1, bitmapList.get(mPosition), "乐淘街分享", "下载APP", shareAppUrl);
                    }
                });
                break;

            case R.id.userPicture:
                // Inflates the same page layout the banner uses, with no parent, so it can be
                // filled and rendered to a bitmap without being shown on screen.
                View mView = LayoutInflater.from(this).inflate(R.layout.activity_share_app_img_itme, null, false);
                invitationCode = (ImageView) mView.findViewById(R.id.invitationCode);
                banner_image = (ImageView) mView.findViewById(R.id.banner_image);

                banner_image.setImageBitmap(bitmapList.get(mPosition));
                // The code image is built from shareAppUrl, so a missing extra reaches
                // getCodeCreator as null.
                invitationCode.setImageBitmap(ImgFileUtils.getCodeCreator(this, shareAppUrl));
                // The picture is rendered once, before the popup appears, so both share buttons
                // send the same bitmap.
                bitmap = ImgFileUtils.getViewBitmapShareApp(mView, this);

                popWindow.showAsLocation(findViewById(R.id.activity_share_app), Gravity.BOTTOM, 0, 0);
                popWindow.setOnDialogClickListener(new SharePopWindow.OnDialogClickListener() {
                    @Override
                    public void onFriendClick() {
                        wxShare.shareImage(SendMessageToWX.Req.WXSceneSession, bitmap);
                    }

                    @Override
                    public void onCircleClick() {
                        wxShare.shareImage(SendMessageToWX.Req.WXSceneTimeline, bitmap);
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showAppImage(AppImageBean bean) {
        // Every URL in bean.getData() becomes one banner page; the creator gives each page a fresh
        // holder.
        mMZBanner.setPages(bean.getData(), new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is static and outlives this activity, so it is emptied here. Otherwise a later
        // visit would find old bitmaps at the same page indexes.
        bitmapList.clear();
    }

    /**
     * Static, so holders keep no reference to the activity; they reach the cache only through the
     * static field.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.activity_share_app_img_itme, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        public void onBind(Context context, int position, String data) {
            // The cast requires banner_image's parent in the page layout to be a RelativeLayout;
            // any other parent throws ClassCastException.
            RelativeLayout.LayoutParams paramTest = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();

            // Margins are raw pixels, giving a 10 px gap on each side of every page.
            paramTest.leftMargin = 10;
            paramTest.rightMargin = 10;
            mImageView.setLayoutParams(paramTest);

            // Glide decodes asynchronously, so the cache entry and the image view are filled
            // later, in onResourceReady, not when onBind returns.
            Glide.with(context)
                    .asBitmap()
                    .load(data)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Stored under this page's position, whatever order the loads complete in.
                            bitmapList.put(position, resource);

                            mImageView.setImageBitmap(resource);
                        }
                    });
        }
    }

}
