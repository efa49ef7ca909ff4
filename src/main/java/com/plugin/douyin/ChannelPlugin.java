/*
 * Reports game payment, registration and init events to the ByteDance AppLog and convert SDKs,
 * driven by JSON messages from the host plugin framework. Construction reads the app id and
 * discount settings from the "douyin-juliang_data" object of assets/pluginSettings.json.
 * callPluginMessages then parses each message's eventName and dispatches on it. Nothing is
 * reported while appId is empty, which is also the state left when the settings fail to parse.
 * setPluginListener hands the host two asset texts plus the channel read through HumeSDK.
 */
package com.plugin.douyin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.qcfx.sdk.plugin.FileUitls;
import com.qcfx.sdk.plugin.Plugin;
import com.qcfx.sdk.plugin.PluginApplication;
import com.qcfx.sdk.plugin.PluginListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPlugin extends Plugin {
    private String TAG = "插件-抖音巨量插件";
    /**
     * Declared before channel, so it is already set when channel's initializer passes it to
     * HumeSDK.getChannel.
     */
    private final Context context = PluginApplication.Companion.getApplication();
    private PluginListener listener;
    private final String channel = HumeSDK.getChannel(context);
    private String appId;
    private Boolean discountEnable;
    private int discount;
    private int minMoney;

    public ChannelPlugin() {
        try {
            // The key is built from getPluginName(), giving "douyin-juliang_data". Any missing key
            // or bad JSON jumps to the catch, leaving appId and discountEnable null and discount
            // and minMoney at 0.
            JSONObject jsonObject = new JSONObject(FileUitls.Companion.readJsonFromAssets(PluginApplication.Companion.getApplication(), "pluginSettings.json")).getJSONObject("pluginDatas").getJSONObject(getPluginName() + "_data");
            appId = jsonObject.getString("douyin_appid");
            discountEnable = jsonObject.getBoolean("discount_enable");
            discount = jsonObject.getInt("discount");
            minMoney = jsonObject.getInt("minMoney");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPluginName() {
        return "douyin-juliang";
    }

    @Override
    public void callPluginMessages(String message) {
        Log.d(TAG, "callPluginMessages : " + message);
        // Covers both a failed settings read, where appId is null, and an empty douyin_appid.
        if (TextUtils.isEmpty(appId)) {
            Log.d(TAG, "appId==null无法进行事件上报");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            String eventName = jsonObject.getString("eventName");
            switch (eventName) {
                case "pay":
                    if (jsonObject.getBoolean("success")) {
                        // Boolean.TRUE.equals treats a null discountEnable as disabled instead of
                        // throwing on unboxing.
                        if (Boolean.TRUE.equals(discountEnable)) {
                            // Order_money is divided by 100 with integer division before the
                            // discount multiply, so fractions are dropped first: "650" with
                            // discount 80 gives 6 * 80 = 480, which is reported only if 480 >=
                            // minMoney. A non-numeric Order_money throws NumberFormatException,
                            // which the JSONException catch does not handle.
                            if (Long.parseLong(jsonObject.getString("Order_money")) / 100 * discount >= minMoney) {
                                // Goods_name fills both of the first two arguments. The payment
                                // type passed on this branch is "plugin_pay", while the other
                                // three branches pass "kkw_pay".
                                GameReportHelper.onEventPurchase(jsonObject.getString("Goods_name"), jsonObject.getString("Goods_name"), jsonObject.getString("Order_id"), 1, "plugin_pay", "¥", true, (int) (Long.parseLong(jsonObject.getString("Order_money")) / 100 * discount));
                                Log.d(TAG, "paySuccess：" + (int) (Long.parseLong(jsonObject.getString("Order_money")) / 100 * discount));
                            }else{
                                Log.d(TAG, "paySuccess：小于"+minMoney+"不上报巨量");
                            }
                        } else {
                            // With the discount off, the whole-unit amount is reported without any
                            // minMoney check: "650" reports 6.
                            GameReportHelper.onEventPurchase(jsonObject.getString("Goods_name"), jsonObject.getString("Goods_name"), jsonObject.getString("Order_id"), 1, "kkw_pay", "¥", true, (int) (Long.parseLong(jsonObject.getString("Order_money")) / 100));
                        }
                    } else {
                        // Failed payments follow the same discount and minMoney rules as
                        // successful ones and differ only in the false success flag.
                        if (Boolean.TRUE.equals(discountEnable)) {
                            if (Long.parseLong(jsonObject.getString("Order_money")) / 100 * discount >= minMoney) {
                                GameReportHelper.onEventPurchase(jsonObject.getString("Goods_name"), jsonObject.getString("Goods_name"), jsonObject.getString("Order_id"), 1, "kkw_pay", "¥", false, (int) (Long.parseLong(jsonObject.getString("Order_money")) / 100 * discount));
                                Log.d(TAG, "payFail：" + (int) (Long.parseLong(jsonObject.getString("Order_money")) / 100 * discount));
                            }else{
                                Log.d(TAG, "payFail：小于"+minMoney+"不上报巨量");
                            }
                        } else {
                            GameReportHelper.onEventPurchase(jsonObject.getString("Goods_name"), jsonObject.getString("Goods_name"), jsonObject.getString("Order_id"), 1, "kkw_pay", "¥", false, (int) (Long.parseLong(jsonObject.getString("Order_money")) / 100));
                        }
                    }
                    break;
                case "register":
                    GameReportHelper.onEventRegister(jsonObject.getString("uid"), true);
                    break;
                case "init":
                    Log.d(TAG, "抖音插件初始化");
                    // The config is built from the appId read in the constructor. The early return
                    // above keeps this branch from running when appId is empty.
                    InitConfig config = new InitConfig(appId, "1");
                    config.setUriConfig(0);
                    config.setImeiEnable(false);
                    config.setAutoTrackEnabled(true);
                    config.setLogEnable(true);
                    //加密模式
                    AppLog.setEncryptAndCompress(true);
                    config.setEnablePlay(true);
                    // BDConvert is handed AppLog.getInstance() before AppLog.init(context, config)
                    // runs with the finished config.
                    BDConvert.getInstance().init(context, AppLog.getInstance());
                    AppLog.init(context, config);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
    }

    /**
     * A Scanner with delimiter "\\A" (start of input) makes next() return the whole file as one
     * UTF-8 token. A missing asset logs an error and returns the placeholder string set below. An
     * empty file makes next() throw NoSuchElementException, which is not caught.
     */
    public String readAssetsFile(String fileName) {
        String text = "文本获取失败";
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            Scanner s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            text = s.next();
            s.close();
        } catch (IOException e) {
            Log.e(TAG, "找不到 assets/" + fileName + "文件");
        }
        return text;
    }

    @Override
    public void setPluginListener(PluginListener listener) {
        // The listener is stored and then immediately sent one JSON event with privateContent,
        // userContent and channel, so both asset files are read on every call.
        this.listener = listener;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("privateContent", readAssetsFile("douyin_private.txt"));
            jsonObject.put("userContent", readAssetsFile("douyin_user.txt"));
            jsonObject.put("channel", channel);
            this.listener.onEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
