package com.java.letao.commons;

/**
 * Every endpoint is HOST followed by an action name, so HOST must keep ending in the
 * "AppInterface/" route parameter for all of them to resolve. HOST is read once from the system
 * property "letao.host" (WX_API from "letao.wxapi"), before any endpoint is built. SHARE_HOST
 * is the only mutable field: it stays null until FastJsonUtils.readJsonFastGoodsBeans sets it from
 * a response's domain, and every later successful call overwrites it.
 */
public class Urls {
    /**
     * 基址
     */
    public static final String HOST = System.getProperty("letao.host", "https://app.shop.example/home.php?s=AppInterface/");

    /**
     * 微信开放平台接口
     */
    public static final String WX_API = System.getProperty("letao.wxapi", "https://api.weixin.qq.com/");

    /**
     * 分享域名
     */
    public static String SHARE_HOST;
    /**
     * 获取闪购商品
     */
    public static final String getFastBuyGoodsUrl = HOST + "fastbuy";

    /**
     * 获取闪购商品时间
     */
    public static final String getFastbuyHourUrl = HOST + "getFastbuyHour";

    /**
     * 根据时间获取商品
     */
    public static final String getGoodsUrl = HOST + "getGoods";

    /**
     * 商品分类
     */
    public static final String GoodsCategoryUrl = HOST + "getGoodsCategory";

    /**
     * 广告链接
     */
    public static final String getAdMotionUr = HOST + "adMotion";

    /**
     * 获取商品详情
     */
    public static final String getGoodsDetailUrl = HOST + "getGoodsDetail";

    /**
     * 微信登录
     */
    public static final String wxlogin = HOST + "wxlogin";

    /**
     * 获取用户信息
     */
    public static final String getUserUrl = HOST + "getUser";

    /**
     * 商品搜索页
     */
    public static final String getSuperSearchUrl = HOST + "superSearch";

    /**
     * 商品收藏
     */
    public static final String getGoodsGatherUrl = HOST + "getGoodsGather";

    /**
     * 小精选
     */
    public static final String getChoiceUrl = HOST + "getChoice";

    /**
     * 获取精选专题数据
     */
    public static final String getFeatureContentUrl = HOST + "getFeatureContent";

    /**
     * 获取精选广告图
     */
    public static final String getAdWindowUrl = HOST + "getAdWindow";

    /*******************  推荐  ******************************/
    /**
     * 精品(轮播广告)
     */
    public static final String getBoutique = HOST + "getboutique";

    /**
     * 直购
     */
    public static final String recommenGoodsUrl = HOST + "recommendGoods";

    /**
     * 商品专题
     */
    public static final String getFeature = HOST + "getfeature";

    /**
     * 大牌(商品轮播图)
     */
    public static final String getAppImageUrl = HOST + "getAppImage";
    /************************************************/

    /**
     * 登录
     */
    public static final String getloginUrl = HOST + "login";

    /**
     * 获取微信用户授权信息
     */
    public static final String getBindWxInfoUrl = HOST + "bindwxinfo";

    /**
     * 支付记录
     */
    public static final String getPayrecordUrl = HOST + "payrecord";


    /*************** 订单支付 start ********************************/

    /**
     * 订单支付
     */
    public static final String getpaymentUrl = HOST + "payment";

    /**
     * 支付预览
     */
    public static final String getpaymentViewUrl = HOST + "paymentView";

    /**
     * 获取更多订单
     */
    public static final String getMoreOrderUrl = HOST + "getmoreorder";

    /**
     * 获取更多订单数量
     */
    public static final String getMoreOrderCountUrl = HOST + "getmoreordercount";

    /**
     * 订单详情
     */
    public static final String getOrderDetailUr = HOST + "getOrderDetail";
    /*************** 订单支付 end ********************************/

    /**
     * 获取优惠卷
     */
    public static final String getCouponUrl = HOST + "getCouponUrl";

    /**
     * 获取系统消息
     */
    public static final String getSysMessageUrl = HOST + "getSysMessage";

    /**
     * 修改密码
     */
    public static final String getUpPasswordUrl = HOST + "upPassword";


}
