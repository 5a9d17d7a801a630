/*
 * Turns server reply strings into bean objects using Gson's JsonParser and the project's
 * JsonUtils.deserialize. Most methods parse the reply as an object and require a top-level "data"
 * member. They then deserialize that member, deserialize each element of it as an array, or
 * deserialize the whole reply. The login and register parsers instead branch on the numeric
 * "code". All methods are static and share only the log tag. Parsing failures are caught and
 * logged, so the caller receives null, an empty or partial list, or a partly filled bean instead
 * of an exception.
 */
package com.java.letao.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.java.letao.beans.AppImageBean;
import com.java.letao.beans.LoginBean;
import com.java.letao.beans.OrderBean;
import com.java.letao.beans.OrderDetailBean;
import com.java.letao.beans.PayRecordBean;
import com.java.letao.beans.PaymentViewBean;
import com.java.letao.beans.RegisterBean;
import com.java.letao.beans.SysMessageBean;
import com.java.letao.beans.UserBean;
import com.java.letao.utils.JsonUtils;
import com.java.letao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

//解析Json工具类
public class MyJsonUtils {

    /**
     * Tag passed to LogUtils.e by the catch block of every parser in this class.
     */
    private final static String TAG = "HomeJsonUtils";

    /**
     * 用户详细信息
     *
     * @param res json数据
     * @return 返回用户信息对象
     */
    public static UserBean readJsonUserDetailBeans(String res) {
        UserBean user = null;
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            JsonElement jsonElement = jsonObj.get("data");
            int code = jsonObj.get("code").getAsInt();
            // A missing "data" member or a code of 2 both give null. The code is read before this
            // check, so a reply without "code" throws and also ends as null through the catch.
            if (jsonElement == null || code == 2) {
                return null;
            }
            // Only the inner object is mapped: for a reply like {"code":0,"data":{...}}, the
            // UserBean is built from the braces after "data".
            user = JsonUtils.deserialize(jsonElement.getAsJsonObject(), UserBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return user;
    }

    /**
     * 更多订单总数
     *
     * @param res json数据
     * @return MoreOrderCountBean更多订单数量对象
     */
    public static OrderBean.MoreOrderCountBean readJsonMoreOrderCountBeans(String res) {
        OrderBean.MoreOrderCountBean bean = null;
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            // Only "data" is read and "code" is not consulted, so any reply that carries a data
            // object is accepted.
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) {
                return null;
            }
            bean = JsonUtils.deserialize(jsonElement.getAsJsonObject(), OrderBean.MoreOrderCountBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return bean;
    }

    /**
     * 订单详情
     *
     * @param res json数据
     * @return orderDetailBeans的集合
     */
    public static List<OrderDetailBean> readJsonMoreDetailBeans(String res) {
        // The list is created before parsing, so the catch path returns whatever was added before
        // the exception. A reply with no "data" returns null instead of this empty list.
        List<OrderDetailBean> list = new ArrayList<OrderDetailBean>();
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) {
                return null;
            }
            // If "data" is not an array this throws, and the caller gets the empty list from the
            // catch path.
            JsonArray jsonArray = jsonElement.getAsJsonArray();

            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                // Elements carrying an "imgextra" key are dropped. For example, a data array of
                // three where the second element has that key yields a two-item list.
                if (jo.has("imgextra")) {
                    continue;
                }
                OrderDetailBean detail = JsonUtils.deserialize(jo, OrderDetailBean.class);
                list.add(detail);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return list;
    }

