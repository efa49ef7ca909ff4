/*
 * Loads one URL into a WebView with JavaScript and DOM storage on, and sends links that are not
 * web pages through PaymentWebClient.
 */
package com.galderel.kkw.sdk.floating;

import android.os.Bundle;
import android.webkit.WebView;

import com.galderel.kkw.sdk.base.BaseActivity;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.h5.PaymentWebClient;
import com.galderel.kkw.sdk.utils.Utils;

/**
 * A full-screen page: the URL of the kkw_intent_pay_url extra, or else the float page.
 */
public class FloatingActivityWeb extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("saas_activity_floating_web", "layout"));
        String url = getIntent().getStringExtra("kkw_intent_pay_url");
        // Without the extra, the float page URL from the init data is used, so init must have
        // succeeded before this screen opens.
        if (url == null) {
            url = SmHandler.getInstance().mInitEntity.getSdkFloatUrl();
        }
        WebView webView = findViewById(Utils.getIdentifier("floating_web_view", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // PaymentWebClient passes app-link schemes to the system instead of the WebView.
        webView.setWebViewClient(new PaymentWebClient(this));
        webView.loadUrl(url);
    }
}
