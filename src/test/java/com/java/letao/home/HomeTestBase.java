package com.java.letao.home;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.widget.HomeFragment;
import com.java.letao.home.widget.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home-area tests (private to them): the 首页 view, rows, load-more, re-creation and the play button. */
abstract class HomeTestBase extends AppTestBase {

    /** The 首页 tab's fragment view with its five categories loaded. */
    static View homeView(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                final ViewPager pages = (ViewPager) fragment.getView().findViewById(R.id.vp);
                waitFor(() -> pages.getAdapter().getCount() == 5);
                settle();
                return fragment.getView();
            }
        }
        throw new AssertionError("no 首页");
    }

    /** The launcher as the system re-creates it: fragments come back through their no-arg constructors. */
    static MainActivity recreated(MainActivity main) {
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        return controller.recreate().get();
    }

    static Intent nextStarted() {
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The text of a view in a row of a list, scrolled into view. */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user scrolls the list to its end: load-more starts (footer spinner) and its answer comes back. */
    static void loadMore(SmartRefreshLayout layout) {
        settle();
        View content = layout.getChildAt(0);
        if (content instanceof RecyclerView) {
            content.scrollBy(0, 100000);
        } else {
            content.scrollTo(0, ((NestedScrollView) content).getChildAt(0).getHeight());
        }
        final View footer = layout.getChildAt(2);
        assertEquals("load-more started", View.VISIBLE, footer.getVisibility());
        waitFor(() -> footer.getVisibility() == View.GONE);
        settle();
    }

    /**
     * A row holder reused for another row, as the list does while scrolling: the play button follows
     * the row's video (shown with one, hidden without).
     */
    @SuppressWarnings("unchecked")
    static void assertPlayFollowsVideo(RecyclerView list, int playId) {
        BaseRecyclerAdapter<GoodsBean> adapter = (BaseRecyclerAdapter<GoodsBean>) list.getAdapter();
        int video = -1;
        int plain = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getmList().get(i).getVideoid().isEmpty()) {
                plain = plain < 0 ? i : plain;
            } else {
                video = video < 0 ? i : video;
            }
        }
        assertTrue("rows with and without a video", video >= 0 && plain >= 0);
        SmartViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, video);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(playId).getVisibility());
        adapter.bindViewHolder(holder, plain);
        assertEquals(View.GONE, holder.itemView.findViewById(playId).getVisibility());
    }
}
