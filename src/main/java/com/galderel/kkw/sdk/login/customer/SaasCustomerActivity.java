/*
 * Shows the customer service page from the init data in a WebView with JavaScript on.
 */
package com.galderel.kkw.sdk.login.customer;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galderel.kkw.sdk.base.BaseActivity;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.utils.Utils;

/**
 * 客服页面
 */
public class SaasCustomerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("saas_activity_customer", "layout"));
        WebView webView = findViewById(Utils.getIdentifier("saas_customer_wb", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps taps on links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // Reads the init data, so init must have succeeded first.
        webView.loadUrl(SmHandler.getInstance().mInitEntity.getServiceH5Url());
    }
}
