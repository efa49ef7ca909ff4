package com.galderel.kkw.sdk.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Honours @SerializedName, so beans are written with the server's keys.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
