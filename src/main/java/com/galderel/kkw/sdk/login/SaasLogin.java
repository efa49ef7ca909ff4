/*
 * Contract between the login screen and its presenter, in view-presenter style.
 */
package com.galderel.kkw.sdk.login;

import com.galderel.kkw.sdk.base.BasePresenter;
import com.galderel.kkw.sdk.base.BaseView;

public interface SaasLogin {

    /**
     * Lets the presenter choose which login form the screen shows.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 100 手机号验证码登录, 101 账号登录, 102 快捷登录
         */
        void showLoginFragment(int key);

        /**
         * 直接进入小号列表（一键登录之后）
         */
        void showFirstLoginFragment();
    }

    interface Presenter extends BasePresenter {
    }
}
