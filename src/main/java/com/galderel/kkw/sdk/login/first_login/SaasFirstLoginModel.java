/*
 * Turns each login-form action into a server request: ParamsUtils builds the parameters, CommonApi
 * makes the call, and the presenter subscribes to the returned Observable. Nothing is kept between
 * calls; each method looks up the service again.
 */
package com.galderel.kkw.sdk.login.first_login;

import com.galderel.kkw.sdk.api.CommonApi;
import com.galderel.kkw.sdk.bean.entity.GenerateAccountEntity;
import com.galderel.kkw.sdk.bean.entity.LoginEntity;
import com.galderel.kkw.sdk.bean.entity.QueryMinUserEntity;
import com.galderel.kkw.sdk.bean.entity.UserMinLoginEntity;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.network.CommonNetworkApi;
import com.galderel.kkw.sdk.network.beans.BaseResponse;
import com.galderel.kkw.sdk.utils.ParamsUtils;

import io.reactivex.Observable;

public class SaasFirstLoginModel {

    /**
     * Fetched on each call rather than held in a field.
     */
    private CommonApi api() {
        return CommonNetworkApi.getService(CommonApi.class);
    }

    public Observable<BaseResponse<LoginEntity>> phoneLogin(String phone, String code) {
        return api().phoneLogin(ParamsUtils.getInstance().phoneLogin(phone, code));
    }

    public Observable<BaseResponse<LoginEntity>> accountLogin(String account, String password) {
        return api().accountLogin(ParamsUtils.getInstance().accountLogin(account, password));
    }

    /**
     * Registration answers with a LoginEntity like the logins, so the presenter treats it as a
     * login.
     */
    public Observable<BaseResponse<LoginEntity>> registerAccount(String account, String password, String phone, String code) {
        return api().registerAccount(ParamsUtils.getInstance().registerAccount(account, password, phone, code));
    }

    public Observable<BaseResponse<LoginEntity>> quickAccountLogin(String account, String password) {
        return api().quickAccountLogin(ParamsUtils.getInstance().quickAccountLogin(account, password));
    }

    public Observable<BaseResponse<Object>> getVerificationCode(String phone, String scene) {
        // Only the exact scene sdk_account_reg picks the register endpoint; sdk_quick_login, any
        // other text or null falls to the login endpoint, since equals is called on the constant.
        if ("sdk_account_reg".equals(scene)) {
            return api().getVerificationCodeRegister(ParamsUtils.getInstance().getVerificationCode(phone));
        }
        return api().getVerificationCode(ParamsUtils.getInstance().getVerificationCode(phone));
    }

    public Observable<BaseResponse<GenerateAccountEntity>> generateAccount() {
        return api().generateAccount(ParamsUtils.getInstance().generateAccount());
    }

    public Observable<BaseResponse<QueryMinUserEntity>> getMiniUser() {
        return api().getMiniUser(ParamsUtils.getInstance().getMiniUser());
    }

    public Observable<BaseResponse<Object>> addMiniUser(String nickname) {
        return api().addMiniUser(ParamsUtils.getInstance().addMiniUser(nickname));
    }

    public Observable<BaseResponse<UserMinLoginEntity>> userMiniLogin() {
        // queryMiniId is read when this runs, so it must already hold the chosen mini account.
        return api().userMminiLogin(ParamsUtils.getInstance().userMiniLogin(AppConfig.queryMiniId));
    }
}
