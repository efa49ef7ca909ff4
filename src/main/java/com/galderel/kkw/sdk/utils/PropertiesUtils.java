/*
 * Copies the app_id, phone_auth_app_id and speedgear settings into AppConfig; load is
 * package-private so NetworkURLUtils can read server_url from the same file.
 */
package com.galderel.kkw.sdk.utils;

import android.content.Context;

import com.galderel.kkw.sdk.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK's settings file from assets.
 */
public class PropertiesUtils {

    static final String CONFIG_FILE = "saas_sdk_config.properties";

    public static void readProperties(Context context) {
        Properties properties = load(context);
        AppConfig.sAppId = properties.getProperty("app_id");
        AppConfig.phoneAuthAppId = properties.getProperty("phone_auth_app_id");
        // parseBoolean is true only for "true" in any case; a missing key gives null and so false.
        AppConfig.sSpeedgear = Boolean.parseBoolean(properties.getProperty("speedgear"));
    }

    static Properties load(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            LogUtils.e("读取配置文件失败：" + e.getMessage());
        }
        return properties;
    }
}
