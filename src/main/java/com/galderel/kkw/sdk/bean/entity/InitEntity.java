/*
 * Maps an initialisation JSON reply onto fields through Gson @SerializedName keys: top-level URLs,
 * flags and timings, a LoginWay object, and a SkinConfig object that in turn holds a colors object
 * and an Images object. Getters return what was read, except getSkinConfig, getColors and
 * getImages, which replace a missing object with an empty one, log a debug line and store it.
 * Because they store it, callers can chain getSkinConfig().getColors().getPrimaryColor() without
 * checking the objects for null, though the leaf strings can still be null. Keys absent from the
 * JSON leave int fields at 0, booleans false and other fields null. The nested classes are static,
 * so each can be built or deserialized on its own.
 */
package com.galderel.kkw.sdk.bean.entity;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

/**
 * Renaming a Java field or accessor here leaves the JSON key unchanged, because each key is fixed
 * by its annotation. Editing an annotation string changes which key is read, and a key that no
 * longer matches the reply leaves the field at its default with no error.
 */
public class InitEntity {
    /**
     * These annotations come from com.google.gson. They are honoured only by a deserializer that
     * reads that package's SerializedName type.
     */
    @SerializedName("channel_id")
    private int channelId;
    /**
     * A JSON array of strings lands here as a String[], or null if absent. getDomainList returns
     * this same array, so writing into it changes this object's state.
     */
    @SerializedName("domain_list")
    private String[] domainList;
    /**
     * The forget, agreement and privacy URLs are plain strings with no URL validation, so a
     * malformed or empty value is stored unchanged.
     */
    @SerializedName("forget_account_url")
    private String forgetAccountUrl;
    @SerializedName("forget_password_url")
    private String forgetPasswordUrl;
    @SerializedName("game_scheme")
    private int gameScheme;
    /**
     * gameUrls is one String rather than an array like domainList, so no splitting happens here.
     */
    @SerializedName("game_urls")
    private String gameUrls;
    @SerializedName("h5_game_url")
    private String h5GameUrl;
    /**
     * isFloatBall, like gameScheme, is an int read as given; this class maps none of these numbers
     * to booleans or constants.
     */
    @SerializedName("is_float_ball")
    private int isFloatBall;
    /**
     * loginSeconds and roleSeconds are plain ints with no conversion applied here, and an absent
     * key gives 0.
     */
    @SerializedName("login_seconds")
    private int loginSeconds;
    /**
     * loginWay has no lazy default, unlike skinConfig, so getLoginWay returns null when login_way
     * is absent and callers must check for it.
     */
    @SerializedName("login_way")
    private LoginWay loginWay;
    @SerializedName("native_pay_url")
    private String nativePayUrl;
    /**
     * orientation is stored as the raw int, 0 if absent, and nothing here checks it against any
     * device constant.
     */
    @SerializedName("orientation")
    private int orientation;
    @SerializedName("privacy_agreement_url")
    private String privacyAgreementUrl;
    @SerializedName("role_seconds")
    private int roleSeconds;
    /**
     * rootDomain is separate from domainList, and nothing here checks one against the other.
     */
    @SerializedName("root_domain")
    private String rootDomain;
    @SerializedName("sdk_float_url")
    private String sdkFloatUrl;
    @SerializedName("service_h5_url")
    private String serviceH5Url;
    @SerializedName("service_type")
    private String serviceType;
    /**
     * skinConfig is the only top-level field whose getter fills in a default; see getSkinConfig.
     */
    @SerializedName("skin_config")
    private SkinConfig skinConfig;
    @SerializedName("user_agreement_url")
    private String userAgreementUrl;

    public int getChannelId() {
        return channelId;
    }

    public String[] getDomainList() {
        return domainList;
    }

