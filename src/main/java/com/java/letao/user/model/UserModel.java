package com.java.letao.user.model;

/**
 * 获取用户信息的接口
 */
public interface UserModel {
    /**
     * Login reports through the registration listener, so its result arrives as a RegisterBean.
     */
    void loadLogin(String phone, String password, String registration_id, OnLoadRegisterListener listener);

    void loadRegister(String phone, String password, String registration_id, String code, String nickname,
                      String headimg, String sex, String age, OnLoadRegisterListener listener);

    void loadUser(String userId, String token, OnLoadUserListener listener);

    /**
     * Page index and size are passed as strings.
     */
    void loadSysMessage(String userId, String token, String pageIndex, String pageSize, OnLoadSysMessageListener listener);

    void loadMoreOrderCount(String userId, String token, String status, OnLoadOrderListener listener);

    void loadMoreOrder(String userId, String token, String orderType, String pageIndex, String pageSize, String status, OnLoadOrderListener listener);

    /**
     * This call takes no listener, so no result is reported back.
     */
    void loadCheckVersions(String versions);

    void loadAppImage(String platform, String equipment, OnLoadAppImageListener listener);

    /**
     * Result arrives through onSuccess(PaymentViewBean).
     */
    void loadpaymentView(String userId, String orderId, String token, OnLoadPaymentListener listener);

    /**
     * Result arrives through onSuccess(String, String), not the view bean overload.
     */
    void loadpayment(String userId, String orderId, String amount, String targetType, String token, String method, OnLoadPaymentListener listener);

    void loadwxlogin(String app_id, String js_code, OnLoadLoginListener listener);

    void loadOrderDetails(String userId, String token, String orderId, String pageIndex, String pageSize, String orderType, String status, OnLoadOrderDetailListener listener);

    void loadUpPassword(String phone, String password, String newPassword, String userId, String token, OnLoadUpPasswordListener listener);

    void loadPayrecord(String userId, String token, String pageIndex, String pageSize, String type, OnLoadPayRecordListener listener);
}
