/*
 * Posts form requests to the test server through post() and hands the raw JSON strings to the
 * MyJsonUtils readers. fullAnswers checks fields parsed from seed answers for the user, order
 * counts, members, order details, messages, the payment view, pay records, images and both kinds
 * of login. answersWithoutData checks that the readers return null when an answer has no "data"
 * member, while the two login readers still return a bean carrying the code. Several fields are
 * joined with spaces into one expected string, so a single failure shows all of them.
 */
package com.java.letao.user;

import com.java.letao.AppTestBase;
import com.java.letao.beans.LoginBean;
import com.java.letao.beans.OrderBean;
import com.java.letao.beans.OrderDetailBean;
import com.java.letao.beans.PayRecordBean;
import com.java.letao.beans.PaymentViewBean;
import com.java.letao.beans.RegisterBean;
import com.java.letao.beans.SysMessageBean;
import com.java.letao.beans.UserBean;
import com.java.letao.utils.StringUtils;

import org.junit.Test;

import java.io.IOException;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MyJsonUtils on the server's full answers and on its answers without "data". */
public class MyJsonUtilsTest extends AppTestBase {


    @Test
    public void fullAnswers() throws IOException {
        UserBean user = MyJsonUtils.readJsonUserDetailBeans(post("getUser", "openId", "oLetao1001"));
        // The waiter's name comes from an object nested inside the user bean.
        assertEquals("1001 1 乐淘小店 LT1001 letao_kefu", user.getUid() + " " + user.getAgency() + " " + user.getNickName()
                + " " + user.getInvitationCode() + " " + user.getWaiter().getName());
        assertTrue(user.getShareAppUrl().endsWith("page/invite?code=LT1001"));

        OrderBean.MoreOrderCountBean count = MyJsonUtils.readJsonMoreOrderCountBeans(post("getmoreordercount", "uid", "1001", "date", "upmonth"));
        // For 1001 last month ("upmonth"), the count is 0 copartners and 2 direct users.
        assertEquals("0 2", count.getCopartner() + " " + count.getDirect_user());
        List<OrderBean.MoreOrderBean> members = MyJsonUtils.readJsonMoreOrderBeans(post("getmoreorder", "uid", "1001", "date", "upmonth", "page", "0", "limit", "20"));
        // Index 1 is the second member in the server's order, 1003.
        assertEquals("1003 阿乐 2.40 0.48", members.get(1).getUid() + " " + members.get(1).getName() + " " + members.get(1).getCommission()
                + " " + members.get(1).getMycommission());
        // An empty date with member 1003 and order number T0013 narrows the answer to exactly one
        // order, whose status code is 6000.
        List<OrderDetailBean> orders = MyJsonUtils.readJsonMoreDetailBeans(post("getOrderDetail", "uid", "1001", "mid", "1003", "orderNo", "T0013", "date", ""));
        assertEquals(1, orders.size());
        assertEquals("22.5W快充充电宝 2.40 6000", orders.get(0).getTitle() + " " + orders.get(0).getCommission() + " " + orders.get(0).getOrderStatus());

        List<SysMessageBean> messages = MyJsonUtils.readJsonSysMessageBeans(post("getSysMessage", "uid", "1001", "page", "0", "limit", "20"));
        assertTrue(messages.stream().anyMatch(m -> m.getTitle().equals("佣金已结算")));

        PaymentViewBean view = MyJsonUtils.readJsonPaymentViewBean(post("paymentView", "uid", "1001", "openId", "oLetao1001"));
        assertEquals("10.00", view.getMoneyLimit());
        PayRecordBean records = MyJsonUtils.readJsonPayRecordViewBean(post("payrecord", "uid", "1001", "openId", "oLetao1001", "page", "0", "limit", "20"));
        assertEquals(1, records.getCode());
        // The record P0002 is matched by its number and carries an error message next to it.
        assertTrue(records.getData().stream().anyMatch(r -> r.getPayNo().equals("P0002") && r.getError().equals("账户名与账号不符")));
        assertEquals(3, MyJsonUtils.readJsonAppImageBean(post("getAppImage", "imageType", "share")).getData().size());

        LoginBean wx = MyJsonUtils.readJsonLoginBean(post("wxlogin", "openid", "oLetao1003"));
        assertEquals("1 1003 LT1003 0", wx.getCode() + " " + wx.getData().getUid() + " " + wx.getData().getInvitationCode() + " " + wx.getData().getAgency());
        // The password is sent as its MD5Encode digest in utf-8, not as plain text.
        RegisterBean login = MyJsonUtils.readJsonRegisterBean(post("login", "phone", "13800000002", "password", StringUtils.MD5Encode("letao1002", "utf-8")));
        // The expected string ends in a space because openId is empty here, so "6 1002 0 " reads
        // as code 6, uid 1002, agency 0 and an empty openId.
        assertEquals("6 1002 0 ", login.getCode() + " " + login.getData().getUid() + " " + login.getData().getAgency() + " " + login.getData().getOpenId());
    }

    @Test
    public void answersWithoutData() throws IOException {
        String noUser = post("getUser", "openId", "oNobody");
        // The answer itself is the assertion message, so a failure prints what the server sent.
        assertFalse(noUser, noUser.contains("\"data\""));
        assertNull(MyJsonUtils.readJsonUserDetailBeans(noUser));
        assertNull(MyJsonUtils.readJsonMoreOrderCountBeans(post("getmoreordercount", "uid", "1", "date", "today")));
        // 1001's uid paired with 1003's openId gives an answer without data, and that one answer
        // is also fed to readers meant for other calls.
        String wrongAccount = post("paymentView", "uid", "1001", "openId", "oLetao1003");
        assertNull(MyJsonUtils.readJsonPaymentViewBean(wrongAccount));
        assertNull(MyJsonUtils.readJsonPayRecordViewBean(post("payrecord", "uid", "1001", "openId", "oLetao1003")));
        assertNull(MyJsonUtils.readJsonMoreOrderBeans(wrongAccount));
        assertNull(MyJsonUtils.readJsonMoreDetailBeans(wrongAccount));
        assertNull(MyJsonUtils.readJsonSysMessageBeans(wrongAccount));
        assertNull(MyJsonUtils.readJsonAppImageBean(wrongAccount));

        // codes without data still reach the screens, which branch on them
        LoginBean wx = MyJsonUtils.readJsonLoginBean(post("wxlogin", "openid", "oNobody"));
        // For an unknown openid the code is 2 and no data is given.
        assertEquals(2, wx.getCode());
        assertNull(wx.getData());
        // The password "wrong" is sent unhashed, and the server answers with code 7 and an error
        // message.
        RegisterBean login = MyJsonUtils.readJsonRegisterBean(post("login", "phone", "13800000001", "password", "wrong"));
        assertEquals(7, login.getCode());
        assertEquals("账号或密码错误", login.getMsg());
        assertNull(login.getData());
    }
}
