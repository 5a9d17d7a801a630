/*
 * Logs in as user 1001, opens CircleActivity from the main screen's 圈子 view, then visits its three
 * pager pages in turn through list, which shows each page before reading its list. On each page a
 * click is followed to its result: the clipboard text and coupon link of a product post, the
 * grouped goods handed to BoutiqueDetailsActivity, and FeatureContentActivity built from the
 * captured intent. The last step checks that a tap on an image cell past a post's goods shows no
 * dialog.
 */
package com.java.letao.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.beans.BoutiqueBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.widget.BoutiqueDetailsActivity;
import com.java.letao.home.widget.CircleActivity;
import com.java.letao.home.widget.FeatureContentActivity;
import com.java.letao.home.widget.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页 圈子 opens CircleActivity with its three tabs. */
public class CircleTest extends HomeTestBase {

    @Test
    public void circleTabsListTheirPostsAndOpenTheirScreens() {
        // The login matters: the copied code and the coupon link both carry this uid, as U1001 and
        // uid=1001.
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = startMain();
        main.findViewById(R.id.circle).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), next.getComponent().getClassName());
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) circle.findViewById(R.id.vp);
        assertTrue(texts(circle).containsAll(Arrays.asList("精选单品", "好货专场", "趣味发圈")));

        // 精选单品: pages of 5; copying a comment puts in the Taobao code, buying opens the coupon link
        RecyclerView choices = list(pager, 0);
        waitFor(() -> choices.getChildCount() > 0);
        // The adapter's count is checked, not the child count, since fewer rows may be laid out
        // than the page holds.
        assertEquals(5, choices.getAdapter().getItemCount());
        View first = choices.getChildAt(0);
        assertTrue(texts(first).containsAll(Arrays.asList("今日爆款保温杯", "已分享37次", "分享赚2.50")));
        RecyclerView comments = (RecyclerView) first.findViewById(R.id.recyclerview_choice_kouling);
        comments.getChildAt(1).findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) circle.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is checked only once clipboard text appears, so the test polls instead of
        // reading it at once.
        waitFor(() -> clipboard.getText() != null);
        assertEquals("复制本条消息，打开【手机淘宝】，即可领券下单￥LT1018U1001￥", clipboard.getText().toString());
        first.findViewById(R.id.buy).performClick();
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // takes it, so later reads see only newer starts.
        waitFor(() -> shadowOf(circle).peekNextStartedActivity() != null);
        assertEquals("taobao://uland.shop.example/coupon?gid=1018&uid=1001&dtype=2",
                shadowOf(circle).getNextStartedActivity().getDataString());

        // 好货专场: 查看详情 asks getGoodsGather and opens BoutiqueDetailsActivity with the group's goods
        RecyclerView boutiques = list(pager, 1);
        waitFor(() -> boutiques.getChildCount() > 0);
        assertEquals(4, boutiques.getAdapter().getItemCount());
        assertTrue(texts(boutiques.getChildAt(0)).contains("夏日清凉专场"));
        // a group of two goods shows its own image after them
        boutiques.scrollToPosition(3);
        waitFor(() -> boutiques.findViewHolderForAdapterPosition(3) != null);
        RecyclerView cells = (RecyclerView) boutiques.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recyclerview_choice_images);
        assertEquals(3, cells.getAdapter().getItemCount());
        assertEquals(SERVER.wxApi() + "img/b4.png", ((BoutiqueBean.Goods) ((BaseRecyclerAdapter) cells.getAdapter()).getmList().get(2)).getPicUrl());
        boutiques.scrollToPosition(0);
        // Scrolling back to 0 and waiting ensures child 0 is the first group again before its 查看详情
        // is clicked.
        waitFor(() -> boutiques.getChildAt(0).findViewById(R.id.check_details) != null);
        boutiques.getChildAt(0).findViewById(R.id.check_details).performClick();
        waitFor(() -> shadowOf(circle).peekNextStartedActivity() != null);
        Intent gather = shadowOf(circle).getNextStartedActivity();
        assertEquals(BoutiqueDetailsActivity.class.getName(), gather.getComponent().getClassName());
        // The extra is cast unchecked to a list of GoodsBean; the group's goods come back as 8
        // items.
        List<GoodsBean> goods = (List<GoodsBean>) gather.getSerializableExtra("BoutiqueGoods");
        assertEquals(8, goods.size());
        assertEquals("冰丝防晒开衫", goods.get(0).getTitle());

        // 趣味发圈: a post opens FeatureContentActivity, which shows getFeatureContent
        RecyclerView features = list(pager, 2);
        waitFor(() -> features.getChildCount() > 0);
        assertEquals(3, features.getAdapter().getItemCount());
        features.getChildAt(0).performClick();
        next = shadowOf(circle).getNextStartedActivity();
        assertEquals(FeatureContentActivity.class.getName(), next.getComponent().getClassName());
        FeatureContentActivity content = Robolectric.buildActivity(FeatureContentActivity.class, next).setup().get();
        waitFor(() -> texts(content).contains("数码好物合集，扫码领券"));
        assertTrue(texts(content).containsAll(Arrays.asList("数码宅家清单", "无线蓝牙耳机")));
        assertEquals(9, ((RecyclerView) content.findViewById(R.id.recyclerview_goods)).getAdapter().getItemCount());

        // a post of three goods: a tap on an image piece past them opens nothing
        tapRow(features, 2);
        FeatureContentActivity few = Robolectric.buildActivity(FeatureContentActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        RecyclerView pieces = (RecyclerView) few.findViewById(R.id.recyclerview_choice_images);
        // The image grid shows 9 pieces although the post has three goods; piece 3 is the first
        // past them, and its tap must leave the latest dialog hidden.
        waitFor(() -> pieces.getChildCount() == 9);
        pieces.getChildAt(3).findViewById(R.id.choice_img).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list of the pager's page at position, shown first. */
    private static RecyclerView list(ViewPager pager, int position) {
        // After the page is made current, the test waits until the adapter's fragment has a view;
        // the list here uses the id recycle_view, not recyclerview_goods.
        pager.setCurrentItem(position);
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView() != null);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycle_view);
    }
}
