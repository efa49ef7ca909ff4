// Stand-in for the game host's channel framework: the base class the host loads a channel from.
package com.torsatro.qcfx.common.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.HashMap;

public abstract class Channel {

    public void onCreate(Activity activity, Bundle bundle) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void exit(Activity activity, int keyCode, KeyEvent event) {
    }

    public abstract String getSdkPlatform(Activity activity);

    public abstract void initChannel(String param);

    public abstract void init(Activity activity, HashMap<String, Object> map, ChannelCallBackListener callBackListener);

    public abstract void login(Activity activity, HashMap<String, Object> map, ChannelCallBackListener callBackListener);

    public abstract void pay(Activity activity, String param, ChannelCallBackListener callBackListener);

    public abstract void reportRoleInfo(Activity activity, String param, ChannelCallBackListener callBackListener);

    public abstract void logout(Activity activity, ChannelCallBackListener callBackListener);

    public abstract boolean isNeedUploadRealNameInfo();
}
