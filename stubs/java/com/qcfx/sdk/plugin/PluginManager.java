// Stand-in for the plug-in framework: loads the plug-ins listed in assets/pluginSettings.json
// and passes messages to them.
package com.qcfx.sdk.plugin;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    public static final Companion Companion = new Companion();

    private static final String TAG = "PluginManager";
    private static PluginManager instance;

    private final List<Plugin> plugins = new ArrayList<>();

    private PluginManager(Context context) {
        JSONArray names;
        try {
            names = new JSONObject(FileUitls.Companion.readJsonFromAssets(context, "pluginSettings.json"))
                    .getJSONArray("plugins");
        } catch (JSONException e) {
            Log.e(TAG, "no plugin list in pluginSettings.json", e);
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            String className = names.optString(i);
            final Plugin plugin;
            try {
                plugin = Class.forName(className).asSubclass(Plugin.class).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot load plugin " + className, e);
                continue;
            }
            plugin.setPluginListener(new PluginListener() {
                @Override
                public void onEvent(String event) {
                    Log.d(TAG, plugin.getPluginName() + " onEvent: " + event);
                }
            });
            plugins.add(plugin);
            Log.d(TAG, "loaded plugin " + plugin.getPluginName());
        }
    }

    public void callPluginMessages(String message) {
        for (Plugin plugin : plugins) {
            plugin.callPluginMessages(message);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized PluginManager getInstance() {
            if (instance == null) {
                Context context = PluginApplication.Companion.getApplication();
                if (context == null) {
                    throw new IllegalStateException("PluginManager used before the Application was created");
                }
                instance = new PluginManager(context);
            }
            return instance;
        }
    }
}
