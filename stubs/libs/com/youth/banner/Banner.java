// Stand-in for com.youth.banner.Banner of youth Banner 1.4.x (not served by any registry); written from the app's calls.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import letao.stub.libs.ViewPagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager with one image page per item, made and filled by the image loader. start() shows the
 * pages and turns them every delay time; a tap on a page reports its 0-based index.
 */
public class Banner extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ViewPager mViewPager;
    private List<View> mPages = new ArrayList<>();
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int mDelayTime = 2000;
    private OnBannerListener mListener;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Replaces the pages with one per image and starts turning them. */
    public Banner start() {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < mImages.size(); i++) {
            final int position = i;
            ImageView page = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImages.get(i), page);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            pages.add(page);
        }
        mPages = pages;
        mViewPager.setAdapter(new ViewPagesAdapter(pages));
        startAutoPlay();
        return this;
    }

    /** Turns the pages every delay time; a single timer, and none for fewer than two pages. */
    public void startAutoPlay() {
        mHandler.removeCallbacks(mTurnPage);
        if (mPages.size() > 1) {
            mHandler.postDelayed(mTurnPage, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTurnPage);
    }
}
