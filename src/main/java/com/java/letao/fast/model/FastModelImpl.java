/*
 * Sends the quick-buy hour-slot and slot-goods requests as POSTs through OkHttpUtils and hands the
 * parsed results to the caller's listener. Each method first builds a callback that parses the
 * response with FastJsonUtils. It then takes one timestamp, builds a sign from "name"+value
 * strings, adds the form params and posts. Both failure paths pass the fixed text "load home list
 * failure." together with the exception.
 */
package com.java.letao.fast.model;

import com.java.letao.beans.FastBean;
import com.java.letao.fast.FastJsonUtils;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.OkHttpUtils;
import com.java.letao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FastModelImpl implements FastModel {
    @Override
    public void loadFastbuyHour(String url, String uid,String type, OnLoadFastBuyListener listener) {
        final List<OkHttpUtils.Param> params = new ArrayList<>();
        // The callback only parses and forwards; whatever FastJsonUtils returns goes to the
        // listener unchanged, and the presenters decide what the view shows.
        OkHttpUtils.ResultCallback<String> loadFastbuyHourCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<FastBean.FastbByHourBean> hourList = FastJsonUtils.readJsonFastHuorBeans(response);
                listener.onHuorSuccess(hourList);
            }
            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        // One timestamp feeds both the sign and the timeStamp param; reading the clock twice could
        // make them differ.
        String  timeStamp= DateUtil.getDateTime();
        // signature is computed over the name+value pairs of the request
        List<String> list = new ArrayList<>();
        // Name and value are joined with no separator, so uid "7" gives the entry "uid7".
        list.add("timeStamp"+timeStamp);
        list.add("uid"+uid);
        list.add("type"+type);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("timeStamp",timeStamp));
        params.add(new OkHttpUtils.Param("sign",sign));
        params.add(new OkHttpUtils.Param("uid",uid));
        params.add(new OkHttpUtils.Param("type",type));
        // The outcome comes back only through the callback; this method returns nothing.
        OkHttpUtils.post(url,loadFastbuyHourCallback,params);

    }

    @Override
    public void loadFastGoods(String url,String type,String uid, String hour_type, OnLoadFastGoodsListener listener) {
        final List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadFastGoodsCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<FastBean.FastBuyGoodsBean> goodsList = FastJsonUtils.readJsonFastGoodsBeans(response);
                listener.onGoodsSuccess(goodsList);
            }
            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        // The param order differs from the sign list below; getSign sees only that separate list,
        // so its order is what matters for the sign.
        params.add(new OkHttpUtils.Param("uid",uid));
        params.add(new OkHttpUtils.Param("type",type));
        params.add(new OkHttpUtils.Param("hour_type",hour_type));
        String  timeStamp= DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp",timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp"+timeStamp);
        list.add("uid"+uid);
        list.add("type"+type);
        list.add("hour_type"+hour_type);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign",sign));
        OkHttpUtils.post(url,loadFastGoodsCallback,params);
    }


}
