// Stand-in for the plug-in framework: what a plug-in reports its events to.
package com.qcfx.sdk.plugin;

public interface PluginListener {

    void onEvent(String event);
}
