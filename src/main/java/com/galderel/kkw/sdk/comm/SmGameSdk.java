/*
 * Connects the game to the SDK's screens and server. onInit must come first: it installs
 * SmHandler.sCallback, which routes results posted by the login and pay screens, by code, to the
 * callbacks that onLogin and onPay stored, and on success it stores the init data that later
 * screens and the floating ball read. Login and pay open SDK UI and return at once; their outcomes
 * arrive later through that shared callback. The floating ball is built after a successful login,
 * then shown or hidden by the lifecycle hooks until switchAccount clears it along with the
 * AppConfig session.
 */
package com.galderel.kkw.sdk.comm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galderel.kkw.sdk.api.CommonApi;
import com.galderel.kkw.sdk.bean.cp.RoleInfoBean;
import com.galderel.kkw.sdk.bean.cp.SmPayInfo;
import com.galderel.kkw.sdk.bean.cp.callback.PayResult;
import com.galderel.kkw.sdk.bean.cp.callback.SmInitResult;
import com.galderel.kkw.sdk.bean.cp.callback.SmLoginResult;
import com.galderel.kkw.sdk.bean.entity.CreateGameOrderEntity;
import com.galderel.kkw.sdk.bean.entity.InitEntity;
import com.galderel.kkw.sdk.callback.SmCallBack;
import com.galderel.kkw.sdk.callback.SmSwitchAccountCallBack;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.floating.FloatingActivityWeb;
import com.galderel.kkw.sdk.floating.FloatingManager;
import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.network.CommonNetworkApi;
import com.galderel.kkw.sdk.network.beans.BaseResponse;
import com.galderel.kkw.sdk.network.observer.BaseObserver;
import com.galderel.kkw.sdk.pay.SaasPayDialog;
import com.galderel.kkw.sdk.utils.GsonUtils;
import com.galderel.kkw.sdk.utils.LogUtils;
import com.galderel.kkw.sdk.utils.ParamsUtils;
import com.qcfx.sdk.plugin.PluginManager;

/**
 * The SDK's entry for the game: init, login, pay, role report, logout, exit and the game's
 * lifecycle. The screens report back through SmHandler.sCallback, which init sets.
 */
public class SmGameSdk {

    /**
     * volatile lets the double-checked lazy creation in getInstance hand a fully built object to
     * other threads.
     */
    private static volatile SmGameSdk sInstance;
    private Activity mActivity;
    /**
     * Set by onLogin and read when a code-12 result arrives; the latest call wins.
     */
    private SmCallBack<SmLoginResult> mLoginCallBack;
    /**
     * Set by onPay; results with codes 13 and 101 go to it.
     */
    private SmCallBack<PayResult> mPayCallBack;
    private SmSwitchAccountCallBack<SmLoginResult> mBackToGameLoginListener;
    //悬浮球已创建（玩家已登录）
    private boolean mFloatingReady;

    public static SmGameSdk getInstance() {
        if (sInstance == null) {
            synchronized (SmGameSdk.class) {
                if (sInstance == null) {
                    sInstance = new SmGameSdk();
                }
            }
        }
        return sInstance;
    }

