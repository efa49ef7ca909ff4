// Stand-in for the ad conversion SDK used by a channel plug-in: writes its start-up to the log.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog appLog) {
        Log.d("BDConvert", "init, appLog=" + (appLog != null ? "set" : "null"));
    }
}
