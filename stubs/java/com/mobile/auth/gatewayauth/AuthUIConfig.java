// Stand-in for the carrier one-tap login SDK: the auth page's look. Only what the stand-in page
// shows is kept (logo, login button text and text colour, screen orientation).
package com.mobile.auth.gatewayauth;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class AuthUIConfig {
    private final Drawable logoDrawable;
    private final String logBtnText;
    private final int logBtnTextColor;
    private final int screenOrientation;

    private AuthUIConfig(Builder builder) {
        logoDrawable = builder.logoDrawable;
        logBtnText = builder.logBtnText;
        logBtnTextColor = builder.logBtnTextColor;
        screenOrientation = builder.screenOrientation;
    }

    Drawable getLogoDrawable() {
        return logoDrawable;
    }

    String getLogBtnText() {
        return logBtnText;
    }

    int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    int getScreenOrientation() {
        return screenOrientation;
    }

    public static class Builder {
        private Drawable logoDrawable;
        private String logBtnText = "本机号码一键登录";
        private int logBtnTextColor = Color.WHITE;
        private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        public Builder setLogoImgDrawable(Drawable drawable) {
            logoDrawable = drawable;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            logBtnTextColor = color;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            screenOrientation = orientation;
            return this;
        }

        /**
         * Each setter from here to create returns the builder without storing its argument, so
         * these settings have no effect in this stub. In the library, the builder keeps them and
         * applies them to the auth page.
         */
        public Builder setNavHidden(boolean hidden) {
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setLightColor(boolean light) {
            return this;
        }

        public Builder setWebNavColor(int color) {
            return this;
        }

        public Builder setWebNavTextColor(int color) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean hidden) {
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSizeDp(int size) {
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            return this;
        }

        public Builder setLogBtnLayoutGravity(int gravity) {
            return this;
        }

        public Builder setLogBtnTextSizeDp(int size) {
            return this;
        }

        public Builder setSwitchAccText(String text) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            return this;
        }

        public Builder setPrivacyBefore(String text) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setPrivacyTextSizeDp(int size) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable drawable) {
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable drawable) {
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
