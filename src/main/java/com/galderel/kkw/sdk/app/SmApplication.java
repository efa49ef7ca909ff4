/*
 * Application subclass that keeps the application context in a static field when the system calls
 * onCreate, then runs the SDK's startup steps in a fixed order: Utils setup, reading properties,
 * loading server addresses, and finally initializing the network layer with a NetworkInfo.
 */
package com.galderel.kkw.sdk.app;

import android.content.Context;
import android.util.Log;

import com.galderel.kkw.sdk.init.NetworkInfo;
import com.galderel.kkw.sdk.network.base.NetworkApi;
import com.galderel.kkw.sdk.utils.NetworkURLUtils;
import com.galderel.kkw.sdk.utils.PropertiesUtils;
import com.galderel.kkw.sdk.utils.Utils;
import com.qcfx.sdk.plugin.PluginApplication;

public class SmApplication extends PluginApplication {

    public static SmApplication instance;

    public static Context appContext;

    public SmApplication() {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Returns instance, creating one with new under a class lock only while it is still null.
     * Nothing else in this class assigns instance, so that object is not the one the system
     * started.
     */
    public static SmApplication getInstance() {
        if (instance == null) {
            synchronized (SmApplication.class) {
                if (instance == null) {
                    instance = new SmApplication();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        smOnCreate(getApplicationContext());
    }

    public void smOnCreate(Context context) {
        // This is set first, since getContext() returns this field and the calls below run after
        // it.
        appContext = context;

        //初始化Utils工具类
        Utils.init(appContext);

        //读取配置信息
        PropertiesUtils.readProperties(appContext);

        //读取服务器地址
        NetworkURLUtils.loadNetworkURL(appContext);

        NetworkApi.init(new NetworkInfo());
        Log.d("KKW_LOG", "Application:1.0.7_20241008");
    }

}
