package com.java.letao.single;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.home.widget.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 疯抢榜单 tab ranks getGoods by the last two hours or by the whole day. */
public class RankingsTest extends AppTestBase {

    @Test
    public void segmentsRankGoodsAndPlayShowsOnlyOnVideos() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("value", "3")).setup();
        MainActivity main = controller.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.single_vp);
        RecyclerView twoHours = list(pager, 0);
        waitFor(() -> twoHours.getChildCount() > 0);
        // pages of 20, best seller of the last two hours first
        assertEquals(20, twoHours.getAdapter().getItemCount());
        assertTrue(texts(twoHours.getChildAt(0)).containsAll(Arrays.asList("高清钢化膜2片", "500", "已售30500")));

        // one holder bound to a row with a video (1024, 15th) and then to one without
        SmartViewHolder holder = (SmartViewHolder) twoHours.getAdapter().createViewHolder(twoHours, 0);
        twoHours.getAdapter().bindViewHolder(holder, 14);
        assertTrue(texts(holder.itemView).contains("22.5W快充充电宝"));
        assertEquals(View.VISIBLE, holder.findViewById(R.id.fast_good_play).getVisibility());
        twoHours.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.findViewById(R.id.fast_good_play).getVisibility());

        ((LinearLayout) main.findViewById(R.id.single_tl)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView wholeDay = list(pager, 1);
        waitFor(() -> wholeDay.getChildCount() > 0);
        assertTrue(texts(wholeDay.getChildAt(0)).containsAll(Arrays.asList("高清钢化膜2片", "全天成交", "3500")));
        assertTrue(texts(wholeDay.getChildAt(1)).containsAll(Arrays.asList("原木抽纸24包", "3100")));

        // rebuilt after a rotation, the pages the system restores rank by their segment again;
        // back with no video playing then leaves the screen
        for (RecyclerView restored : pageGoodsLists(controller.recreate().get())) {
            waitFor(() -> restored.getChildCount() > 0);
        }
        pressBack(controller.get());
        assertTrue(controller.get().isFinishing());
    }

    private static RecyclerView list(ViewPager pager, int position) {
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView() != null);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recyclerview_goods);
    }
}
