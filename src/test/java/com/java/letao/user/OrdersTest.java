package com.java.letao.user;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.OrderActivity;
import com.java.letao.user.widget.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 更多 -> OrderActivity: each period lists 1001's members (小淘 1002, 阿乐 1003) with
 * the period's counts; a member row opens that member's orders of the period in OrderDetailsActivity.
 */
public class OrdersTest extends AppTestBase {

    @Test
    public void periodsListMembersAndRowOpensTheirOrders() {
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = MyPageTest.openMyTab();
        View more = main.findViewById(R.id.good_ordermore);
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class, intent).setup();

        String[] periods = {"今日", "昨日", "本月", "上月"};
        // 阿乐's commission in each period: T0012 today, none yesterday, T0012 this month, T0013 last month
        String[] commission = {"1.10", "0.00", "1.10", "2.40"};
        for (int i = 0; i < periods.length; i++) {
            View page = page(orders.get(), R.id.vp, i);
            RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview_order);
            // getmoreordercount fills the header, getmoreorder the rows
            waitFor(() -> list.getAdapter().getItemCount() == 2 && texts(page).contains("合伙人总数(0人)  买家数(2人)"));
            List<List<String>> shown = rows(list);
            assertEquals("小淘", shown.get(0).get(0));
            assertEquals("阿乐", shown.get(1).get(0));
            assertTrue(periods[i] + shown, shown.get(1).contains(commission[i]));
        }

        // 上月 (the page shown last): the row of 小淘 (1002) opens 1002's orders of last month
        View row = ((RecyclerView) page(orders.get(), R.id.vp, 3).findViewById(R.id.recyclerview_order)).getChildAt(0);
        assertTrue(texts(row).contains("小淘"));
        row.performClick();
        intent = shadowOf(orders.get()).getNextStartedActivity();
        ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
        OrderDetailsActivity details = screen.get();
        assertEquals(3, ((ViewPager) details.findViewById(R.id.vp_order_detail)).getCurrentItem());
        RecyclerView rows = (RecyclerView) page(details, R.id.vp_order_detail, 3).findViewById(R.id.recyclerview_order_details);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        rows(rows).forEach(shown::addAll);
        assertTrue(shown.toString(), shown.contains("订单号 : T0011") && shown.contains("芒果干500g") && shown.contains("退货订单"));

        // 本月: each status label keeps its own colour (T0008 paid, T0010 settled)
        RecyclerView month = (RecyclerView) page(details, R.id.vp_order_detail, 2).findViewById(R.id.recyclerview_order_details);
        waitFor(() -> month.getChildCount() >= 2);
        Map<String, Integer> colours = new HashMap<>();
        colours.put("已付款订单", R.color.order_3000);
        colours.put("已结算", R.color.order_6000);
        colours.put("待审核", R.color.order_1000);
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView label = (TextView) month.getChildAt(i).findViewById(R.id.orderStatus);
            assertEquals(label.getText().toString(), context().getColor(colours.get(label.getText().toString())),
                    ((GradientDrawable) label.getBackground()).getColor().getDefaultColor());
        }

        // re-created by the system (rotation): the restored pages still ask for their period
        screen.recreate();
        RecyclerView again = (RecyclerView) page(screen.get(), R.id.vp_order_detail, 3).findViewById(R.id.recyclerview_order_details);
        waitFor(() -> again.getAdapter().getItemCount() > 0);
        assertTrue(rows(again).get(0).contains("订单号 : T0011"));

        // the server down: the page's refresh ends
        Intent open = intent;
        serverDown(() -> {
            OrderDetailsActivity down = Robolectric.buildActivity(OrderDetailsActivity.class, open).setup().get();
            View refresh = page(down, R.id.vp_order_detail, 3).findViewById(R.id.swipe_refresh_widget);
            waitFor(() -> !refreshing(refresh));
        });
    }

    /** What every row of the list shows, each bound by the list's adapter (the list shows only the first rows on screen). */
    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> shown = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            shown.add(texts(holder.itemView));
        }
        return shown;
    }

    /** The view of the pager's page i (FragmentPagerAdapter tags its fragments by pager id and position). */
    private static View page(android.support.v4.app.FragmentActivity activity, int pagerId, int i) {
        ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(i);
        Fragment[] found = new Fragment[1];
        waitFor(() -> (found[0] = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + i)) != null && found[0].getView() != null);
        return found[0].getView();
    }
}
