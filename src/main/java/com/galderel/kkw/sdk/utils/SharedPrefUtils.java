/*
 * Keeps the mini account id and the user id, token and nickname in one private preferences file
 * named saas_sdk. Setters use apply, which updates the in-memory values at once and writes to disk
 * in the background; of the four values only the mini id has a reader here.
 */
package com.galderel.kkw.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    private static final String NAME = "saas_sdk";
    //未保存小号时的默认值
    public static final int NO_MINI_USER_ID = 20;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getMiniUserId(Context context) {
        // Returns NO_MINI_USER_ID until setMiniUserId has stored a value.
        return prefs(context).getInt("mini_user_id", NO_MINI_USER_ID);
    }

    public static void setMiniUserId(Context context, int miniUserId) {
        prefs(context).edit().putInt("mini_user_id", miniUserId).apply();
    }

    public static void setSaasSdkUserid(Context context, String userId) {
        prefs(context).edit().putString("user_id", userId).apply();
    }

    public static void setSaasSdkToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static void setSaasNickname(Context context, String nickname) {
        prefs(context).edit().putString("nickname", nickname).apply();
    }
}