    public String getForgetAccountUrl() {
        return forgetAccountUrl;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public int getGameScheme() {
        return gameScheme;
    }

    public String getGameUrls() {
        return gameUrls;
    }

    public String getH5GameUrl() {
        return h5GameUrl;
    }

    /**
     * Returns the int itself, not a boolean, so callers do their own comparison.
     */
    public int getIsFloatBall() {
        return isFloatBall;
    }

    public int getLoginSeconds() {
        return loginSeconds;
    }

    public LoginWay getLoginWay() {
        return loginWay;
    }

    public String getNativePayUrl() {
        return nativePayUrl;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public int getRoleSeconds() {
        return roleSeconds;
    }

    public String getRootDomain() {
        return rootDomain;
    }

    public String getSdkFloatUrl() {
        return sdkFloatUrl;
    }

    public String getServiceH5Url() {
        return serviceH5Url;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * On the first call with no skin_config, logs a debug line under the tag InitEntity: and
     * stores a new SkinConfig, so later calls return that same instance and any changes made to it
     * persist. Its colors and images start null and are filled the same way on first access.
     */
    public SkinConfig getSkinConfig() {
        if (skinConfig == null) {
            Log.d("InitEntity:","SkinConfig未配置");
            // The default is stored, not only returned, so there is one shared instance; returning
            // a fresh object on each call would drop setter changes made through it.
            skinConfig = new SkinConfig();
        }
        return skinConfig;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDomainList(String[] domainList) {
        this.domainList = domainList;
    }

    public void setForgetAccountUrl(String forgetAccountUrl) {
        this.forgetAccountUrl = forgetAccountUrl;
    }

    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public void setGameScheme(int gameScheme) {
        this.gameScheme = gameScheme;
    }

    public void setGameUrls(String gameUrls) {
        this.gameUrls = gameUrls;
    }

    public void setH5GameUrl(String h5GameUrl) {
        this.h5GameUrl = h5GameUrl;
    }

    public void setIsFloatBall(int isFloatBall) {
        this.isFloatBall = isFloatBall;
    }

    public void setLoginSeconds(int loginSeconds) {
        this.loginSeconds = loginSeconds;
    }

    public void setLoginWay(LoginWay loginWay) {
        this.loginWay = loginWay;
    }

    public void setNativePayUrl(String nativePayUrl) {
        this.nativePayUrl = nativePayUrl;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public void setRoleSeconds(int roleSeconds) {
        this.roleSeconds = roleSeconds;
    }

    public void setRootDomain(String rootDomain) {
        this.rootDomain = rootDomain;
    }

    public void setSdkFloatUrl(String sdkFloatUrl) {
        this.sdkFloatUrl = sdkFloatUrl;
    }

    public void setServiceH5Url(String serviceH5Url) {
        this.serviceH5Url = serviceH5Url;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Passing null here makes the next getSkinConfig call create and log a fresh empty SkinConfig.
     */
    public void setSkinConfig(SkinConfig skinConfig) {
        this.skinConfig = skinConfig;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    /**
     * Values are kept as the strings received, with no colour parsing, and each is null when its
     * key is absent.
     */
    public static class colors{
        /**
         * Each colour getter returns the stored string or null, and null is the state of every
         * field after getColors creates a default, so any parsing by callers must handle it.
         */
        @SerializedName("agreement_link_color")
        private String agreementLinkColor;
        @SerializedName("coupon_date_color")
        private String couponDateColor;
        @SerializedName("coupon_record_color")
        private String couponRecordColor;
        @SerializedName("coupon_text_color")
        private String couponTextColor;
        @SerializedName("coupon_title_color")
        private String couponTitleColor;
        @SerializedName("float_ball_bottom_color")
        private String floatBallBottomColor;
        @SerializedName("primary_color")
        private String primaryColor;

        public String getAgreementLinkColor() {
            return agreementLinkColor;
        }

        public String getCouponDateColor() {
            return couponDateColor;
        }

        public String getCouponRecordColor() {
            return couponRecordColor;
        }

        public String getCouponTextColor() {
            return couponTextColor;
        }

        public String getCouponTitleColor() {
            return couponTitleColor;
        }

        public String getFloatBallBottomColor() {
            return floatBallBottomColor;
        }

        public String getPrimaryColor() {
            return primaryColor;
        }

        public void setAgreementLinkColor(String agreementLinkColor) {
            this.agreementLinkColor = agreementLinkColor;
        }

        public void setCouponDateColor(String couponDateColor) {
            this.couponDateColor = couponDateColor;
        }

        public void setCouponRecordColor(String couponRecordColor) {
            this.couponRecordColor = couponRecordColor;
        }

        public void setCouponTextColor(String couponTextColor) {
            this.couponTextColor = couponTextColor;
        }

        public void setCouponTitleColor(String couponTitleColor) {
            this.couponTitleColor = couponTitleColor;
        }

        public void setFloatBallBottomColor(String floatBallBottomColor) {
            this.floatBallBottomColor = floatBallBottomColor;
        }

        public void setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
        }
    }

    /**
     * Holds image references as raw strings, each null when its key is absent; an Images created
     * by SkinConfig.getImages has every field null.
     */
    public static class Images{
        /**
         * The plain, left and right float ball images come from three independent keys, and
         * nothing here falls back from one to another when one is missing.
         */
        @SerializedName("android_float_ball_img")
        private String androidFloatBallImg;
        @SerializedName("android_left_float_ball_img")
        private String androidLeftFloatBallImg;
        @SerializedName("android_right_float_ball_img")
        private String androidRightFloatBallImg;
        @SerializedName("float_ball_avatar_img")
        private String floatBallAvatarImg;
        @SerializedName("float_ball_mine_img")
        private String floatBallMineImg;
        @SerializedName("float_ball_no_active_img")
        private String floatBallNoActiveImg;
        @SerializedName("float_ball_no_coupon_img")
        private String floatBallNoCouponImg;
        @SerializedName("float_ball_no_game_order_img")
        private String floatBallNoGameOrderImg;
        @SerializedName("float_ball_no_gift_img")
        private String floatBallNoGiftImg;
        @SerializedName("float_ball_no_search_img")
        private String floatBallNoSearchImg;
        @SerializedName("float_ball_no_strategy_img")
        private String floatBallNoStrategyImg;
        /**
         * The lower-case a in floatBallNoannouncementImg does not affect reading, since the key
         * float_ball_no_announcement_img comes from the annotation; callers must use
         * getFloatBallNoannouncementImg as spelled.
         */
        @SerializedName("float_ball_no_announcement_img")
        private String floatBallNoannouncementImg;
        @SerializedName("float_ball_service_img")
        private String floatBallServiceImg;
        @SerializedName("float_ball_strategy_img")
        private String floatBallStrategyImg;
        @SerializedName("float_ball_welfare_img")
        private String floatBallWelfareImg;
        /**
         * landscapeLunchImg and portraitLunchImg are read from the keys landscape_lunch_img and
         * portrait_lunch_img, so a reply using any other spelling leaves them null.
         */
        @SerializedName("landscape_lunch_img")
        private String landscapeLunchImg;
        @SerializedName("login_logo_img")
        private String loginLogoImg;
        @SerializedName("pns_login_logo_img")
        private String pnsLoginLogoImg;
        @SerializedName("portrait_lunch_img")
        private String portraitLunchImg;
        @SerializedName("selected_img")
        private String selectedImg;
        @SerializedName("switch_login_img")
        private String switchLoginImg;
        @SerializedName("update_check_img")
        private String updateCheckImg;

        public String getAndroidFloatBallImg() {
            return androidFloatBallImg;
        }

        public String getAndroidLeftFloatBallImg() {
            return androidLeftFloatBallImg;
        }

        public String getAndroidRightFloatBallImg() {
            return androidRightFloatBallImg;
        }

        public String getFloatBallAvatarImg() {
            return floatBallAvatarImg;
        }

        public String getFloatBallMineImg() {
            return floatBallMineImg;
        }

        public String getFloatBallNoActiveImg() {
            return floatBallNoActiveImg;
        }

        public String getFloatBallNoCouponImg() {
            return floatBallNoCouponImg;
        }

        public String getFloatBallNoGameOrderImg() {
            return floatBallNoGameOrderImg;
        }

        public String getFloatBallNoGiftImg() {
            return floatBallNoGiftImg;
        }

        public String getFloatBallNoSearchImg() {
            return floatBallNoSearchImg;
        }

        public String getFloatBallNoStrategyImg() {
            return floatBallNoStrategyImg;
        }

        public String getFloatBallNoannouncementImg() {
            return floatBallNoannouncementImg;
        }

        public String getFloatBallServiceImg() {
            return floatBallServiceImg;
        }

        public String getFloatBallStrategyImg() {
            return floatBallStrategyImg;
        }

        public String getFloatBallWelfareImg() {
            return floatBallWelfareImg;
        }

        public String getLandscapeLunchImg() {
            return landscapeLunchImg;
        }

        public String getLoginLogoImg() {
            return loginLogoImg;
        }

        public String getPnsLoginLogoImg() {
            return pnsLoginLogoImg;
        }

        public String getPortraitLunchImg() {
            return portraitLunchImg;
        }

        public String getSelectedImg() {
            return selectedImg;
        }

        public String getSwitchLoginImg() {
            return switchLoginImg;
        }

        public String getUpdateCheckImg() {
            return updateCheckImg;
        }

        public void setAndroidFloatBallImg(String androidFloatBallImg) {
            this.androidFloatBallImg = androidFloatBallImg;
        }

        public void setAndroidLeftFloatBallImg(String androidLeftFloatBallImg) {
            this.androidLeftFloatBallImg = androidLeftFloatBallImg;
        }

        public void setAndroidRightFloatBallImg(String androidRightFloatBallImg) {
            this.androidRightFloatBallImg = androidRightFloatBallImg;
        }

        public void setFloatBallAvatarImg(String floatBallAvatarImg) {
            this.floatBallAvatarImg = floatBallAvatarImg;
        }

        public void setFloatBallMineImg(String floatBallMineImg) {
            this.floatBallMineImg = floatBallMineImg;
        }

        public void setFloatBallNoActiveImg(String floatBallNoActiveImg) {
            this.floatBallNoActiveImg = floatBallNoActiveImg;
        }

        public void setFloatBallNoCouponImg(String floatBallNoCouponImg) {
            this.floatBallNoCouponImg = floatBallNoCouponImg;
        }

        public void setFloatBallNoGameOrderImg(String floatBallNoGameOrderImg) {
            this.floatBallNoGameOrderImg = floatBallNoGameOrderImg;
        }

        public void setFloatBallNoGiftImg(String floatBallNoGiftImg) {
            this.floatBallNoGiftImg = floatBallNoGiftImg;
        }

        public void setFloatBallNoSearchImg(String floatBallNoSearchImg) {
            this.floatBallNoSearchImg = floatBallNoSearchImg;
        }

        public void setFloatBallNoStrategyImg(String floatBallNoStrategyImg) {
            this.floatBallNoStrategyImg = floatBallNoStrategyImg;
        }

        public void setFloatBallNoannouncementImg(String floatBallNoannouncementImg) {
            this.floatBallNoannouncementImg = floatBallNoannouncementImg;
        }

        public void setFloatBallServiceImg(String floatBallServiceImg) {
            this.floatBallServiceImg = floatBallServiceImg;
        }

        public void setFloatBallStrategyImg(String floatBallStrategyImg) {
            this.floatBallStrategyImg = floatBallStrategyImg;
        }

        public void setFloatBallWelfareImg(String floatBallWelfareImg) {
            this.floatBallWelfareImg = floatBallWelfareImg;
        }

        public void setLandscapeLunchImg(String landscapeLunchImg) {
            this.landscapeLunchImg = landscapeLunchImg;
        }

        public void setLoginLogoImg(String loginLogoImg) {
            this.loginLogoImg = loginLogoImg;
        }

        public void setPnsLoginLogoImg(String pnsLoginLogoImg) {
            this.pnsLoginLogoImg = pnsLoginLogoImg;
        }

        public void setPortraitLunchImg(String portraitLunchImg) {
            this.portraitLunchImg = portraitLunchImg;
        }

        public void setSelectedImg(String selectedImg) {
            this.selectedImg = selectedImg;
        }

        public void setSwitchLoginImg(String switchLoginImg) {
            this.switchLoginImg = switchLoginImg;
        }

        public void setUpdateCheckImg(String updateCheckImg) {
            this.updateCheckImg = updateCheckImg;
        }
    }

    /**
     * Four int switches read straight from the login_way object; each is 0 when its key is
     * missing, and no combination is checked here.
     */
    public static class LoginWay{
        @SerializedName("account")
        private int account;
        @SerializedName("phone")
        private int phone;
        @SerializedName("pns")
        private int pns;
        @SerializedName("quick")
        private int quick;

        public int getAccount() {
            return account;
        }

        public int getPhone() {
            return phone;
        }

        public int getPns() {
            return pns;
        }

        public int getQuick() {
            return quick;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public void setPhone(int phone) {
            this.phone = phone;
        }

        public void setPns(int pns) {
            this.pns = pns;
        }

        public void setQuick(int quick) {
            this.quick = quick;
        }
    }

    /**
     * Follows the LoginWay pattern: four ints read from their keys, 0 when absent, and no lazy
     * defaults.
     */
    public static class TenantModule{
        @SerializedName("coupon")
        private int coupon;
        @SerializedName("discount")
        private int discount;
        @SerializedName("platform_type")
        private int platformType;
        @SerializedName("user_mini")
        private int userMini;

        public int getCoupon() {
            return coupon;
        }

        public int getDiscount() {
            return discount;
        }

        public int getPlatformType() {
            return platformType;
        }

        public int getUserMini() {
            return userMini;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public void setUserMini(int userMini) {
            this.userMini = userMini;
        }
    }

    /**
     * Groups the colors and Images objects with a login text and two booleans; only the two object
     * getters supply defaults.
     */
    public static class SkinConfig{
        /**
         * The field colors has the same name as its type colors. In getColors the bare name in an
         * expression means the field, and only after new does it mean the type, so renaming either
         * needs care.
         */
        @SerializedName("colors")
        private colors colors;
        /**
         * floatBallShowApp and sdkPayDiscount are booleans, unlike the int flags at top level, so
         * they expect JSON true or false and read false when absent.
         */
        @SerializedName("float_ball_show_app")
        private boolean floatBallShowApp;
        @SerializedName("images")
        private Images images;
        @SerializedName("login_page_text")
        private String loginPageText;
        @SerializedName("sdk_pay_discount")
        private boolean sdkPayDiscount;

        public colors getColors() {
            // Uses the same lazy pattern as InitEntity.getSkinConfig: a missing colors object is
            // logged, replaced by an empty one whose getters all return null, and kept for later
            // calls.
            if (colors == null) {
                Log.d("InitEntity:","colors未配置");
                colors = new colors();
            }
            return colors;
        }

        public Images getImages() {
            // Images is filled the same way, but the new object has every image string null, so
            // callers still need to handle a null reference.
            if (images == null) {
                Log.d("InitEntity:","images未配置");
                images = new Images();
            }
            return images;
        }

        /**
         * loginPageText has no default and returns null when the key is missing.
         */
        public String getLoginPageText() {
            return loginPageText;
        }

        /**
         * Returns false both when the key was false and when it was absent, so the two cases
         * cannot be told apart here.
         */
        public boolean isFloatBallShowApp() {
            return floatBallShowApp;
        }

        public boolean isSdkPayDiscount() {
            return sdkPayDiscount;
        }

        /**
         * Passing null here, or to setImages, makes the next getter call log and create a fresh
         * empty object.
         */
        public void setColors(colors colors) {
            this.colors = colors;
        }

        public void setFloatBallShowApp(boolean floatBallShowApp) {
            this.floatBallShowApp = floatBallShowApp;
        }

        public void setImages(Images images) {
            this.images = images;
        }

        public void setLoginPageText(String loginPageText) {
            this.loginPageText = loginPageText;
        }

        public void setSdkPayDiscount(boolean sdkPayDiscount) {
            this.sdkPayDiscount = sdkPayDiscount;
        }
    }
}
