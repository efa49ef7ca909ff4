/*
 * Presenter whose only work is handing the login view to PhoneAuth.
 */
package com.galderel.kkw.sdk.login;

import com.galderel.kkw.sdk.login.auth.PhoneAuth;

public class SaasLoginPresenter implements SaasLogin.Presenter {

    private final SaasLogin.View mView;
    private final SaasLoginModel mModel;

    public SaasLoginPresenter(SaasLogin.View view, SaasLoginModel model) {
        mView = view;
        mModel = model;
        // Registers itself with the view when built, so constructing it is enough to wire the
        // screen.
        mView.setPresenter(this);
    }

    /**
     * 打开运营商一键登录页
     */
    @Override
    public void start() {
        PhoneAuth.getInstance().openLoginAuth(mView, this);
    }
}
