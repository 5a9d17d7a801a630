/*
 * Builds signed POST requests for the home screen's data endpoints and routes the parsed replies
 * to listener callbacks. Each method first creates an OkHttpUtils.ResultCallback. Its onSuccess
 * parses the response string with one HomeJsonUtils reader and passes the result to the listener,
 * and its onFailure passes a fixed message plus the exception. The method then collects the
 * request fields and a DateUtil timestamp, adds a sign computed by StringUtils.getSign over
 * name+value strings of those fields, and calls OkHttpUtils.post. The class has no fields, so each
 * call builds its own parameter list and timestamp.
 */
package com.java.letao.home.model;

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
import com.java.letao.home.HomeJsonUtils;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.OkHttpUtils;
import com.java.letao.utils.OkHttpUtils.Param;
import com.java.letao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state between calls, so the methods below do not depend on each other or on call order.
 */
public class HomeModelImpl implements HomeModel {

    @Override
    public void loadGoodsCategory(String url, String uid, String type, final OnGoodsCategoryListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The callback is built before the fields, but it only reaches OkHttpUtils at the final
        // post call, so it never sees a half-filled params list.
        OkHttpUtils.ResultCallback<String> loadGoodsCategoryCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The response goes straight into the reader with no check here, so the listener
                // gets whatever list the reader returns.
                List<GoodsCategoryBean> goodsCategoryBeanList = HomeJsonUtils.readJsonGoodsCategoryBean(response);
                listener.onSuccess(goodsCategoryBeanList);
            }

            @Override
            public void onFailure(Exception e) {
                // Every method in this class passes this same message text, so only the exception
                // tells one failed request from another.
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        // The timestamp is read once and used both as the sent field and inside the signed list,
        // so the two always match; a second getDateTime call could differ.
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        // Each signed entry is the field name joined to its value with no separator; uid "42" and
        // type "1" give "uid42" and "type1", and a null value gives "uidnull" by string
        // concatenation.
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);

