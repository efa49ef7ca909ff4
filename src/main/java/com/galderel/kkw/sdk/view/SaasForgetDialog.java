/*
 * Opens the given URL in a WebView inside the dialog, which is dismissed when the close image is
 * tapped.
 */
package com.galderel.kkw.sdk.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galderel.kkw.sdk.base.BaseDialog;
import com.galderel.kkw.sdk.utils.Utils;

/**
 * The forgot-account or forgot-password page in a WebView, with a close button.
 */
public class SaasForgetDialog extends BaseDialog {

    public SaasForgetDialog(Context context, String url) {
        super(context);
        setContentView(Utils.getIdentifier("saas_dialog_forget", "layout"));
        setDialogWindowAttributes();
        WebView webView = findViewById(Utils.getIdentifier("saas_forget_wb", "id"));
        // The page's own scripts run only with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(Utils.getIdentifier("saas_forget_close_iv", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
