// Stand-in for com.bigkoo.convenientbanner.ConvenientBanner of Android-ConvenientBanner 2.0.x (not served by any registry); written from the app's calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import letao.stub.libs.ViewPagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager with one page per data item, each page made by a fresh holder from the creator and
 * bound with its 0-based index. Pages do not wrap around and do not turn by themselves. When
 * indicator drawables are set, a row of dots at the bottom marks the current page.
 */
public class ConvenientBanner extends FrameLayout {
    private final BannerViewPager mViewPager;
    private final LinearLayout mIndicator;
    private int[] mIndicatorIds;

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new BannerViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** Replaces the pages: one page per item of data. */
    public void setPages(CBViewHolderCreator creator, List<?> data) {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Holder holder = (Holder) creator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), i, data.get(i));
            pages.add(page);
        }
        mViewPager.setAdapter(new ViewPagesAdapter(pages));
        mIndicator.removeAllViews();
        if (mIndicatorIds != null) {
            int padding = (int) (4 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < pages.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(padding, padding, padding, padding);
                mIndicator.addView(dot);
            }
        }
        updateIndicator(mViewPager.getCurrentItem());
    }

    /** ids[0] marks the other pages, ids[1] the current page. */
    public void setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicator.requestLayout();
    }

    /** false keeps the pages from being swiped. */
    public void setManualPageable(boolean manualPageable) {
        mViewPager.mPageable = manualPageable;
    }

    /** Pages never wrap around here; the app only passes false. */
    public void setCanLoop(boolean canLoop) {
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == position ? 1 : 0]);
        }
    }

    private static class BannerViewPager extends ViewPager {
        boolean mPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mPageable && super.onTouchEvent(ev);
        }
    }
}
