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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the 快抢 tab, its hour slots, the running slot's goods and their detail screen. */
public class FastSaleTest extends AppTestBase {

    /** Today's seed slots: hour, first goods (gid, short title, share money), number of goods of type "1". */
    private static final String[][] SLOTS = {{"00", "1009", "手撕面包", "1.00", "2"}, {"08", "1001", "短袖T恤", "1.20", "2"},
            {"10", "1010", "小龙虾尾", "2.20", "1"}, {"12", "1018", "保温杯", "2.50", "2"}, {"15", "1005", "运动套装", "4.10", "1"},
            {"20", "1012", "辣条礼包", "0.50", "2"}};

    @Test
    public void runningSlotListsItsGoodsWithCouponAndShare() {
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("value", "1")).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_fast);
        waitFor(() -> tabs.getTabCount() > 0);
        // yesterday's last two, today's six, tomorrow's first two
        assertEquals(10, tabs.getTabCount());
        String[] slot = SLOTS[0];
        int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        for (String[] s : SLOTS) {
            if (Integer.parseInt(s[0]) <= hour) {
                slot = s;
            }
        }
        List<String> running = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            List<String> tab = texts(tabs.getTabAt(i).getCustomView());
            if (tab.contains("正在开抢")) {
                running.add(tab.get(0));
            }
        }
        assertEquals(Collections.singletonList(slot[0] + ":00"), running);

        // the page shown is the running slot's; fastbuy answers only type "1" goods (the uid not in type)
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_fast);
        assertTrue(texts(tabs.getTabAt(pager.getCurrentItem()).getCustomView()).contains("正在开抢"));
        RecyclerView goods = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.recyclerview_goods);
        waitFor(() -> goods.getAdapter().getItemCount() > 0 && goods.getChildCount() > 0);
        assertEquals(Integer.parseInt(slot[4]), goods.getAdapter().getItemCount());
        assertTrue(texts(goods.getChildAt(0)).containsAll(Arrays.asList(slot[2], "分享赚" + slot[3])));

        goods.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FastGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        FastGoodsDetailActivity detail = Robolectric.buildActivity(FastGoodsDetailActivity.class, next).setup().get();
        assertTrue(texts(detail).containsAll(Arrays.asList(slot[2], "今天" + slot[0] + ":00开抢", "已开抢")));
        waitFor(() -> ReflectionHelpers.getField(detail, "stringPath") != null);
        detail.findViewById(R.id.good_rebate).performClick();
        assertEquals("taobao://uland.shop.example/coupon?gid=" + slot[1] + "&uid=1001&dtype=3",
                shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.shaer_img).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