        // sign comes from StringUtils.getSign over the name+value list. It is added after every
        // field it covers, so a field added later would not be part of it.
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));

        // The result reaches the listener only through the callback; this method returns nothing.
        OkHttpUtils.post(url, loadGoodsCategoryCallback, params);
    }

    @Override
    public void loadChoice(String url, String type, String uid, String limit, String page, final OnCircleChoceListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadChoiceCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<ChoiceBean> choiceBeanList = HomeJsonUtils.readJsonChoiceBean(response);
                listener.onSuccess(choiceBeanList);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        params.add(new Param("limit", limit));
        params.add(new Param("page", page));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);
        list.add("limit" + limit);
        list.add("page" + page);
        // The signed list covers all five sent fields; only sign itself is left out.
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));

        OkHttpUtils.post(url, loadChoiceCallback, params);
    }

    @Override
    public void loadAdWindow(String url, String uid, String type, String position, final OnRecommenGoodListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadAdWindowCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<AdWindowBean> windowBeanList = HomeJsonUtils.readJsonAdWindowBeans(response);
                listener.onSuccessWindow(windowBeanList);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        // position is both sent and signed. A field sent without its signed entry would not be
        // covered by sign.
        params.add(new Param("position", position));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);
        list.add("position" + position);
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));

        OkHttpUtils.post(url, loadAdWindowCallback, params);
    }

    @Override
    public void loadrecommenGoods(String url, String uid, String type, final OnRecommenGoodListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadRecommenGoodsCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<RecommenGoodBean> recommenBeanList = HomeJsonUtils.readJsonRecommenGoodBeans(response);

                listener.onSuccess(recommenBeanList);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);

        // The sign covers the same three fields as in loadGoodsCategory, but the endpoint differs,
        // given by url.
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));

        OkHttpUtils.post(url, loadRecommenGoodsCallback, params);
    }


    @Override
    public void loadGoods(String url, String uid, String type, String cid, String sort, String keyword, String iscoupon, String shopType, String limit, String page, final OnGoodsListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadGoodsCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<GoodsBean> goodsBeans = HomeJsonUtils.readJsonGoodsBeans(response);
                listener.onGoodSuccess(goodsBeans);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        params.add(new Param("cid", cid));
        params.add(new Param("sort", sort));
        params.add(new Param("keyword", keyword));
        params.add(new Param("iscoupon", iscoupon));
        // The sent name is lowercase "shoptype" while the argument is shopType. The signed entry
        // below uses the same lowercase spelling, so both must change together.
        params.add(new Param("shoptype", shopType));
        params.add(new Param("limit", limit));
        params.add(new Param("page", page));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        // The signed list takes its entries in a different order from params, ending with shoptype
        // and iscoupon. Keep the order as it is, since getSign receives the list exactly as built.
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);
        list.add("cid" + cid);
        list.add("sort" + sort);
        list.add("keyword" + keyword);
        list.add("limit" + limit);
        list.add("page" + page);
        list.add("shoptype" + shopType);
        list.add("iscoupon" + iscoupon);
        // Ten signed entries, one for every sent field except sign.
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));

        OkHttpUtils.post(url, loadGoodsCallback, params);
    }

    @Override
    public void loadGoodsDetail(String url, String uid, String gid, String type, final OnGoodDetailListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadGoodsDetailCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                GoodDetailBean goodDetailBean = HomeJsonUtils.readJsonGoodDetailBeans(response);
                listener.onSuccessDetail(goodDetailBean);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        // gid is sent after type here but signed after type as well, so the set of signed fields
        // still matches the set sent.
        params.add(new Param("gid", gid));

        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);
        list.add("gid" + gid);
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));

        OkHttpUtils.post(url, loadGoodsDetailCallback, params);
    }

    @Override
    public void loadAdMotion(String url, String uid, String type, String param, String sort, String limit, String page, final OnGoodsListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadAdMotionCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<GoodsBean> goodsBeans = HomeJsonUtils.readJsonGoodsBeans(response);
                listener.onGoodSuccess(goodsBeans);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        params.add(new Param("sort", sort));
        params.add(new Param("limit", limit));
        // "param" is an ordinary request field, separate from the params list of all fields.
        params.add(new Param("param", param));
        params.add(new Param("page", page));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);
        list.add("sort" + sort);
        list.add("limit" + limit);
        list.add("page" + page);
        // param is signed last, after page, while it is sent before page.
        list.add("param" + param);
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));

        OkHttpUtils.post(url, loadAdMotionCallback, params);
    }

    @Override
    public void loadBoutique(String url, String type, String uid, String page, String limit, final OnBoutiqueListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadBoutiqueCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<BoutiqueBean> boutiqueBeans = HomeJsonUtils.readJsonBoutiqueBeans(response);
                // Boutique lists go to onSuccess of OnBoutiqueListener; loadGoodsGather uses
                // onGoodSuccess of the same type.
                listener.onSuccess(boutiqueBeans);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        params.add(new Param("limit", limit));
        params.add(new Param("page", page));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);
        list.add("limit" + limit);
        list.add("page" + page);
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));

        OkHttpUtils.post(url, loadBoutiqueCallback, params);
    }

    @Override
    public void loadFeature(String url, String type, String uid, String limit, String page, final OnFeatureListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadFeatureCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<FeatureBean> featureBeans = HomeJsonUtils.readJsonFeatureBeans(response);
                listener.onSuccess(featureBeans);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        params.add(new Param("limit", limit));
        params.add(new Param("page", page));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);
        list.add("limit" + limit);
        list.add("page" + page);
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));
        OkHttpUtils.post(url, loadFeatureCallback, params);
    }

    @Override
    public void loadCouponUrl(String url, String uid, String gid, String dtype, String type, final OnCouponUrlListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadCouponUrlCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                CouponUrlBean bean = HomeJsonUtils.readCouponUrlBeans(response);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("type", type));
        params.add(new Param("gid", gid));
        params.add(new Param("dtype", dtype));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + type);
        list.add("gid" + gid);
        // dtype is signed like the other fields, so a change to its sent name needs the same
        // change here.
        list.add("dtype" + dtype);
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));
        OkHttpUtils.post(url, loadCouponUrlCallback, params);
    }

    @Override
    public void loadGoodsGather(String url, String uid, String gid, final OnBoutiqueListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadGoodsGatherCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                List<GoodsBean> goodsBeans = HomeJsonUtils.readJsonGoodsBeans(response);
                listener.onGoodSuccess(goodsBeans);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("gid", gid));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("gid" + gid);
        // The sign covers timeStamp, uid and gid, the three fields sent besides sign.
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));
        OkHttpUtils.post(url, loadGoodsGatherCallback, params);
    }

    @Override
    public void loadFeatureContent(String url, String uid,String id, final OnFeatureContentListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> loadFeatureContentCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                FeatureContentBean bean = HomeJsonUtils.readFeatureContentBeans(response);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("load home list failure.", e);
            }
        };
        params.add(new Param("uid", uid));
        params.add(new Param("id", id));
        String timeStamp = DateUtil.getDateTime();
        params.add(new Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<String>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("id" + id);
        // As in every method here, sign is computed only after all covered fields are in the list
        // and is added last to params.
        String sign = StringUtils.getSign(list);
        params.add(new Param("sign", sign));
        OkHttpUtils.post(url, loadFeatureContentCallback, params);
    }

}
