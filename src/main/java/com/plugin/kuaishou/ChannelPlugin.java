/*
 * Provides the Kuaishou counterpart of the plugin interface and registers under the name
 * "kuaishou-lingdang". Incoming plugin messages are only logged. On setPluginListener it sends the
 * host the same JSON shape as the Douyin plugin, with the channel taken from TurboHelper.
 */
package com.plugin.kuaishou;

import android.content.Context;
import android.util.Log;

import com.kwai.monitor.payload.TurboHelper;
import com.qcfx.sdk.plugin.Plugin;
import com.qcfx.sdk.plugin.PluginApplication;
import com.qcfx.sdk.plugin.PluginListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPlugin extends Plugin {
    private String TAG = "插件-快手铃铛插件";
    private Context context = PluginApplication.Companion.getApplication();
    private PluginListener listener;
    /**
     * Uses the context field above, so the two declarations must keep this order.
     */
    private final String channel = TurboHelper.getChannel(context);


    @Override
    public String getPluginName() {
        return "kuaishou-lingdang";
    }

    @Override
    public void callPluginMessages(String message) {
        Log.d(TAG, "callPluginMessages : " + message);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
    }

    /**
     * Reads the whole file through the "\\A" delimiter. A missing asset yields the placeholder
     * text instead of an exception.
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
        this.listener = listener;
        JSONObject jsonObject = new JSONObject();
        try {
            // Reads the douyin_*.txt assets, the same files the Douyin plugin sends.
            jsonObject.put("privateContent", readAssetsFile("douyin_private.txt"));
            jsonObject.put("userContent", readAssetsFile("douyin_user.txt"));
            jsonObject.put("channel", channel);
            this.listener.onEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
