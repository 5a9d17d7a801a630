/*
 * getItemOffsets reserves a gap after each item, and onDraw fills that gap with the paint's
 * colour. The orientation is read from the layout manager on every call. A GridLayoutManager is
 * also a LinearLayoutManager, so a horizontal grid counts as horizontal. space is 0 until setSpace
 * is called, so no gap is reserved or drawn before then.
 */
package com.java.letao.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of setSpace dp after every item (below it in a vertical list, to its right in a
 * horizontal one), filled with setSpaceColor.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int space;
    private Paint paint = new Paint();

    public SpaceItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Gap size in dp.
     */
    public SpaceItemDecoration setSpace(int space) {
        // The pixel size is stored, so every later offset and rectangle is in pixels.
        this.space = ToolsUtil.dip2px(context, space);
        return this;
    }

    public SpaceItemDecoration setSpaceColor(int argb) {
        paint.setColor(argb);
        return this;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager, such as a staggered grid, is treated as vertical.
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHorizontal(parent)) {
            outRect.set(0, 0, space, 0);
        } else {
            // With space of 16 px in a vertical list, each item gets 16 px of bottom offset, so
            // the next item starts 16 px lower.
            outRect.set(0, 0, 0, space);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        // Only children currently attached get their gap painted.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                // The rectangle starts at the child's right edge as laid out, margins excluded,
                // and is drawn beneath the item views.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            }
        }
    }
}
