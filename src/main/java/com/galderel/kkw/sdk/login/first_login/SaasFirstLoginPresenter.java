/*
 * Runs the login forms' requests and feeds the answers to the view. Every action goes through
 * request, which subscribes with the shared schedulers, passes the response data to a handler for
 * that action and shows any failure as a toast; the four login kinds share login, which also
 * stores the session in AppConfig first. callbackLoginSuccess reports the finished login to the
 * game through SmHandler.sCallback with code 12, so SmGameSdk.onInit must have installed that
 * callback.
 */
package com.galderel.kkw.sdk.login.first_login;

import android.widget.Toast;

import com.galderel.kkw.sdk.bean.cp.callback.SmLoginResult;
import com.galderel.kkw.sdk.bean.entity.GenerateAccountEntity;
import com.galderel.kkw.sdk.bean.entity.LoginEntity;
import com.galderel.kkw.sdk.bean.entity.QueryMinUserEntity;
import com.galderel.kkw.sdk.bean.entity.UserMinLoginEntity;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.network.CommonNetworkApi;
import com.galderel.kkw.sdk.network.beans.BaseResponse;
import com.galderel.kkw.sdk.network.observer.BaseObserver;
import com.galderel.kkw.sdk.utils.LogUtils;
import com.galderel.kkw.sdk.utils.Utils;

import io.reactivex.Observable;

public class SaasFirstLoginPresenter implements SaasFirstLogin.Presenter {

    private final SaasFirstLogin.View mView;
    private final SaasFirstLoginModel mModel;

    public SaasFirstLoginPresenter(SaasFirstLogin.View view, SaasFirstLoginModel model) {
        mView = view;
        mModel = model;
        // Wires itself into the view when built.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void phoneLogin(String phone, String code) {
        // No button to re-enable for these forms; only quick login passes one.
        login(mModel.phoneLogin(phone, code), null);
    }

    @Override
    public void accountLogin(String account, String password) {
        login(mModel.accountLogin(account, password), null);
    }

    @Override
    public void registerAccount(String account, String password, String phone, String code) {
        login(mModel.registerAccount(account, password, phone, code), null);
    }

    @Override
    public void quickAccountLogin(String account, String password, android.view.View button) {
        // The button's clickable state is restored on success and on failure alike.
        login(mModel.quickAccountLogin(account, password), button);
    }

    /**
     * 登录成功后保存登录信息
     */
    private void login(Observable<BaseResponse<LoginEntity>> request, android.view.View button) {
        request(request, button, new OnData<LoginEntity>() {
            @Override
            public void onData(LoginEntity data) {
                // The session is saved before the view is told, so the view already sees it;
                // nickname and mini id are not set here.
                AppConfig.sToken = data.getToken();
                AppConfig.sUserId = data.getUser_id();
                AppConfig.sAge = data.getAge();
                AppConfig.sIsReal = data.isIs_real();
                mView.loginSuccess(data);
            }
        });
    }

    @Override
    public void getVerificationCode(String phone, String scene) {
        request(mModel.getVerificationCode(phone, scene), null, new OnData<Object>() {
            @Override
            public void onData(Object data) {
                // The data is ignored; a toast confirms that the code was sent.
                Toast.makeText(Utils.getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void generateAccount() {
        request(mModel.generateAccount(), null, new OnData<GenerateAccountEntity>() {
            @Override
            public void onData(GenerateAccountEntity data) {
                mView.onGenerateAccountSuccess(data);
            }
        });
    }

    @Override
    public void getMiniUser() {
        request(mModel.getMiniUser(), null, new OnData<QueryMinUserEntity>() {
            @Override
            public void onData(QueryMinUserEntity data) {
                mView.getMiniUser(data);
            }
        });
    }

    @Override
    public void addMiniUser(String nickname) {
        request(mModel.addMiniUser(nickname), null, new OnData<Object>() {
            @Override
            public void onData(Object data) {
                mView.addMiniUser();
            }
        });
    }

    @Override
    public void userMiniLogin() {
        request(mModel.userMiniLogin(), null, new OnData<UserMinLoginEntity>() {
            @Override
            public void onData(UserMinLoginEntity data) {
                mView.userMiniLogin(data);
            }
        });
    }

    /**
     * Handler for the data of a successful answer, one per action.
     */
    private interface OnData<T> {
        void onData(T data);
    }

    /**
     * Sends the request; the data goes to onData, a server error is shown to the player. A button
     * given here is made clickable again when the answer comes.
     */
    private <T> void request(Observable<BaseResponse<T>> request, final android.view.View button, final OnData<T> onData) {
        request.compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<T>>() {
            @Override
            public void onSuccess(BaseResponse<T> response) {
                // Re-enabled before onData runs, so the button is usable again whatever onData
                // does next.
                enable(button);
                onData.onData(response.data);
            }

            @Override
            public void onFailure(Throwable e) {
                enable(button);
                LogUtils.e("请求失败：" + e.getMessage());
                // The player sees the raw error message.
                Toast.makeText(Utils.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void enable(android.view.View button) {
        // A null button is allowed and means there is nothing to restore.
        if (button != null) {
            button.setClickable(true);
        }
    }

    /**
     * 登录结果回调给游戏
     */
    public void callbackLoginSuccess() {
        // Built from the session fields, so the login and the steps that set nickname and mini id
        // must have finished first.
        SmLoginResult result = new SmLoginResult();
        result.setToken(AppConfig.sToken);
        result.setAge(AppConfig.sAge);
        result.setCpUserMiniId(AppConfig.sCpMiniId);
        result.setNickname(AppConfig.sNickName);
        // Code 12 is the login code that SmGameSdk routes to onLoginSuccess.
        SmHandler.sCallback.onSuccess(12, result);
    }
}
