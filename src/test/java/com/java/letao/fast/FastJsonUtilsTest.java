/*
 * Checks FastJsonUtils' two parsers, one for hour slots and one for goods, against answers posted
 * to the stub server through AppTestBase.post and against hand-written JSON. The tests pin parsed
 * field values, the SHARE_HOST taken from an answer's domain, null results for answers without a
 * data key, and the dropping of rows that carry imgextra.
 */
package com.java.letao.fast;

import com.java.letao.AppTestBase;
import com.java.letao.beans.FastBean;
import com.java.letao.commons.Urls;

import org.junit.Test;

import java.io.IOException;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** FastJsonUtils on the server's full answers, on answers without "data" and on rows marked imgextra. */
public class FastJsonUtilsTest extends AppTestBase {


    @Test
    public void hourSlotsOfAFullAnswer() throws IOException {
        // Form fields are given as name, value pairs; for uid 1 and type 1 the seed answers ten
        // slots, read here by index.
        List<FastBean.FastbByHourBean> slots = FastJsonUtils.readJsonFastHuorBeans(post("getFastbuyHour", "uid", "1", "type", "1"));
        assertEquals(10, slots.size());
        // Day, hour and hour_type are joined with spaces so one assert covers three fields; index
        // 2 is today's first slot after yesterday's two.
        assertEquals("昨天 15:00 yesterday-15", slots.get(0).getDay() + " " + slots.get(0).getHour() + " " + slots.get(0).getHour_type());
        assertEquals("今天 00:00 today-00", slots.get(2).getDay() + " " + slots.get(2).getHour() + " " + slots.get(2).getHour_type());
        assertEquals("明天 08:00 tomorrow-08", slots.get(9).getDay() + " " + slots.get(9).getHour() + " " + slots.get(9).getHour_type());
    }

    @Test
    public void goodsOfAFullAnswerAndItsShareDomain() throws IOException {
        // In the seed, this uid's tomorrow-08 slot holds two goods.
        List<FastBean.FastBuyGoodsBean> goods = FastJsonUtils.readJsonFastGoodsBeans(post("fastbuy", "uid", "1001", "type", "1", "hour_type", "tomorrow-08"));
        assertEquals(2, goods.size());
        FastBean.FastBuyGoodsBean first = goods.get(0);
        assertEquals("1001 短袖T恤 纯棉透气 19.90 20 39.90 即将开抢", first.getGid() + " " + first.getItemshorttitle() + " " + first.getShortdesc()
                + " " + first.getAfterCouponMoney() + " " + first.getCouponMoney() + " " + first.getPrice() + " " + first.getGrab_type());
        // The escaped br tag shows the text is kept as the server sent it, not unescaped.
        assertEquals("纯棉短袖&lt;br&gt;券后19.9元", first.getCommentList().get(0).getText());
        // Image and video links carry the stub's wxApi host, so the expected values follow
        // whatever port the server got.
        assertEquals(SERVER.wxApi() + "img/g1001.png", first.getCommentList().get(0).getImg());
        assertEquals(SERVER.wxApi() + "video/1024.mp4", goods.get(1).getMain_video_url());
        // the part of "domain" before "?"
        assertEquals(SERVER.wxApi() + "share", Urls.SHARE_HOST);
    }

    @Test
    public void answersWithoutDataGiveNullAndKeepTheShareDomain() throws IOException {
        // Set first so the test can see that an answer without data leaves it untouched.
        Urls.SHARE_HOST = "http://share.example/s";
        String noData = post("fastbuy", "uid", "1001", "type", "1", "hour_type", "someday-08");
        // The message argument prints the answer if this slot ever gets data in the seed.
        assertFalse(noData, noData.contains("\"data\""));
        assertNull(FastJsonUtils.readJsonFastGoodsBeans(noData));
        assertNull(FastJsonUtils.readJsonFastHuorBeans(noData));
        assertEquals("http://share.example/s", Urls.SHARE_HOST);
    }

    @Test
    public void rowsWithImgextraAreSkipped() {
        // The imgextra row comes before a plain one; only the plain row survives, and the
        // hour-slot answer below follows the same pattern.
        String answer = "{\"code\":1,\"domain\":\"http://h/share?from=app\",\"data\":[{\"gid\":\"1\",\"imgextra\":\"x\"},{\"gid\":\"2\",\"grab_type\":\"已开抢\"}]}";
        List<FastBean.FastBuyGoodsBean> goods = FastJsonUtils.readJsonFastGoodsBeans(answer);
        assertEquals(1, goods.size());
        assertEquals("2", goods.get(0).getGid());
        List<FastBean.FastbByHourBean> slots = FastJsonUtils.readJsonFastHuorBeans(
                "{\"data\":[{\"hour\":\"08:00\",\"imgextra\":\"x\"},{\"hour\":\"10:00\",\"day\":\"今天\",\"hour_type\":\"today-10\"}]}");
        assertEquals(1, slots.size());
        assertEquals("10:00", slots.get(0).getHour());
    }
}
