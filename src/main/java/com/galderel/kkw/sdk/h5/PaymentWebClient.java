/*
 * Decides for each navigation whether the WebView or another app handles the link.
 */
package com.galderel.kkw.sdk.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * http and https pages load in the WebView; other schemes (weixin://, alipays://) open through the
 * system.
 */
public class PaymentWebClient extends WebViewClient {

    private final Activity mActivity;

    public PaymentWebClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        try {
            // Any other scheme becomes an ACTION_VIEW intent for whichever app claims it.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app handles the scheme: the player sees a toast and the page stays where it was.
            Toast.makeText(mActivity, "未安装相应的客户端", Toast.LENGTH_SHORT).show();
        }
        // True either way, so the WebView never tries to load a non-web link.
        return true;
    }
}
