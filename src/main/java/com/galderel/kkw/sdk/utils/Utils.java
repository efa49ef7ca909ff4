/*
 * Keeps the application Context given to init and uses it for resource lookups, button backgrounds
 * sized in dp, a letters-and-digits input filter and saving a bitmap to the shared Pictures
 * folder. Every method that reads sContext throws NullPointerException until init has run;
 * getDimenDp and saveBitmapFile use the Context passed to them instead.
 */
package com.galderel.kkw.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context rather than the one passed in means no Activity is held
        // by this static field.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * A resource of this app, found by name and type ("layout", "id", "string", "style", ...).
     */
    public static int getIdentifier(String name, String type) {
        // Resources.getIdentifier gives 0 when no such resource exists.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static String getString(int id) {
        return sContext.getString(id);
    }

    public static int getInt(int id) {
        return sContext.getResources().getInteger(id);
    }

    public static int getColor(int id) {
        return sContext.getResources().getColor(id);
    }

    /**
     * The named dimen's size in dp.
     */
    public static int getDimenDp(Context context, String name) {
        Resources resources = context.getResources();
        float px = resources.getDimension(resources.getIdentifier(name, "dimen", context.getPackageName()));
        // getDimension returns pixels; dividing by density and rounding gives dp. Example: a 24dp
        // dimen on a density-2.0 screen is 48 px, and 48 / 2.0 rounds to 24. An unknown name gives
        // id 0, for which getDimension throws Resources.NotFoundException.
        return Math.round(px / resources.getDisplayMetrics().density);
    }

    public static GradientDrawable createButtonBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // radius is in dp: 8 on a density-3.0 screen becomes a 24 px corner.
        drawable.setCornerRadius(radius * sContext.getResources().getDisplayMetrics().density);
        return drawable;
    }

    public static GradientDrawable createButtonBackground(int fillColor, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable drawable = createButtonBackground(fillColor, radius);
        // The stroke width is converted from dp to whole pixels: 1 at density 2.75 is 2.75,
        // rounded to 3.
        drawable.setStroke(Math.round(strokeWidth * sContext.getResources().getDisplayMetrics().density), strokeColor);
        return drawable;
    }

    /**
     * The faded look of a button that is not usable yet.
     */
    public static GradientDrawable createButtonBackgroundWithAlpha(int color, int radius) {
        GradientDrawable drawable = createButtonBackground(color, radius);
        // 128 of 255 draws the fill at about half opacity.
        drawable.setAlpha(128);
        return drawable;
    }

    /**
     * Drops every character that is not a letter or a digit, before the field's other filters.
     */
    public static void setEditTextInputSpeChat(EditText editText) {
        InputFilter[] filters = new InputFilter[editText.getFilters().length + 1];
        // The existing filters move up one slot, so the new filter at index 0 runs first.
        System.arraycopy(editText.getFilters(), 0, filters, 1, editText.getFilters().length);
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isLetterOrDigit(source.charAt(i))) {
                        kept.append(source.charAt(i));
                    }
                }
                // Returning null keeps the typed text as is; otherwise only the kept characters
                // are inserted. Example: pasting "a-b" keeps "ab", length 2 against 3, so "ab"
                // goes in instead.
                return kept.length() == end - start ? null : kept;
            }
        };
        editText.setFilters(filters);
    }

    /**
     * Saves the picture in the phone's Pictures folder and tells the media scanner, so that the
     * photo album shows it.
     */
    public static void saveBitmapFile(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The time in ms in the name gives each save its own file.
        File file = new File(dir, "saas_account_" + System.currentTimeMillis() + ".png");
        // The folder is created before the stream opens, since FileOutputStream cannot create a
        // file in a folder that does not exist.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.e("保存图片失败：" + e.getMessage());
            // Leaving here skips the media scan when nothing was written.
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
