// Stand-in for the ad SDK's channel reader used by a channel plug-in: returns a plain channel name.
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "douyin";
    }
}
