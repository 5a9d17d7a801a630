/*
 * Sends the app's user-area requests as form POSTs through OkHttpUtils and hands the parsed
 * results to listeners. These cover profile, orders, order counts and details, system messages,
 * openid login, registration, the payment view and payment request, password change, pay records,
 * app images and the version check. Every method except loadCheckVersions follows one pattern:
 * build the posted Param list, read one timestamp from DateUtil, build a second list of
 * name-plus-value strings starting with that timestamp, pass it to StringUtils.getSign, append the
 * result as the sign param, then post. An anonymous callback parses the response string, mostly
 * with MyJsonUtils, and forwards the result or a fixed failure message to the listener. The class
 * holds no fields, so calls share no state and need no order.
 */
package com.java.letao.user.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.java.letao.beans.AppImageBean;
import com.java.letao.beans.LoginBean;
import com.java.letao.beans.OrderBean;
import com.java.letao.beans.OrderDetailBean;
import com.java.letao.beans.PayRecordBean;
import com.java.letao.beans.PaymentViewBean;
import com.java.letao.beans.SysMessageBean;
import com.java.letao.beans.UserBean;
import com.java.letao.user.MyJsonUtils;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.OkHttpUtils;
import com.java.letao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request method returns once the post is issued; results reach the caller later, only
 * through the listener passed in, on whatever thread OkHttpUtils delivers its callbacks.
 */
public class UserModelImpl implements UserModel {
    /**
     * Posts openId with timeStamp and sign, and passes the UserBean built by
     * readJsonUserDetailBeans to listener.onSuccess. Here timeStamp is also the first posted
     * param, so the posted order and the sign order match exactly.
     */
    @Override
    public void loadUser(String url, String openId, final OnLoadUserListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadUserCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                UserBean user = MyJsonUtils.readJsonUserDetailBeans(response);
                listener.onSuccess(user);
            }

