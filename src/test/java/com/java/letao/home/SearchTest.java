/*
 * Exercises the home search box and SearchActivity. Empty and whitespace-only keywords are refused
 * with a toast and start nothing, and a padded keyword is trimmed into the KEYWORD extra. The
 * started SearchActivity is built from that captured intent. Later steps call loadMore to move
 * paging forward before each sort or filter tap, then check that the list returns to page 0's rows
 * and count.
 */
package com.java.letao.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.home.widget.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The 首页 search box opens SearchActivity; sort and filters reload the list from page 0. */
public class SearchTest extends HomeTestBase {

    @Test
    public void keywordListsMatchingGoodsAndSortsReloadFromPageZero() {
        View home = homeView(startMain());
        EditText box = (EditText) home.findViewById(R.id.editText_search);
        View go = home.findViewById(R.id.search);
        go.performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        box.setText("   ");
        go.performClick();
        // Two toasts in total show that the whitespace-only text was refused just like the empty
        // box.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(nextStarted());

        // The spaces around the keyword check trimming: the extra read next must be just 包.
        box.setText(" 包 ");
        go.performClick();
        Intent intent = nextStarted();
        assertEquals("包", intent.getStringExtra("KEYWORD"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        final RecyclerView goods = (RecyclerView) search.findViewById(R.id.recyclerview_goods);
        // Five rows is page 0's size for this keyword, and later counts compare against it.
        waitFor(() -> count(goods) == 5);
        assertEquals("包", ((TextView) search.findViewById(R.id.title)).getText().toString());
        assertEquals("每日坚果30包", rowText(goods, 0, R.id.good_title));

        // after a load-more (page 1, empty), 销量 shows page 0 in its order, not page 1
        SmartRefreshLayout refresh = (SmartRefreshLayout) search.findViewById(R.id.swipe_refresh_widget);
        loadMore(refresh);
        assertEquals(5, count(goods));
        search.findViewById(R.id.search_sales).performClick();
        // The sorted reload arrives asynchronously, so this polls until the first row changes.
        waitFor(() -> "原木抽纸24包".equals(rowText(goods, 0, R.id.good_title)));
        assertEquals(5, count(goods));

        // 天猫 only, again from page 0 after a load-more; tapped again, all shops
        loadMore(refresh);
        search.findViewById(R.id.search_shoptype).performClick();
        // Under the shop-type filter two rows remain, and the nut pack is the second of them.
        waitFor(() -> count(goods) == 2);
        assertEquals("每日坚果30包", rowText(goods, 1, R.id.good_title));
        search.findViewById(R.id.search_shoptype).performClick();
        waitFor(() -> count(goods) == 5);
    }
}
