// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout 1.1.x (not served by any registry); written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content child given in XML (a RecyclerView or a NestedScrollView). Pulling the content
 * down from its top and releasing past the threshold refreshes; scrolling the content to its
 * bottom loads more. A small spinner shows at the top while refreshing and at the bottom while
 * loading more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final float mRefreshDistance;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;

    private final Runnable mCallRefreshListener = new Runnable() {
        @Override
        public void run() {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        }
    };

    private final Runnable mFinishRefresh = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
            mHeader.setVisibility(GONE);
        }
    };

    private final Runnable mFinishLoadMore = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
            mFooter.setVisibility(GONE);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = 60 * getResources().getDisplayMetrics().density;
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        mFooter = new ProgressBar(context);
        mFooter.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken as content here; the real SmartRefreshLayout also accepts
        // a header or footer declared as a child in XML, in which case child 0 would not be the
        // content.
        mContent = getChildAt(0);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore();
                }
            });
        } else if (mContent instanceof NestedScrollView) {
            ((NestedScrollView) mContent).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    checkLoadMore();
                }
            });
        }
        addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Loads more once the content has been scrolled down to its end. */
    private void checkLoadMore() {
        if (mLoadMoreListener != null && mEnableLoadMore && !mNoMoreData && !mLoading && !mRefreshing
                && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
            mLoading = true;
            mFooter.setVisibility(VISIBLE);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A downward drag while the content is at its top becomes a pull.
            return !mRefreshing && mContent != null && ev.getY() - mDownY > mTouchSlop
                    && !mContent.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mContent != null) {
                    mContent.setTranslationY(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mContent != null) {
                    mContent.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > mRefreshDistance && !mRefreshing) {
                    startRefreshing();
                    mCallRefreshListener.run();
                }
                break;
        }
        return true;
    }

    private void startRefreshing() {
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        startRefreshing();
        // Posted, so a listener set right after this call is the one called.
        mHandler.post(mCallRefreshListener);
        return true;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        if (delayed > 0) {
            mHandler.postDelayed(mFinishRefresh, delayed);
        } else {
            mFinishRefresh.run();
        }
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        if (delayed > 0) {
            mHandler.postDelayed(mFinishLoadMore, delayed);
        } else {
            mFinishLoadMore.run();
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }
}
