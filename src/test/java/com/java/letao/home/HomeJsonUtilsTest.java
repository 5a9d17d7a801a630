/*
 * Feeds the HomeJsonUtils parsers raw answers fetched with post from the test server, with no
 * activity involved. One test checks the fields each parser reads from a full answer, including
 * that readJsonGoodsBeans sets Urls.SHARE_HOST along the way. The other uses a getGoodsDetail
 * answer for an unknown gid, which has no "data" key, and checks that every parser returns null
 * for it.
 */
package com.java.letao.home;

import com.java.letao.AppTestBase;
import com.java.letao.beans.AdWindowBean;
import com.java.letao.beans.CouponUrlBean;
import com.java.letao.beans.GoodDetailBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.beans.GoodsCategoryBean;
import com.java.letao.beans.RecommenGoodBean;
import com.java.letao.commons.Urls;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** HomeJsonUtils on the server's own answers: a full answer, and one without "data". */
public class HomeJsonUtilsTest extends AppTestBase {

    @Test
    public void fullAnswers() throws IOException {
        // After the method name, post takes alternating keys and values.
        List<GoodsCategoryBean> categories = HomeJsonUtils.readJsonGoodsCategoryBean(post("getGoodsCategory", "uid", "", "type", "1"));
        assertEquals(5, categories.size());
        assertEquals("全部", categories.get(0).getName());
        assertEquals("4", categories.get(4).getCid());

        List<AdWindowBean> ads = HomeJsonUtils.readJsonAdWindowBeans(post("getAdWindow", "uid", "1", "type", "1", "position", "0"));
        // All 13 ads come back, of every position; entry 2 is a position-1 ad with action 3 whose
        // address is the gid 1018.
        assertEquals(13, ads.size());
        assertEquals("1", ads.get(2).getPosition());
        assertEquals("3", ads.get(2).getAction());
        assertEquals("1018", ads.get(2).getActionAddress());

        List<RecommenGoodBean> recommended = HomeJsonUtils.readJsonRecommenGoodBeans(post("recommendGoods", "uid", "1", "type", "1"));
        assertEquals(6, recommended.size());
        assertEquals("1029", recommended.get(0).getGid());
        assertEquals("5.90", recommended.get(0).getAfterCouponMoney());

        // goods keep the share host: the answer's domain up to its "?"
        Urls.SHARE_HOST = null;
        List<GoodsBean> goods = HomeJsonUtils.readJsonGoodsBeans(post("getGoods",
                "uid", "1", "type", "1", "cid", "0", "sort", "6", "keyword", "", "iscoupon", "", "shoptype", "", "limit", "20", "page", "0"));
        // limit 20 and page 0 give exactly 20 goods, newest first.
        assertEquals(20, goods.size());
        GoodsBean newest = goods.get(0);
        assertEquals("1010", newest.getGid());
        assertEquals("小龙虾尾", newest.getItemshorttitle());
        assertEquals("39.90", newest.getAfterCouponMoney());
        // A missing video comes back as an empty string, not null.
        assertEquals("", newest.getVideoid());
        assertEquals("http://127.0.0.1:" + SERVER.port() + "/share", Urls.SHARE_HOST);

        // the detail is the whole answer, its goods under data
        GoodDetailBean detail = HomeJsonUtils.readJsonGoodDetailBeans(post("getGoodsDetail", "uid", "1001", "gid", "1003", "type", "1"));
        assertEquals("碎花雪纺连衣裙", detail.getData().getTitle());
        assertEquals(2, detail.getData().getPicUrl().size());
        assertEquals(6, detail.getData().getGuessGuess().size());
        assertEquals("1001", detail.getData().getGuessGuess().get(0).getGid());

        CouponUrlBean coupon = HomeJsonUtils.readCouponUrlBeans(post("getCouponUrl", "uid", "1001", "gid", "1003", "dtype", "2", "type", "1"));
        // The parser keeps the https link and the code exactly as the server sends them.
        assertEquals("https://uland.shop.example/coupon?gid=1003&uid=1001&dtype=2", coupon.getCouponUrl());
        assertEquals("￥LT1003U1001￥", coupon.getTbCode());
    }

    @Test
    public void answersWithoutDataGiveNull() throws IOException {
        // gid 9999 is unknown; assertFalse guards the premise that this answer has no "data" key
        // at all.
        String failed = post("getGoodsDetail", "uid", "1", "gid", "9999", "type", "1");
        assertFalse(failed.contains("\"data\""));
        assertNull(HomeJsonUtils.readJsonGoodsCategoryBean(failed));
        assertNull(HomeJsonUtils.readJsonChoiceBean(failed));
        assertNull(HomeJsonUtils.readJsonAdWindowBeans(failed));
        assertNull(HomeJsonUtils.readJsonRecommenGoodBeans(failed));
        assertNull(HomeJsonUtils.readJsonGoodsBeans(failed));
        assertNull(HomeJsonUtils.readJsonGoodDetailBeans(failed));
        assertNull(HomeJsonUtils.readJsonGoodsImgBeans(failed));
        assertNull(HomeJsonUtils.readJsonBoutiqueBeans(failed));
        assertNull(HomeJsonUtils.readJsonFeatureBeans(failed));
        assertNull(HomeJsonUtils.readCouponUrlBeans(failed));
        assertNull(HomeJsonUtils.readFeatureContentBeans(failed));
        // a page past the end has data: an empty list, not null
        assertEquals(0, HomeJsonUtils.readJsonGoodsBeans(post("getGoods", "uid", "1", "type", "1", "cid", "0", "sort", "6", "limit", "20", "page", "5")).size());
    }
}
