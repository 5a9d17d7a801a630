package com.java.letao.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-size panels on top of each other: the front panel (first child) and the details
 * panel behind it (second child), which starts just below the front one. Pulling up past the
 * bottom of the front panel slides the details in; pulling down at the top of the details slides
 * them out again. smoothOpen/smoothClose do the same from code.
 */
public class SlideDetailsLayout extends ViewGroup {

    private enum Status {
        CLOSE, OPEN
    }

    /** Part of the height the finger must drag before the panel switches on release. */
    private static final float PERCENT = 0.2f;
    private static final long DURATION = 300;

    private View mFrontView;
    private View mBehindView;

    private Status mStatus = Status.CLOSE;
    /** How far the panels are moved up, from 0 (closed) to -height (open). */
    private float mSlideOffset;
    private float mInitMotionY;
    private final int mTouchSlop;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // keeps an open panel open when the size is first known or changes
        mSlideOffset = mStatus == Status.OPEN ? -h : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int offset = (int) mSlideOffset;
        mFrontView.layout(0, offset, width, offset + height);
        mBehindView.layout(0, offset + height, width, offset + 2 * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitMotionY;
                if (mStatus == Status.CLOSE) {
                    // pulling up once the front panel cannot scroll further down
                    return dy < -mTouchSlop && !mFrontView.canScrollVertically(1);
                }
                // pulling down once the details are scrolled to their top
                return dy > mTouchSlop && !mBehindView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        float dy = ev.getY() - mInitMotionY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float start = mStatus == Status.CLOSE ? 0 : -height;
                mSlideOffset = Math.max(-height, Math.min(0, start + dy));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == Status.CLOSE) {
                    if (-mSlideOffset > height * PERCENT) {
                        smoothOpen(true);
                    } else {
                        animateTo(0, true);
                    }
                } else {
                    if (height + mSlideOffset > height * PERCENT) {
                        smoothClose(true);
                    } else {
                        animateTo(-height, true);
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * Shows the details panel, animated when smooth is true.
     */
    public void smoothOpen(boolean smooth) {
        mStatus = Status.OPEN;
        if (SlideDebug.DEBUG) {
            Log.v(SlideDebug.TAG, "open");
        }
        animateTo(-getHeight(), smooth);
    }

    /**
     * Shows the front panel again, animated when smooth is true.
     */
    public void smoothClose(boolean smooth) {
        mStatus = Status.CLOSE;
        if (SlideDebug.DEBUG) {
            Log.v(SlideDebug.TAG, "close");
        }
        animateTo(0, smooth);
    }

    private void animateTo(float target, boolean smooth) {
        if (!smooth) {
            mSlideOffset = target;
            requestLayout();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mSlideOffset, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSlideOffset = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }
}
