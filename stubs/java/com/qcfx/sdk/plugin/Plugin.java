// Stand-in for the plug-in framework: the base class of a plug-in.
package com.qcfx.sdk.plugin;

import android.content.Context;

public abstract class Plugin {

    public abstract String getPluginName();

    public abstract void callPluginMessages(String message);

    public abstract void setPluginListener(PluginListener listener);

    public void onDestroy(Context context) {
    }
}