    /**
     * 更多订单列表
     *
     * @param res json数据
     * @return MoreOrderBeans的集合
     */
    public static List<OrderBean.MoreOrderBean> readJsonMoreOrderBeans(String res) {
        // Same pattern as the order detail list: null for missing "data", an empty or partial list
        // after a caught exception, and "imgextra" elements skipped.
        List<OrderBean.MoreOrderBean> list = new ArrayList<OrderBean.MoreOrderBean>();
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) {
                return null;
            }
            JsonArray jsonArray = jsonElement.getAsJsonArray();

            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (jo.has("imgextra")) {
                    continue;
                }
                OrderBean.MoreOrderBean order = JsonUtils.deserialize(jo, OrderBean.MoreOrderBean.class);
                list.add(order);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return list;
    }

    /**
     * 系统消息
     *
     * @param res json数据
     * @return SysMessageBean的集合
     */
    public static List<SysMessageBean> readJsonSysMessageBeans(String res) {
        // Same pattern as the order lists: null when "data" is absent, elements with "imgextra"
        // skipped, and a partial list if an element fails to map.
        List<SysMessageBean> list = new ArrayList<SysMessageBean>();
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) {
                return null;
            }
            JsonArray jsonArray = jsonElement.getAsJsonArray();

            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (jo.has("imgextra")) {
                    continue;
                }
                SysMessageBean message = JsonUtils.deserialize(jo, SysMessageBean.class);
                list.add(message);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return list;
    }

    /**
     * 充值页面
     *
     * @param res json数据
     * @return 返回充值页面信息对象
     */
    public static PaymentViewBean readJsonPaymentViewBean(String res) {
        PaymentViewBean bean = null;
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) {
                return null;
            }
            // Maps the "data" object itself, not the whole reply.
            bean = JsonUtils.deserialize(jsonElement.getAsJsonObject(), PaymentViewBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return bean;
    }

    /**
     * Returns the reply's top-level "code" as text, not anything inside "data". The "data" member
     * only has to be present; a reply without it gives null.
     */
    public static String readJsonPaymentBean(String res) {
        String paymentCode = null;
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            JsonElement jsonElement = jsonObj.get("data");
            if (jsonElement == null) {
                return null;
            }
            paymentCode = jsonObj.get("code").getAsString();
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return paymentCode;
    }

    public static LoginBean readJsonLoginBean(String res) {
        // Created up front so that both the code-2 early return and the catch path hand back this
        // bean. After an exception before deserialization, it has no fields set.
        LoginBean bean = new LoginBean();
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            if (jsonObj == null) {
                return null;
            }
            // toString gives the element's JSON text, so a numeric code such as 2 parses to 2. The
            // code must be a plain JSON number for this to succeed.
            int code = Integer.parseInt(jsonObj.get("code").toString());
            if (2 == code) {
                bean.setCode(code);
                return bean;
            }
            // Any code other than 2 maps the whole reply, not a "data" member, into the LoginBean.
            bean = JsonUtils.deserialize(jsonObj, LoginBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return bean;
    }

    /**
     * A code of 0 returns a bean with only the code set; any other code maps the whole reply into
     * RegisterBean.
     */
    public static RegisterBean readJsonRegisterBean(String res) {
        RegisterBean bean = new RegisterBean();
        // Declared before the try so the catch block below can read the code and object parsed so
        // far by this call.
        int code = 0;
        JsonObject jsonObj = null;
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            jsonObj = parser.parse(res).getAsJsonObject();
            if (jsonObj == null) {
                return null;
            }
            // Uses the same toString-then-parseInt conversion as login, so the code must be a
            // plain JSON number.
            code = Integer.parseInt(jsonObj.get("code").toString());
            if (0 != code) {
                bean = JsonUtils.deserialize(jsonObj, RegisterBean.class);
            } else {
                bean.setCode(code);
            }
        } catch (Exception e) {
            // Nothing has been parsed by this call, so there is no message to report.
            if (jsonObj == null) {
                return null;
            }
            // After a failure past the parse step, the bean gets the reply's "msg" and the code
            // read so far. That code stays 0 if the "code" value itself could not be parsed.
            bean.setMsg(jsonObj.get("msg").getAsString());
            bean.setCode(code);
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return bean;
    }

    /**
     * Requires "data" to be present, but maps the whole reply object into the PayRecordBean.
     */
    public static PayRecordBean readJsonPayRecordViewBean(String res) {
        PayRecordBean bean = null;
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            JsonElement jsonElement = jsonObj.get("data");
            if (jsonElement == null) {
                return null;
            }
            bean = JsonUtils.deserialize(jsonObj, PayRecordBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return bean;
    }

    public static AppImageBean readJsonAppImageBean(String res) {
        AppImageBean bean = null;
        try {
            JsonParser parser = new JsonParser();//创建json解析器
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            JsonElement jsonElement = jsonObj.get("data");
            if (jsonElement == null) {
                return null;
            }
            // As with pay records, "data" only gates the call; the whole reply is mapped into
            // AppImageBean.
            bean = JsonUtils.deserialize(jsonObj, AppImageBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return bean;
    }

}
