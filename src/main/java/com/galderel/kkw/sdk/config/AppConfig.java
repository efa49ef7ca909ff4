package com.galderel.kkw.sdk.config;

/**
 * The SDK's settings (read from assets by PropertiesUtils and NetworkURLUtils) and the session of
 * the logged-in player.
 */
public class AppConfig {

    //屏幕方向 1竖屏 2横屏
    public static int IS_Portrait = 1;
    //加速档开关
    public static boolean sSpeedgear = false;
    //一键登录SDK密钥
    public static String phoneAuthAppId;
    //本机号码一键登录是否可用
    public static boolean ISSHOW_PHONE_SMS = false;
    //游戏AppId
    public static String sAppId;
    //服务器地址
    public static String sServerUrl;

    public static String sToken;
    public static String sUserId;
    public static int sAge;
    public static boolean sIsReal;
    public static String sNickName;
    public static int queryMiniId;
    public static String sMiniId;
    public static String sCpMiniId;
    public static String sRoleId;
}
