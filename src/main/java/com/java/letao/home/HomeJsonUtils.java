/*
 * Turns server response strings into beans with Gson, always starting from the top-level "data"
 * member. The list readers return null when "data" is absent. Otherwise they deserialize each
 * array element that is an object without an "imgextra" key, and on any exception they log it and
 * return whatever was added before the failure. readJsonGoodsBeans also saves the response's
 * "domain", cut at the first "?", into the shared Urls.SHARE_HOST. The single-bean readers return
 * null when "data" is absent or any step throws; readJsonGoodDetailBeans maps the whole response
 * rather than "data".
 */
package com.java.letao.home;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.java.letao.beans.AdWindowBean;
import com.java.letao.beans.BoutiqueBean;
import com.java.letao.beans.ChoiceBean;
import com.java.letao.beans.CouponUrlBean;
import com.java.letao.beans.FeatureBean;
import com.java.letao.beans.FeatureContentBean;
import com.java.letao.beans.GoodDetailBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.beans.GoodsCategoryBean;
import com.java.letao.beans.RecommenGoodBean;
import com.java.letao.commons.Urls;
import com.java.letao.utils.JsonUtils;
import com.java.letao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeJsonUtils {

    /**
     * Tag passed to LogUtils for every parse failure in this class.
     */
    private static final String TAG = "HomeJsonUtils";
    /*
     分类目录
      */

    public static List<GoodsCategoryBean> readJsonGoodsCategoryBean(String res) {
        // Created before parsing, so malformed input or a "data" that is not an array yields an
        // empty list instead of null.
        List<GoodsCategoryBean> goodList = new ArrayList<GoodsCategoryBean>();
        try {
            JsonParser parser = new JsonParser();
            // get returns null only when "data" is missing. A JSON null value comes back as
            // JsonNull, whose getAsJsonArray throws, so that case ends in the catch with an empty
            // list.
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                // Elements with an "imgextra" key are skipped. For example, a data array of three
                // objects where the second has "imgextra" gives two beans.
                if (!jo.has("imgextra")) {
                    GoodsCategoryBean good = JsonUtils.deserialize(jo, GoodsCategoryBean.class);
                    goodList.add(good);
                }
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the beans already added. For example, if
            // the third element is not an object, the first two are returned.
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return goodList;
    }

    /*
    精选
     */

    public static List<ChoiceBean> readJsonChoiceBean(String res) {
        List<ChoiceBean> choiceList = new ArrayList<ChoiceBean>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (!jo.has("imgextra")) {
                    ChoiceBean good = JsonUtils.deserialize(jo, ChoiceBean.class);
                    choiceList.add(good);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return choiceList;
    }
    /*
    广告轮播
     */

    public static List<AdWindowBean> readJsonAdWindowBeans(String res) {
        List<AdWindowBean> list = new ArrayList<AdWindowBean>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (!jo.has("imgextra")) {
                    AdWindowBean good = JsonUtils.deserialize(jo, AdWindowBean.class);
                    list.add(good);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return list;
    }

    /*
    大家都在买
     */

    public static List<RecommenGoodBean> readJsonRecommenGoodBeans(String res) {
        List<RecommenGoodBean> list = new ArrayList<RecommenGoodBean>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (!jo.has("imgextra")) {
                    RecommenGoodBean good = JsonUtils.deserialize(jo, RecommenGoodBean.class);
                    list.add(good);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return list;
    }
    /*
    相应的商品
     */

    public static List<GoodsBean> readJsonGoodsBeans(String res) {
        List<GoodsBean> list = new ArrayList<GoodsBean>();
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            JsonElement jsonElement = jsonObj.get("data");
            if (jsonElement == null) return null;
            //保存share域名
            String domain = jsonObj.get("domain").getAsString();
            int indexOf = domain.indexOf("?");
            // Keeps the text before the first "?": "abc?x=1" becomes "abc", and a domain without
            // "?" is stored whole. Every call that gets this far overwrites this static value.
            Urls.SHARE_HOST = indexOf >= 0 ? domain.substring(0,indexOf) : domain;

            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (!jo.has("imgextra")) {
                    GoodsBean good = JsonUtils.deserialize(jo, GoodsBean.class);
                    list.add(good);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return list;
    }
    /*
    商品详情
     */

    public static GoodDetailBean readJsonGoodDetailBeans(String res) {
        GoodDetailBean good = null;
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            JsonElement jsonElement = jsonObj.get("data");
            if (jsonElement == null) return null;

            // "data" only has to be present. The bean is filled from the top-level object, so its
            // fields map to the response's own keys.
            good = JsonUtils.deserialize(jsonObj, GoodDetailBean.class);

        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return good;
    }
    /*
    商品主图片
     */

    public static List<String> readJsonGoodsImgBeans(String res) {
        List<String> list = new ArrayList<String>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element must be a JSON primitive. An object or array element makes
                // getAsString throw, and the URLs read so far are returned.
                String url = jsonArray.get(i).getAsString();
                list.add(url);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return list;
    }

    /*
精品推荐
 */

    public static List<BoutiqueBean> readJsonBoutiqueBeans(String res) {
        List<BoutiqueBean> list = new ArrayList<BoutiqueBean>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (!jo.has("imgextra")) {
                    BoutiqueBean good = JsonUtils.deserialize(jo, BoutiqueBean.class);
                    list.add(good);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return list;
    }

 /*
精选专题
 */

    public static List<FeatureBean> readJsonFeatureBeans(String res) {
        List<FeatureBean> list = new ArrayList<FeatureBean>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (!jo.has("imgextra")) {
                    FeatureBean good = JsonUtils.deserialize(jo, FeatureBean.class);
                    list.add(good);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return list;
    }

    /**
     * Returns null when "data" is absent, is not an object, or when any step throws, because bean
     * keeps its initial null.
     */
    public static CouponUrlBean readCouponUrlBeans(String res) {
        CouponUrlBean bean = null;
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            bean = JsonUtils.deserialize(jsonElement.getAsJsonObject(), CouponUrlBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return bean;
    }

    /*
    详情信息
     */

    public static FeatureContentBean readFeatureContentBeans(String res) {
        // Same contract as readCouponUrlBeans: "data" must be an object, and null is returned on
        // any failure.
        FeatureContentBean bean = null;
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(res).getAsJsonObject().get("data");
            if (jsonElement == null) return null;
            bean = JsonUtils.deserialize(jsonElement.getAsJsonObject(), FeatureContentBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }
        return bean;
    }
}
