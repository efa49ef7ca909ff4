package com.galderel.kkw.sdk.utils;

import android.content.Context;

import com.galderel.kkw.sdk.config.AppConfig;

/**
 * Reads the platform server's address from the SDK's settings file.
 */
public class NetworkURLUtils {

    public static void loadNetworkURL(Context context) {
        AppConfig.sServerUrl = PropertiesUtils.load(context).getProperty("server_url");
    }
}
