/*
 * Looks up a resource id from its name and type in the calling app's package, with each helper
 * fixing the type. Resources.getIdentifier returns 0 when nothing matches, so callers get 0 rather
 * than an exception.
 */
package com.galderel.kkw.sdk.utils;

import android.content.Context;

/**
 * Finds this app's resources by name.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getMipmap(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
