package com.galderel.kkw.sdk.init;

import com.galderel.kkw.sdk.config.AppConfig;

/**
 * What the network layer needs from the app: the platform server's address.
 */
public class NetworkInfo {

    public String getServerUrl() {
        return AppConfig.sServerUrl;
    }
}
