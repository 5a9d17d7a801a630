/*
 * Opens SysMessageActivity from MainActivity's title_right with 1001 logged in, waits for the
 * first page, and checks the titles and the timestamp format. It then fires load-more and refresh
 * by hand and expects the item count to stay the same. A second test builds the screen with the
 * server down and passes once the refresh indicator stops. titles reads the beans held by the
 * adapter rather than the views, so rows scrolled off screen are counted too.
 */
package com.java.letao.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.beans.SysMessageBean;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.SysMessageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页 title_right opens SysMessageActivity, which lists getSysMessage with refresh and load-more. */
public class MessagesTest extends AppTestBase {

    @Test
    public void messagesOfAllAndOfTheUserAreListedAndPaged() {
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = startMain();
        main.findViewById(R.id.title_right).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SysMessageActivity.class.getName(), next.getComponent().getClassName());
        SysMessageActivity messages = Robolectric.buildActivity(SysMessageActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview_goods);
        // A row exists only after the first page of messages has been bound.
        waitFor(() -> list.getChildCount() > 0);
        int count = list.getAdapter().getItemCount();
        assertTrue(titles(list).containsAll(Arrays.asList("快抢上新", "系统维护通知", "新人福利", "佣金已结算")));
        // The first text of a row is its time, in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(texts(list.getChildAt(0)).get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // fewer than 20 messages: the next page is empty and the list stays as it is
        SmartRefreshLayout refresh = (SmartRefreshLayout) messages.findViewById(R.id.swipe_refresh_widget);
        // The listener is read from SmartRefreshLayout's private field so load-more can be
        // triggered without a scroll gesture.
        OnLoadMoreListener loadMore = ReflectionHelpers.getField(refresh, "mLoadMoreListener");
        loadMore.onLoadMore(refresh);
        // settleRequests lets the load-more answer be handled before the counts are compared.
        settleRequests();
        assertEquals(count, list.getAdapter().getItemCount());
        // A refresh loads the first page again, and the count still equals the first load, so the
        // refreshed page replaces the list rather than adding to it.
        refresh.autoRefresh();
        settleRequests();
        assertEquals(count, list.getAdapter().getItemCount());
        assertTrue(titles(list).contains("佣金已结算"));
    }

    @Test
    public void failedLoadEndsTheRefresh() {
        loggedIn("1001", "oLetao1001", "1");
        serverDown(() -> {
            SysMessageActivity messages = Robolectric.buildActivity(SysMessageActivity.class).setup().get();
            View refresh = messages.findViewById(R.id.swipe_refresh_widget);
            // The test ends only once the failed request has also stopped the refresh animation.
            waitFor(() -> !refreshing(refresh));
        });
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // getmList holds the adapter's data, and each element is cast to SysMessageBean.
        for (Object message : ((BaseRecyclerAdapter<?>) list.getAdapter()).getmList()) {
            titles.add(((SysMessageBean) message).getTitle());
        }
        return titles;
    }
}
