package com.java.letao.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.java.letao.R;
import com.java.letao.WeChatLogin;
import com.java.letao.beans.GoodDetailBean;
import com.java.letao.home.widget.GoodDetailActivity;
import com.java.letao.home.widget.ShareActivity;
import com.java.letao.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GoodDetailActivity shows getGoodsDetail; buy opens the getCouponUrl link; share opens ShareActivity. */
public class GoodDetailTest extends HomeTestBase {

    @Test
    public void detailBuyAndShare() {
        loggedIn("1001", "oLetao1001", "1");
        Intent intent = new Intent(context(), GoodDetailActivity.class).putExtra("gid", "1003").putExtra("type", "1");
        GoodDetailActivity activity = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        final ViewPager images = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        // the page and the coupon link are in, the loading dialog gone
        waitFor(() -> images.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        List<String> shown = texts(activity);
        for (String text : new String[]{"碎花雪纺连衣裙", "券后 : 79.00", "券50", "在销价 : 129.00", "销量 : 1320",
                "雪纺面料，收腰显瘦", "分享商品(赚¥5.60)", "自己买(省¥55.60/券+收入)"}) {
            assertTrue(text, shown.contains(text));
        }
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fast_good_play).getVisibility());

        // buy: the coupon link of this user, opened in Taobao
        activity.findViewById(R.id.good_rebate).performClick();
        Intent buy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("taobao://uland.shop.example/coupon?gid=1003&uid=1001&dtype=2", buy.getDataString());

        // share: ShareActivity gets the goods
        activity.findViewById(R.id.good_sharemoney).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("1003", ((GoodDetailBean) share.getSerializableExtra("Goods")).getData().getGid());

        // recommended: the other 女装 goods, three a page; a tap replaces this screen by the other goods
        ViewPager recommended = (ViewPager) ((ViewGroup) activity.findViewById(R.id.vp_gooddetail)).getChildAt(0);
        assertEquals(2, recommended.getAdapter().getCount());
        GridView first = (GridView) recommended.getChildAt(0).findViewById(R.id.gv_recommend_goods);
        first.performItemClick(first.getChildAt(0), 0, 0);
        assertEquals("1001", nextStarted().getStringExtra("gid"));
        assertTrue(activity.isFinishing());

        // signed out, share asks to log in first
        SPUtils.put(context(), "openId", "");
        activity.findViewById(R.id.good_sharemoney).performClick();
        assertEquals(WeChatLogin.class.getName(), nextStarted().getComponent().getClassName());
    }
}
