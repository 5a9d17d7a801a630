/*
 * Declares the user-side loaders. Each takes a request url plus string parameters and reports its
 * result through one of the OnLoad listener interfaces. loadCheckVersions is the only loader
 * without a listener, and loadLogin and loadRegister both report through OnLoadRegisterListener.
 */
package com.java.letao.user.model;

/**
 * 获取用户信息的接口
 */
public interface UserModel {
    /**
     * Phone login delivers a RegisterBean through the register listener. OnLoadLoginListener is
     * used only by loadwxlogin.
     */
    void loadLogin(String url, String phone, String password, OnLoadRegisterListener listener);

    void loadRegister(String url, String openId, String unionId, String phone, String nickName,
                      String userPicture, String invitationCode, String password, OnLoadRegisterListener listener);

    void loadUser(String url, String openId, OnLoadUserListener listener);

    void loadSysMessage(String url, String uid, String page, String limit, OnLoadSysMessageListener listener);

    void loadMoreOrderCount(String url, String uid, String date, OnLoadOrderListener listener);

    void loadMoreOrder(String url, String uid, String date, String limit, String page, String keyword, OnLoadOrderListener listener);

    /**
     * Takes no listener, so it has no way to report a result through this interface.
     */
    void loadCheckVersions(String url);

    void loadAppImage(String url, String imageType, OnLoadAppImageListener listener);

    void loadpaymentView(String url, String uid, String openid, OnLoadPaymentListener listener);

    void loadpayment(String url, String uid, String money, String openid, String account, String accountName, OnLoadPaymentListener listener);

    void loadwxlogin(String url, String openid, OnLoadLoginListener listener);

    void loadOrderDetails(String url, String uid, String mid, String orderNo, String page, String limit, String date, OnLoadOrderDetailListener listener);

    /**
     * Passes three password strings; the outcome arrives as the reply code text through
     * OnLoadUpPasswordListener.
     */
    void loadUpPassword(String url, String uid, String password, String newPassword, String onceNewPassword, OnLoadUpPasswordListener listener);

    void loadPayrecord(String url, String uid, String openId, String page, String limit, OnLoadPayRecordListener listener);
}
