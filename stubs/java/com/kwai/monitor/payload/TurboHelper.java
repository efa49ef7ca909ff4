// Stand-in for the ad SDK's channel reader used by a channel plug-in: returns a plain channel name.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    public static String getChannel(Context context) {
        return "kuaishou";
    }
}