            @Override
            public void onFailure(Exception e) {
                // Every listener-backed request in this class reports this same fixed text on
                // failure, so a listener can tell failures apart only by the exception or by which
                // call it made.
                listener.onFailure("load home list failure.", e);
            }
        };
        // One timestamp is read and reused for both the posted param and its sign entry; reading
        // DateUtil twice could give two different values, and the sign would then be built from a
        // value other than the one posted.
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        params.add(new OkHttpUtils.Param("openId", openId));

        List<String> list = new ArrayList<>();
        // Each sign entry is the param name joined to its value with no separator, e.g. openId abc
        // gives openIdabc; a null value becomes the text null by Java string concatenation, while
        // the posted param still carries the null.
        list.add("timeStamp" + timeStamp);
        list.add("openId" + openId);
        // The sign is computed before the sign param is added, so sign is never part of its own
        // input.
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        // The request is dispatched with the callback; the method does not wait for the response.
        OkHttpUtils.post(url, loadUserCallback, params);

    }

    /**
     * Loads one page of orders for uid filtered by date and keyword. limit and page are passed
     * through as unchecked strings, and the list from readJsonMoreOrderBeans goes to
     * onSuccessMoreOrder.
     */
    @Override
    public void loadMoreOrder(String url, String uid, String date, String limit, String page, String keyword, final OnLoadOrderListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadMoreOrderCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<OrderBean.MoreOrderBean> orders = MyJsonUtils.readJsonMoreOrderBeans(response);
                listener.onSuccessMoreOrder(orders);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("date", date));
        params.add(new OkHttpUtils.Param("limit", limit));
        params.add(new OkHttpUtils.Param("page", page));
        params.add(new OkHttpUtils.Param("keyword", keyword));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));

        // Sign entries follow the posted order except that timeStamp moves to the front:
        // timeStamp, uid, date, limit, page, keyword.
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("date" + date);
        list.add("limit" + limit);
        list.add("page" + page);
        list.add("keyword" + keyword);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadMoreOrderCallback, params);

    }

    /**
     * Takes the same uid and date as loadMoreOrder but no paging, and returns one
     * MoreOrderCountBean through onSuccessMoreOrderCount of the same OnLoadOrderListener type, so
     * one listener can serve both the list and its count.
     */
    @Override
    public void loadMoreOrderCount(String url, String uid, String date, final OnLoadOrderListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadMoreOrderCountCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                OrderBean.MoreOrderCountBean bean = MyJsonUtils.readJsonMoreOrderCountBeans(response);
                listener.onSuccessMoreOrderCount(bean);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("date", date));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        // The three sign entries are exactly the three posted values with timeStamp first:
        // timeStamp, uid, date.
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("date" + date);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadMoreOrderCountCallback, params);
    }

    /**
     * Loads one page of the details of orderNo for uid and mid, and passes the list from
     * readJsonMoreDetailBeans to onSuccessOrderDetail. mid arrives as the second argument but is
     * posted and signed last.
     */
    @Override
    public void loadOrderDetails(String url, String uid, String mid, String orderNo, String page, String limit, String date, final OnLoadOrderDetailListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadOrderDetailsCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<OrderDetailBean> details = MyJsonUtils.readJsonMoreDetailBeans(response);
                listener.onSuccessOrderDetail(details);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("orderNo", orderNo));
        params.add(new OkHttpUtils.Param("page", page));
        params.add(new OkHttpUtils.Param("limit", limit));
        params.add(new OkHttpUtils.Param("date", date));
        // mid sits after date both here and in the sign list below, so the two lists differ only
        // in where timeStamp appears.
        params.add(new OkHttpUtils.Param("mid", mid));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("orderNo" + orderNo);
        list.add("page" + page);
        list.add("limit" + limit);
        list.add("date" + date);
        list.add("mid" + mid);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadOrderDetailsCallback, params);
    }

    /**
     * Pages through system messages for uid with page and limit, and passes the list from
     * readJsonSysMessageBeans to the listener's onSuccess.
     */
    @Override
    public void loadSysMessage(String url, String uid, String page, String limit, final OnLoadSysMessageListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadSysMessageCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<SysMessageBean> messages = MyJsonUtils.readJsonSysMessageBeans(response);
                listener.onSuccess(messages);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("page", page));
        params.add(new OkHttpUtils.Param("limit", limit));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("page" + page);
        list.add("limit" + limit);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadSysMessageCallback, params);
    }

    /**
     * Sends the id under the lowercase key openid, unlike the openId key in loadUser, loadRegister
     * and the payment calls. Its sign entry uses the same lowercase key, so the two stay
     * consistent.
     */
    @Override
    public void loadwxlogin(String url, String openid, final OnLoadLoginListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadWxLoginCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LoginBean bean = MyJsonUtils.readJsonLoginBean(response);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("openid", openid));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("openid" + openid);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadWxLoginCallback, params);

    }

    /**
     * Posts seven user fields plus timeStamp and sign. The bean from readJsonRegisterBean goes to
     * OnLoadRegisterListener, the same listener type and parser that loadLogin uses.
     */
    @Override
    public void loadRegister(String url, String openId, String unionId, String phone, String nickName, String userPicture, String invitationCode, String password, final OnLoadRegisterListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadRegisterCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                listener.onSuccess(MyJsonUtils.readJsonRegisterBean(response));
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("openId", openId));
        params.add(new OkHttpUtils.Param("unionId", unionId));
        params.add(new OkHttpUtils.Param("phone", phone));
        params.add(new OkHttpUtils.Param("nickName", nickName));
        params.add(new OkHttpUtils.Param("userPicture", userPicture));
        params.add(new OkHttpUtils.Param("invitationCode", invitationCode));
        params.add(new OkHttpUtils.Param("password", password));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        // Sign entries list the seven fields in their posted order, with only timeStamp moved to
        // the front; adding or renaming a field means changing both lists in step.
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("openId" + openId);
        list.add("unionId" + unionId);
        list.add("phone" + phone);
        list.add("nickName" + nickName);
        list.add("userPicture" + userPicture);
        list.add("invitationCode" + invitationCode);
        list.add("password" + password);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadRegisterCallback, params);

    }

    /**
     * The openid argument is sent under the key openId, and its sign entry uses that same key. The
     * reply becomes a PaymentViewBean for the listener's onSuccess.
     */
    @Override
    public void loadpaymentView(String url, String uid, String openid, final OnLoadPaymentListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadPaymentViewCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                PaymentViewBean bean = MyJsonUtils.readJsonPaymentViewBean(response);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("openId", openid));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("openId" + openid);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadPaymentViewCallback, params);
    }

    /**
     * Posts money, account and accountName for uid and openId. The reply is not turned into a
     * bean: the callback reads code and msg itself and calls onSuccess(code, msg) on the same
     * OnLoadPaymentListener type that loadpaymentView uses.
     */
    @Override
    public void loadpayment(String url, String uid, String money, String openid, String account, String accountName, final OnLoadPaymentListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadPaymentCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The root of the response must be a JSON object, otherwise getAsJsonObject throws
                // inside onSuccess.
                JsonParser parser = new JsonParser();
                //获取到的字符串转换成Json，JsonObject，因为根目录下只有一个元素，这就是一个对象
                JsonObject jsonObj = parser.parse(response).getAsJsonObject();

                // JsonObject.get returns null for a missing key, so a reply without code or msg
                // throws at getAsString and the listener is not reached. A numeric value is
                // accepted: code 200 is read as the text 200.
                String code = jsonObj.get("code").getAsString();
                String msg = jsonObj.get("msg").getAsString();
                listener.onSuccess(code,msg);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("money", money));
        params.add(new OkHttpUtils.Param("openId", openid));
        params.add(new OkHttpUtils.Param("account", account));
        params.add(new OkHttpUtils.Param("accountName", accountName));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("money" + money);
        list.add("openId" + openid);
        list.add("account" + account);
        list.add("accountName" + accountName);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadPaymentCallback, params);
    }

    /**
     * Sends the current password plus the new one twice, under the keys nPassword and oncePassword
     * rather than the argument names; the sign entries use the same keys. Only the reply's code
     * reaches the listener.
     */
    @Override
    public void loadUpPassword(String url, String uid, String password, String newPassword, String onceNewPassword, final OnLoadUpPasswordListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadUpPasswordCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Only code is read, so a reply missing code throws in the same way as in
                // loadpayment, before the listener is called.
                JsonParser parser = new JsonParser();
                //获取到的字符串转换成Json，JsonObject，因为根目录下只有一个元素，这就是一个对象
                String code = parser.parse(response).getAsJsonObject().get("code").getAsString();
                listener.onSuccess(code);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("password", password));
        params.add(new OkHttpUtils.Param("nPassword", newPassword));
        params.add(new OkHttpUtils.Param("oncePassword", onceNewPassword));

        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("password" + password);
        list.add("nPassword" + newPassword);
        list.add("oncePassword" + onceNewPassword);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadUpPasswordCallback, params);
    }

    /**
     * Pages the pay records of uid and openId and passes one PayRecordBean from
     * readJsonPayRecordViewBean to the listener.
     */
    @Override
    public void loadPayrecord(String url, String uid, String openId, String page, String limit, final OnLoadPayRecordListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadPayRecordCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                PayRecordBean bean = MyJsonUtils.readJsonPayRecordViewBean(response);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("openId", openId));
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("page", page));
        params.add(new OkHttpUtils.Param("limit", limit));
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        // Here uid comes last in the sign list although it is posted second. Keep this order
        // unless getSign is known to sort its input.
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("openId" + openId);
        list.add("page" + page);
        list.add("limit" + limit);
        list.add("uid" + uid);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadPayRecordCallback, params);

    }

    /**
     * Requests the images for one imageType and passes the AppImageBean from readJsonAppImageBean
     * to the listener.
     */
    @Override
    public void loadAppImage(String url, String imageType, final OnLoadAppImageListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadAppImageCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppImageBean bean = MyJsonUtils.readJsonAppImageBean(response);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        // imageType is the only request-specific param, so the sign input has just two entries.
        params.add(new OkHttpUtils.Param("imageType", imageType));

        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("imageType" + imageType);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(url, loadAppImageCallback, params);
    }

    /**
     * Posts an empty param list: no timeStamp and no sign are added, and the callbacks pass
     * nothing on.
     */
    @Override
    public void loadCheckVersions(String url) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadCheckVersionsCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        OkHttpUtils.post(url, loadCheckVersionsCallback, params);
    }

    /**
     * Signs in with phone and password. The reply is parsed with readJsonRegisterBean and
     * delivered through OnLoadRegisterListener, so callers receive login and registration results
     * as the same type.
     */
    @Override
    public void loadLogin(String url, String phone, String password, final OnLoadRegisterListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadLoginCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                listener.onSuccess(MyJsonUtils.readJsonRegisterBean(response));
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new OkHttpUtils.Param("phone", phone));
        params.add(new OkHttpUtils.Param("password", password));

        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        // Sign entries are timeStamp, phone and password in that order, e.g. phone 123 gives the
        // entry phone123.
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("phone" + phone);
        list.add("password" + password);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));

        OkHttpUtils.post(url, loadLoginCallback, params);
    }
}
