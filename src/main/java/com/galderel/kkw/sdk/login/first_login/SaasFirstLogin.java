/*
 * Contract for the login forms: the presenter sends each login, register, code or mini-account
 * request, and the view receives each answer through its matching method.
 */
package com.galderel.kkw.sdk.login.first_login;

import com.galderel.kkw.sdk.base.BasePresenter;
import com.galderel.kkw.sdk.base.BaseView;
import com.galderel.kkw.sdk.bean.entity.GenerateAccountEntity;
import com.galderel.kkw.sdk.bean.entity.LoginEntity;
import com.galderel.kkw.sdk.bean.entity.QueryMinUserEntity;
import com.galderel.kkw.sdk.bean.entity.UserMinLoginEntity;

public interface SaasFirstLogin {

    interface View extends BaseView<Presenter> {

        /**
         * Called after the session's token, user id, age and real-name flag have been saved.
         */
        void loginSuccess(LoginEntity entity);

        void getMiniUser(QueryMinUserEntity userEntity);

        void addMiniUser();

        void showRootLayout();

        void hideRootLayout();

        void onGenerateAccountSuccess(GenerateAccountEntity generateAccountEntity);

        /**
         * Answer to logging in the mini account picked in AppConfig.queryMiniId.
         */
        void userMiniLogin(UserMinLoginEntity userMinLoginEntity);
    }

    interface Presenter extends BasePresenter {

        /**
         * Phone number plus the verification code, which getVerificationCode has to fetch first.
         */
        void phoneLogin(String phone, String code);

        void accountLogin(String account, String password);

        void registerAccount(String account, String password, String phone, String code);

        /**
         * Makes the button clickable again when the answer comes.
         */
        void quickAccountLogin(String account, String password, android.view.View button);

        /**
         * scene: sdk_quick_login 登录验证码, sdk_account_reg 注册验证码
         */
        void getVerificationCode(String phone, String scene);

        void generateAccount();

        void getMiniUser();

        void addMiniUser(String nickname);

        /**
         * 登录 AppConfig.queryMiniId 小号
         */
        void userMiniLogin();
    }
}
