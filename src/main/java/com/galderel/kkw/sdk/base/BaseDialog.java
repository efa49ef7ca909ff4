/*
 * Dialog base that wraps the given context so the dialog's Resources get their density rescaled
 * through AutoSizeCompat. The design width is chosen by AppConfig.IS_Portrait. The class also has
 * a helper that makes the window fill the screen and centers it.
 */
package com.galderel.kkw.sdk.base;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.utils.Utils;

import me.jessyan.autosize.AutoSizeCompat;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // The theme is looked up by name at run time through Utils.getIdentifier, not through a
        // compiled resource reference.
        super(adjustAutoSize(context), Utils.getIdentifier("MyDialog", "style"));
    }

    public BaseDialog(Context context, int themeResId) {
        super(adjustAutoSize(context), themeResId);
    }

    /**
     * Each call builds a new wrapper holding a separate Resources object made from the base
     * context's assets, display metrics and configuration, so the rescale below is applied to that
     * object.
     */
    private static Context adjustAutoSize(Context context) {
        return new ContextWrapper(context) {
            private Resources mResources;

            {
                Resources resources = super.getResources();
                mResources = new Resources(resources.getAssets(),
                        resources.getDisplayMetrics(), resources.getConfiguration());
            }

            @Override
            public Resources getResources() {
                // Density is recomputed on every getResources call. A value of 1 uses a design
                // width of 390 and 2 uses 844. Any other value returns mResources unscaled.
                switch (AppConfig.IS_Portrait) {
                    case 1://竖屏
                        AutoSizeCompat.autoConvertDensityBaseOnWidth(mResources, 390f);
                        break;
                    case 2://横屏
                        AutoSizeCompat.autoConvertDensityBaseOnWidth(mResources, 844f);
                        break;
                }
                return mResources;
            }
        };
    }

    /**
     * Call after the dialog is built. It sets MATCH_PARENT for both width and height with centered
     * gravity, overriding any size the theme gives.
     */
    public void setDialogWindowAttributes() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//中间位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度充满
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度充满
        window.setAttributes(lp);
    }
}
