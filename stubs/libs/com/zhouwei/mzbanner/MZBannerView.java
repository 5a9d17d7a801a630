// Stand-in for com.zhouwei.mzbanner.MZBannerView (not served by any registry); written from the app's calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import letao.stub.libs.ViewPagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager with one page per data item. Every page is made and bound in setPages, each by a
 * fresh holder with its 0-based index, so the pager's current item is the data index.
 */
public class MZBannerView extends FrameLayout {
    private final ViewPager mViewPager;

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<?> data, MZHolderCreator creator) {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MZViewHolder holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, data.get(i));
            pages.add(page);
        }
        mViewPager.setAdapter(new ViewPagesAdapter(pages));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }
}
