/*
 * Shows a nickname field with confirm and cancel buttons and reports the outcome through the
 * SmCallBack given to setListener. Confirm with a nickname that is non-empty after trimming
 * dismisses the dialog and passes the nickname to onSuccess; cancel dismisses it and calls onFail.
 * The layout and view ids are found by name, so they must exist in the app's resources.
 */
package com.galderel.kkw.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galderel.kkw.sdk.base.BaseDialog;
import com.galderel.kkw.sdk.callback.SmCallBack;
import com.galderel.kkw.sdk.utils.Utils;

/**
 * Asks for a new mini account's nickname.
 */
public class SaasAddTrumpetDialog extends BaseDialog {

    /**
     * Must be set before either button is tapped, since both handlers call it without a null
     * check.
     */
    private SmCallBack<String> mListener;

    public SaasAddTrumpetDialog(Context context) {
        super(context);
        setContentView(Utils.getIdentifier("saas_dialog_add_trumpet", "layout"));
        final EditText nicknameEt = findViewById(Utils.getIdentifier("saas_add_trumpet_et", "id"));
        findViewById(Utils.getIdentifier("saas_add_trumpet_confirm_btn", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = nicknameEt.getText().toString().trim();
                // A name of only spaces trims to empty, so it is refused with a toast and the
                // dialog stays open.
                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(getContext(), "请输入小号昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is closed before the listener runs, so the listener can open another
                // window.
                dismiss();
                mListener.onSuccess(nickname);
            }
        });
        findViewById(Utils.getIdentifier("saas_add_trumpet_cancel_btn", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onFail("取消");
            }
        });
    }

    public void setListener(SmCallBack<String> listener) {
        mListener = listener;
    }
}
