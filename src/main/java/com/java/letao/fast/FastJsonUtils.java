/*
 * Parses flash-sale JSON responses whose items sit in a top-level "data" array. Both parsers skip
 * any item that has an "imgextra" key and deserialize the rest through JsonUtils. They return null
 * when "data" is absent; on any parse error they log it and return the items gathered so far. The
 * goods parser also stores the share host from the response's "domain" in Urls.SHARE_HOST.
 */
package com.java.letao.fast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.java.letao.beans.FastBean;
import com.java.letao.commons.Urls;
import com.java.letao.utils.JsonUtils;
import com.java.letao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * json工具类
 */
public class FastJsonUtils {
    private static final String TAG = "FastJsonUtils";
    /**
     * 解析闪购时间json
     */
    public static List<FastBean.FastbByHourBean> readJsonFastHuorBeans(String res) {
        List<FastBean.FastbByHourBean> list = new ArrayList<FastBean.FastbByHourBean>();
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            JsonElement jsonElement = jsonObj.get("data");
            // A response without "data" gives null rather than an empty list, so callers must
            // check for both.
            if (jsonElement == null) {
                return null;
            }
            // If "data" is not an array, this throws and the empty list is returned.
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i <jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (jo.has("imgextra")) {
                    continue;
                }
                FastBean.FastbByHourBean hour = JsonUtils.deserialize(jo, FastBean.FastbByHourBean.class);
                list.add(hour);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return list;
    }

    /**
     * 解析闪购商品json
     */
    public static List<FastBean.FastBuyGoodsBean> readJsonFastGoodsBeans(String res) {
        List<FastBean.FastBuyGoodsBean> list = new ArrayList<FastBean.FastBuyGoodsBean>();
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObj = parser.parse(res).getAsJsonObject();
            JsonElement jsonElement = jsonObj.get("data");
            if (jsonElement == null) {
                return null;
            }
            // Runs before any item is read, so a missing "domain", or one without "?", throws into
            // the catch and returns an empty list with SHARE_HOST unchanged.
            String domain = jsonObj.get("domain").getAsString();
            int indexOf = domain.indexOf("?");
            // Keeps everything before the first "?": "host/share?id=7" becomes "host/share"; each
            // successful call overwrites the previous value.
            Urls.SHARE_HOST = domain.substring(0, indexOf);
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i <jsonArray.size(); i++) {
                JsonObject jo = jsonArray.get(i).getAsJsonObject();
                if (jo.has("imgextra")) {
                    continue;
                }
                FastBean.FastBuyGoodsBean good = JsonUtils.deserialize(jo, FastBean.FastBuyGoodsBean.class);
                list.add(good);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "readJsonNewsBeans error", e);
        }

        return list;
    }


}
