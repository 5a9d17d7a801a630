/*
 * Drives the home screen's 全部 page under Robolectric to capture two intents: one from the first
 * recommended ad tile and one from the first window row. The tile intent builds AdMotionActivity,
 * whose sort tabs each hold a goods list that is checked by row count and first title, again after
 * another topic is picked and after the activity is recreated. The window intent builds
 * GoodsListActivity, whose rows start GoodDetailActivity. Both intents are taken before either
 * activity is built.
 */
package com.java.letao.home;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.home.widget.AdMotionActivity;
import com.java.letao.home.widget.GoodDetailActivity;
import com.java.letao.home.widget.GoodsListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The ad tiles of 全部 open AdMotionActivity (topics, sort tabs) and GoodsListActivity (adMotion goods). */
public class AdsTest extends HomeTestBase {

    @Test
    public void adTopicsListTheirGoods() {
        View home = homeView(startMain());
        View page = ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vp)).getAdapter()).getItem(0).getView();
        final ViewPager tiles = (ViewPager) ((ViewGroup) page.findViewById(R.id.vp_recommend)).getChildAt(0);
        final RecyclerView windows = (RecyclerView) page.findViewById(R.id.recyclerview_window);
        // The tile pager gets its adapter and the window list fills only after loading, so the
        // test waits for both; settle then lets layout run so the tile pager's first child and its
        // grid exist for the click below.
        waitFor(() -> tiles.getAdapter() != null && count(windows) == 4);
        settle();
        GridView firstTiles = (GridView) tiles.getChildAt(0).findViewById(R.id.gv_recommend_goods);
        firstTiles.performItemClick(firstTiles.getChildAt(0), 0, 0);
        // nextStarted is read right after each click, so each intent is paired with the tap that
        // started it.
        Intent topicIntent = nextStarted();
        tapRow(windows, 0);
        Intent windowIntent = nextStarted();

        // 9块9: its goods by tab (综合 in seed order, 券后价 cheapest first); another topic reloads them
        ActivityController<AdMotionActivity> screen = Robolectric.buildActivity(AdMotionActivity.class, topicIntent).setup();
        AdMotionActivity topic = screen.get();
        TextView title = (TextView) topic.findViewById(R.id.title);
        assertEquals("9块9", title.getText().toString());
        assertEquals(Arrays.asList("综合", "券后价", "销量", "超优惠"), texts(topic.findViewById(R.id.tabLayout)));
        ViewPager sorts = (ViewPager) topic.findViewById(R.id.vp);
        RecyclerView all = goodsOf(sorts, 0);
        // The 综合 tab shows 8 rows; load-more and pull below leave the count at 8, so this topic's
        // goods fit in one page and a refresh brings back the same set.
        waitFor(() -> count(all) == 8);
        assertEquals("纯棉船袜10双装", rowText(all, 0, R.id.good_title));
        SmartRefreshLayout refresh = (SmartRefreshLayout) ((View) all.getParent());
        loadMore(refresh);
        assertEquals(8, count(all));
        pull(refresh);
        assertEquals(8, count(all));
        ((ViewGroup) ((ViewGroup) topic.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1).performClick();
        // The strip's first child holds the tab views, and index 1 is 券后价; settle lets the pager
        // switch before page 1's list is read.
        settle();
        RecyclerView cheap = goodsOf(sorts, 1);
        waitFor(() -> count(cheap) == 8);
        assertEquals("高清钢化膜2片", rowText(cheap, 0, R.id.good_title));

        // Row 1 of the topic list switches the screen to another topic: the title becomes 女装 and
        // tab 1 reloads with 7 goods.
        tapRow((RecyclerView) topic.findViewById(R.id.recyclerview_goods), 1);
        assertEquals("女装", title.getText().toString());
        waitFor(() -> count(goodsOf(sorts, 1)) == 7);
        assertEquals("真丝发圈6个装", rowText(goodsOf(sorts, 1), 0, R.id.good_title));
        // re-created by the system (e.g. turned), 券后价 still lists its goods cheapest first
        AdMotionActivity turned = screen.recreate().get();
        // The recreated activity has new fragments, so page 1 is found by the FragmentPagerAdapter
        // tag "android:switcher:<pager id>:<position>" rather than through the old pager.
        RecyclerView restored = (RecyclerView) turned.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":1").getView().findViewById(R.id.recyclerview_goods);
        waitFor(() -> count(restored) == 8);
        assertEquals("高清钢化膜2片", rowText(restored, 0, R.id.good_title));

        // 母婴专场 window: GoodsListActivity lists the baby topic; a tap opens the goods
        assertEquals(GoodsListActivity.class.getName(), windowIntent.getComponent().getClassName());
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, windowIntent).setup().get();
        assertEquals("母婴专场", ((TextView) list.findViewById(R.id.title)).getText().toString());
        RecyclerView baby = (RecyclerView) list.findViewById(R.id.recyclerview_goods);
        waitFor(() -> count(baby) == 4);
        assertEquals("原木抽纸24包", rowText(baby, 0, R.id.good_title));
        tapRow(baby, 3);
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1021", detail.getStringExtra("gid"));
    }

    /** The goods list of a sort tab's page. */
    private static RecyclerView goodsOf(ViewPager sorts, int tab) {
        // getView is null until the fragment's view exists, so this is only called once the tab
        // has been shown.
        return (RecyclerView) ((FragmentPagerAdapter) sorts.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerview_goods);
    }
}
