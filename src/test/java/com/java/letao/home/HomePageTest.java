/*
 * Starts the main screen and waits until the 全部 page's banner, 精选推荐 pager and goods list of 20
 * rows have loaded. Each banner page is clicked and the started intents are kept by target class,
 * so the three ad actions are checked in any child order. It then checks the recommended tiles, a
 * goods tap, load-more to 30, and a pull that reloads to 20 while the banner and window tiles stay
 * clickable. Back ends the activity.
 */
package com.java.letao.home;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.java.letao.R;
import com.java.letao.beans.AdWindowBean;
import com.java.letao.home.widget.GoodDetailActivity;
import com.java.letao.home.widget.GoodsListActivity;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.CourseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 全部 page (HomeCardFragment): banner, 精选推荐 pages, goods with refresh and load-more. */
public class HomePageTest extends HomeTestBase {

    @Test
    public void bannerRecommendedAndGoodsOfAll() {
        MainActivity main = startMain();
        View home = homeView(main);
        View page = ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vp)).getAdapter()).getItem(0).getView();
        final ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        final ViewPager recommended = (ViewPager) ((ViewGroup) page.findViewById(R.id.vp_recommendGoods)).getChildAt(0);
        final RecyclerView goods = (RecyclerView) page.findViewById(R.id.recyclerview_goods);
        waitFor(() -> banner.getAdapter() != null && recommended.getAdapter() != null && count(goods) == 20);

        // the three position-1 ads, each tap by its action
        assertEquals(3, banner.getAdapter().getCount());
        // Centres the pager on the middle ad before its children are clicked; the map is keyed by
        // class, so child order does not matter.
        banner.setCurrentItem(1);
        settle();
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent intent = nextStarted();
            opened.put(intent.getComponent().getClassName(), intent);
        }
        Intent course = opened.get(CourseActivity.class.getName());
        assertEquals("新手教程", course.getStringExtra("title"));
        // The course URL is built from the test server's port, so it changes with each run's
        // server.
        assertEquals("http://127.0.0.1:" + SERVER.port() + "/page/course", course.getStringExtra("courseUrl"));
        assertEquals("新品首发", ((AdWindowBean) opened.get(GoodsListActivity.class.getName()).getSerializableExtra("adMotion")).getName());
        assertEquals("1018", opened.get(GoodDetailActivity.class.getName()).getStringExtra("gid"));

        // 精选推荐: the six best sellers, three a page; a tap opens the goods
        assertEquals(2, recommended.getAdapter().getCount());
        GridView first = (GridView) recommended.getChildAt(0).findViewById(R.id.gv_recommend_goods);
        assertTrue(texts(first).contains("高清钢化膜2片"));
        first.performItemClick(first.getChildAt(0), 0, 0);
        assertEquals("1029", nextStarted().getStringExtra("gid"));

        // goods newest first, 20 a page; a tap opens the goods; load-more appends, pull reloads page 0
        assertEquals("小龙虾尾", rowText(goods, 0, R.id.good_title));
        tapRow(goods, 0);
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1010", detail.getStringExtra("gid"));
        assertPlayFollowsVideo(goods, R.id.fast_good_play);
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.findViewById(R.id.swipe_refresh_widget);
        loadMore(refresh);
        // Load-more appends 10 goods from the next page to the first 20.
        assertEquals(30, count(goods));
        // while a pull reloads the page, the banner and the window tiles still open what they show
        View header = letGo(refresh);
        banner.getChildAt(0).performClick();
        assertTrue(nextStarted() != null);
        ((RecyclerView) page.findViewById(R.id.recyclerview_window)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("母婴专场", ((AdWindowBean) nextStarted().getSerializableExtra("adMotion")).getName());
        // The header being GONE marks the end of the reload; goods are back to page 0's 20 and the
        // banner again has 3 ads.
        waitFor(() -> header.getVisibility() == View.GONE);
        settle();
        assertEquals(20, count(goods));
        assertEquals(3, banner.getAdapter().getCount());

        // back with no video in fullscreen leaves the app
        assertTrue(page.isFocused());
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
