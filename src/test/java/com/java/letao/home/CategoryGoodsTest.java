package com.java.letao.home;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.java.letao.R;
import com.java.letao.home.widget.GoodDetailActivity;
import com.java.letao.home.widget.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A category tab (HomeGoodsCardFragment) lists getGoods of its cid, refreshes, loads more, opens goods. */
public class CategoryGoodsTest extends HomeTestBase {

    @Test
    public void womenTabListsItsGoods() {
        MainActivity main = startMain();
        View home = homeView(main);
        ViewPager pages = (ViewPager) home.findViewById(R.id.vp);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1).performClick();
        View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
        final RecyclerView goods = (RecyclerView) page.findViewById(R.id.recyclerview_goods);
        waitFor(() -> count(goods) == 7);

        // the seven 女装 goods, newest first, by short title
        assertEquals("短袖T恤", rowText(goods, 0, R.id.good_title));
        assertEquals("券后:¥19.90", rowText(goods, 0, R.id.good_after));
        assertEquals("碎花连衣裙", rowText(goods, 1, R.id.good_title));
        assertPlayFollowsVideo(goods, R.id.fast_good_play);

        // one page only: load-more adds nothing, a pull shows the same seven
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.findViewById(R.id.swipe_refresh_widget);
        loadMore(refresh);
        assertEquals(7, count(goods));
        pull(refresh);
        assertEquals(7, count(goods));

        tapRow(goods, 1);
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("gid"));
        assertEquals("1", detail.getStringExtra("type"));

        // re-created by the system (turned, or back from the background): the restored 女装 page loads its goods
        MainActivity again = recreated(main);
        Fragment women = again.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":1");
        RecyclerView restored = (RecyclerView) women.getView().findViewById(R.id.recyclerview_goods);
        waitFor(() -> count(restored) == 7);

        // started again and swiped to 女装: back with no video in fullscreen leaves the app
        MainActivity next = startMain();
        ViewPager nextPages = (ViewPager) homeView(next).findViewById(R.id.vp);
        nextPages.setCurrentItem(1);
        settle();
        assertTrue(((FragmentPagerAdapter) nextPages.getAdapter()).getItem(1).getView().isFocused());
        pressBack(next);
        assertTrue(next.isFinishing());
    }
}