    public void onInit(Activity activity, final SmCallBack<SmInitResult> callBack) {
        mActivity = activity;
        // Replaces any earlier router; any code other than those handled below is dropped.
        SmHandler.sCallback = new SmHandler.Callback() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 12) {
                    // Goes through onLoginSuccess, not straight to the game, so the floating ball
                    // can be set up after the game is told.
                    onLoginSuccess((SmLoginResult) data);
                } else if (code == 13) {
                    mPayCallBack.onSuccess((PayResult) data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == 12) {
                    // mLoginCallBack is used without a null check, so onLogin has to have run
                    // before a login screen reports.
                    mLoginCallBack.onFail(msg);
                } else if (code == 13 || code == 101) {
                    // 101, payment cancelled, reaches the game as a failure, the same as a failed
                    // payment.
                    mPayCallBack.onFail(msg);
                }
            }
        };
        CommonNetworkApi.getService(CommonApi.class).init(ParamsUtils.getInstance().init())
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<InitEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<InitEntity> response) {
                        // Stored before the game is told, so whatever it does next, such as
                        // logging in, finds the init data; the login screen reads its login ways
                        // from here.
                        SmHandler.getInstance().mInitEntity = response.data;
                        AppConfig.IS_Portrait = response.data.getOrientation();
                        PluginManager.Companion.getInstance().callPluginMessages("{\"eventName\":\"init\"}");
                        callBack.onSuccess(new SmInitResult());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.e("初始化失败：" + e.getMessage());
                        // The game receives the exception's message as is, which may be null.
                        callBack.onFail(e.getMessage());
                    }
                }));
    }

    public void onLogin(Activity activity, SmCallBack<SmLoginResult> callBack) {
        mActivity = activity;
        mLoginCallBack = callBack;
        // Only opens the login screen; the result comes later through sCallback with code 12.
        activity.startActivity(new Intent(activity, SaasLoginActivity.class));
    }

    private void onLoginSuccess(SmLoginResult result) {
        // The game hears of the login before the ball is set up.
        mLoginCallBack.onSuccess(result);
        // The ball is built at most once per session: isFloatBall must be 1 and mFloatingReady
        // false, and switchAccount resets the flag so the next login builds it again. mInitEntity
        // is read here, so init must have succeeded.
        if (SmHandler.getInstance().mInitEntity.getIsFloatBall() == 1 && !mFloatingReady) {
            FloatingManager.getInstance().initFloatWindow(mActivity, new FloatingManager.OnFloatingViewListener() {
                @Override
                public void onFloatingViewClick() {
                    // No extra is set, so FloatingActivityWeb loads the float page from the init
                    // data.
                    mActivity.startActivity(new Intent(mActivity, FloatingActivityWeb.class));
                }
            });
            mFloatingReady = true;
        }
        // Runs on every login; it does nothing while the ball was never built.
        showFloating();
    }

    public void onPay(final Activity activity, SmPayInfo payInfo, final SmCallBack<PayResult> callBack) {
        // Stored before the request, so a later result from the pay dialog reaches this callback.
        mPayCallBack = callBack;
        CommonNetworkApi.getService(CommonApi.class).createOrderDiscount(ParamsUtils.getInstance().createOrder(payInfo))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<CreateGameOrderEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<CreateGameOrderEntity> response) {
                        // The dialog gets the new order as JSON; the pay outcome arrives later
                        // through sCallback with code 13 or 101, not here.
                        new SaasPayDialog(activity, GsonUtils.toJson(response.data)).show();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only a failure to create the order is reported directly.
                        callBack.onFail(e.getMessage());
                    }
                }));
    }

    public void submitRoleInfo(RoleInfoBean bean, final SmCallBack<String> callBack) {
        // Kept before sending, so it is remembered even when the report fails.
        SmHandler.getInstance().lastRoleInfoBean = bean;
        CommonNetworkApi.getService(CommonApi.class).reportRoleInfo(ParamsUtils.getInstance().reportRoleInfo(bean))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The server's answer becomes the session's role id, which switchAccount
                        // clears.
                        AppConfig.sRoleId = response.data;
                        callBack.onSuccess(response.data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callBack.onFail(e.getMessage());
                    }
                }));
    }

    public void setBackToGameLoginListener(SmSwitchAccountCallBack<SmLoginResult> listener) {
        mBackToGameLoginListener = listener;
    }

    /**
     * Ends the session and tells the game through onOutLoginAccount.
     */
    public void switchAccount() {
        // Hide the ball and clear the flag so the next successful login rebuilds it.
        if (mFloatingReady) {
            FloatingManager.getInstance().hideWindow();
            mFloatingReady = false;
        }
        // Clears the session fields; queryMiniId and settings such as sAppId keep their values.
        AppConfig.sToken = null;
        AppConfig.sUserId = null;
        AppConfig.sAge = 0;
        AppConfig.sIsReal = false;
        AppConfig.sNickName = null;
        AppConfig.sMiniId = null;
        AppConfig.sCpMiniId = null;
        AppConfig.sRoleId = null;
        // The listener is optional; with none set, the logout happens silently.
        if (mBackToGameLoginListener != null) {
            mBackToGameLoginListener.onOutLoginAccount("退出登录");
        }
    }

    public void onExit(Activity activity, final SmCallBack<String> callBack) {
        // Not cancelable, so back or an outside tap cannot close it; every way out goes through
        // one of the two buttons and reaches callBack.
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess("退出游戏");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFail("取消退出");
                    }
                })
                .show();
    }

    /**
     * The lifecycle hooks show the ball on start or restart and hide it on pause or stop; each
     * does nothing until a login has built the ball.
     */
    public void onStart() {
        showFloating();
    }

    public void onRestart() {
        showFloating();
    }

    public void onPause() {
        hideFloating();
    }

    public void onStop() {
        hideFloating();
    }

    private void showFloating() {
        if (mFloatingReady) {
            FloatingManager.getInstance().showWindow();
        }
    }

    private void hideFloating() {
        if (mFloatingReady) {
            FloatingManager.getInstance().hideWindow();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
