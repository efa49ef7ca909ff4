package com.galderel.kkw.sdk.h5;

/**
 * What the H5 pay page calls on window.android.
 */
public interface PayJsInterface {

    void closeNativePayment();

    String getExtInfo();

    String getGameOrderData();

    String getGameRoleInfo();

    String getNativeTheme();

    String getRootDomainOfPayReturn();

    String getSkinConfig();

    String getTenantModule();

    String getUserId();

    String getUserToken();

    String getVersionOfFloatPage();

    /**
     * pullingMode "url": payUrl is a page or an app link; otherwise payUrl is the page's HTML.
     */
    void nativePayment(String pullingMode, String extra, String payUrl);

    /**
     * "0" 成功, "1" 取消, 其他 失败
     */
    void onNativePaymentResult(String code);

    void openFloatByPayment(String payUrl);
}
