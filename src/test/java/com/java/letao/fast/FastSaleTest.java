package com.java.letao.fast;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.fast.widget.FastGoodsDetailActivity;
import com.java.letao.home.widget.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 快抢 tab, its hour slots, the running slot's goods and their detail screen. */
public class FastSaleTest extends AppTestBase {

    /** The running slot at 08:xx local time: hour, first goods (gid, short title, share money), number of goods of type "1". */
    private static final String[] SLOT = {"08", "1001", "短袖T恤", "1.20", "2"};

    @Test
    public void runningSlotListsItsGoodsWithCouponAndShare() {
        // the app and the server read the clock in the default zone: one that puts the local hour at 08
        // makes 08:00 the running slot on every run, and a two-digit hour such as "08" must match it
        TimeZone zone = TimeZone.getDefault();
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(20 - utcHour, 24) - 12)));
        try {
            runningSlot();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void runningSlot() {
        loggedIn("1001", "oLetao1001", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("value", "1")).setup();
        MainActivity main = controller.get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_fast);
        waitFor(() -> tabs.getTabCount() > 0);
        // yesterday's last two, today's six, tomorrow's first two
        assertEquals(10, tabs.getTabCount());
        List<String> running = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            List<String> tab = texts(tabs.getTabAt(i).getCustomView());
            if (tab.contains("正在开抢")) {
                running.add(tab.get(0));
            }
        }
        assertEquals(Collections.singletonList(SLOT[0] + ":00"), running);

        // the page shown is the running slot's; fastbuy answers only type "1" goods (the uid not in type)
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_fast);
        assertTrue(texts(tabs.getTabAt(pager.getCurrentItem()).getCustomView()).contains("正在开抢"));
        RecyclerView goods = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.recyclerview_goods);
        waitFor(() -> goods.getAdapter().getItemCount() > 0 && goods.getChildCount() > 0);
        assertEquals(Integer.parseInt(SLOT[4]), goods.getAdapter().getItemCount());
        assertTrue(texts(goods.getChildAt(0)).containsAll(Arrays.asList(SLOT[2], "分享赚" + SLOT[3])));

        goods.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FastGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        FastGoodsDetailActivity detail = Robolectric.buildActivity(FastGoodsDetailActivity.class, next).setup().get();
        assertTrue(texts(detail).containsAll(Arrays.asList(SLOT[2], "今天" + SLOT[0] + ":00开抢", "已开抢")));
        waitFor(() -> ReflectionHelpers.getField(detail, "stringPath") != null);
        detail.findViewById(R.id.good_rebate).performClick();
        assertEquals("taobao://uland.shop.example/coupon?gid=" + SLOT[1] + "&uid=1001&dtype=3",
                shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.shaer_img).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // the next slot hides its sales until it starts; pulled down once it has (two hours on), the same rows show them
        tabs.getTabAt(pager.getCurrentItem() + 1).select();
        RecyclerView soon = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.recyclerview_goods);
        waitFor(() -> soon.getChildCount() > 0);
        assertFalse(texts(soon.getChildAt(0)).contains("已抢"));
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getRawOffset() / 1000 + 7200)));
        pull((SmartRefreshLayout) soon.getParent());
        assertTrue(texts(soon.getChildAt(0)).contains("已抢"));

        // rebuilt after a rotation: the slot pages the system restores load their slot's goods again
        for (RecyclerView restored : pageGoodsLists(controller.recreate().get())) {
            waitFor(() -> restored.getAdapter().getItemCount() > 0);
        }
    }
}
