/*
 * Dialog shown while an account logs in, naming the account and offering a switch button whose
 * click goes to the listener.
 */
package com.galderel.kkw.sdk.login.automatic;

import android.view.View;
import android.widget.TextView;

import com.galderel.kkw.sdk.base.BaseDialog;
import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.utils.Utils;

/**
 * "正在登录" with a switch-account button.
 */
public class SaasLoggingInDialog extends BaseDialog {

    private final TextView mAccountTv;
    private OnSwitchAccountListener mListener;

    public SaasLoggingInDialog(SaasLoginActivity activity) {
        super(activity);
        setContentView(Utils.getIdentifier("saas_dialog_logging_in", "layout"));
        // Back cannot dismiss it; it closes only through its button's listener or code.
        setCancelable(false);
        mAccountTv = findViewById(Utils.getIdentifier("saas_logging_in_account_tv", "id"));
        findViewById(Utils.getIdentifier("saas_logging_in_switch_btn", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setListener is called do nothing.
                if (mListener != null) {
                    mListener.onClick(SaasLoggingInDialog.this);
                }
            }
        });
    }

    public void setAccount(String account) {
        // For account "abc" the text reads "abc，正在登录..."; a null account shows as "null".
        mAccountTv.setText(account + "，正在登录...");
    }

    public void setListener(OnSwitchAccountListener listener) {
        mListener = listener;
    }

    public interface OnSwitchAccountListener {
        void onClick(SaasLoggingInDialog dialog);
    }
}
