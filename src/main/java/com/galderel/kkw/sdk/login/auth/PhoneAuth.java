/*
 * Shows a carrier one-tap phone login page and turns the number token it returns into a logged-in
 * session, switching to other login screens when that fails. A single shared PhoneAuth keeps one
 * PhoneNumberAuthHelper and one token listener across calls. init must run first: it creates the
 * listener, sets up the helper and pre-loads the page. openLoginAuth then builds the portrait or
 * landscape page for the current orientation and starts an environment check. That check feeds the
 * listener, which requests a login token and hands it to submitLoginInfo; the server reply ends in
 * the first-login screen or a failure callback.
 */
package com.galderel.kkw.sdk.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galderel.kkw.sdk.api.CommonApi;
import com.galderel.kkw.sdk.bean.entity.InitEntity;
import com.galderel.kkw.sdk.bean.entity.LoginEntity;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.login.SaasLogin;
import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.network.CommonNetworkApi;
import com.galderel.kkw.sdk.network.beans.BaseResponse;
import com.galderel.kkw.sdk.network.observer.BaseObserver;
import com.galderel.kkw.sdk.utils.LogUtils;
import com.galderel.kkw.sdk.utils.ParamsUtils;
import com.galderel.kkw.sdk.utils.ResourceUtils;
import com.galderel.kkw.sdk.utils.Utils;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state lives in instance fields of the singleton, so the listener and UI delegates built
 * in one call see the helper and activity stored by later calls.
 */
public class PhoneAuth {
    private static final String TAG = "====";
    private static PhoneAuth mInstance;
    /**
     * Reassigned on each PhoneNumberAuthHelper.getInstance call (in init, openLoginAuth and the
     * 600024 branch), always with the same token listener.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Built once in aliAuthInit and passed to every later getInstance call, so every path reports
     * token results to the same callbacks.
     */
    private TokenResultListener mTokenResultListener;
    private SaasLogin.Presenter mPresenter;
    /**
     * Set only by openLoginAuth; the token listener, the login reply and the page delegates all
     * dereference it, so openLoginAuth must run before any of them fires.
     */
    private SaasLoginActivity mActivity;

    private final int SUCCESS = 10;
    private final int FAIL = 20;
    private int status = FAIL;
    public static int isPhoneAuth = 1;

    public PhoneAuth() {
    }

    /**
     * Creates the shared instance on first use; the second null check runs under the class lock,
     * so two threads that both pass the first check still create only one object.
     */
    public static PhoneAuth getInstance() {
        if (mInstance == null) {
            synchronized (PhoneAuth.class) {
                if (mInstance == null) {
                    mInstance = new PhoneAuth();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must be called before openLoginAuth, which returns early while the helper is still null.
     */
    public void init(Activity act) {
        aliAuthInit(act);
    }

    /**
     * 阿里认证初始化
     */
    private void aliAuthInit(Activity act) {
        //创建取号监听
        this.mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // Runs for every token event from the helper, both the environment check result
                // and the login token result, and tells them apart by code.
                Log.e(TAG, "终端支持认证onTokenSuccess");
                // Loading is hidden before the code is parsed, so it is also cleared when parsing
                // throws.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    // The code treats 600024 as the environment check passing: it binds the helper
                    // to the activity given to init and asks for the login token with a 5000 ms
                    // timeout, whose result comes back to this same method.
                    if ("600024".equals(ret.getCode())) {
                        //终端支持认证，获取登录 Token
                        LogUtils.e("终端支持认证");
                        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(act, mTokenResultListener);
                        mPhoneNumberAuthHelper.getLoginToken(Utils.getContext(), 5000);
                    }
                    // The code treats 600000 as a real login token, which is the only value sent
                    // to the server; any other success code is ignored.
                    if ("600000".equals(ret.getCode())) {
                        //获取 Token 成功
                        String token = ret.getToken();
                        Log.e(TAG, "请求登录接口");
                        submitLoginInfo(token);//请求登录接口
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "请求登录接口Exception");
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "终端支持认证onTokenFailed");
                // Closes the page and then detaches the listener before the account screen (101)
                // is shown, so the user leaves the carrier page for the fragment.
                mPhoneNumberAuthHelper.hideLoginLoading();
                mPhoneNumberAuthHelper.quitLoginPage();//要先关闭
                mPhoneNumberAuthHelper.setAuthListener(null);
                Log.e(TAG, "切换至账号登录");
                mActivity.showLoginFragment(101);
            }
        };
        //创建 PhoneNumberAuthHelper 实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(act, mTokenResultListener);
        if (mPhoneNumberAuthHelper == null) {
            Log.e(TAG, "mPhoneNumberAuthHelper == null");
            return;
        }
        //设置debug
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //设置密钥信息
        mPhoneNumberAuthHelper.setAuthSDKInfo(AppConfig.phoneAuthAppId);
        //扩大授权页勾选框的点击范围
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        //进行预拉起 提高点击时的响应速度
        mPhoneNumberAuthHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String returnVal) {
                Log.e(TAG, "onTokenSuccess" + returnVal);
                AppConfig.ISSHOW_PHONE_SMS = true;
            }

            @Override
            public void onTokenFailed(String errCode, String errMsg) {
                Log.e(TAG, "onTokenFailed");
                AppConfig.ISSHOW_PHONE_SMS = false;
            }
        });
    }

    /**
     * 请求打开运营商授权页面
     */
    public void openLoginAuth(SaasLogin.View activity, SaasLogin.Presenter presenter) {
        // Returns with no callback when init never produced a helper, so the caller gets no login
        // result through this path.
        if (mPhoneNumberAuthHelper == null) {
            Log.e(TAG, "mPhoneNumberAuthHelper == null");
            return;
        }
        // The view is cast to SaasLoginActivity, so any other SaasLogin.View implementation throws
        // ClassCastException here.
        this.mActivity = (SaasLoginActivity) activity;
        this.mPresenter = presenter;
        Log.e(TAG, "openLoginAuth: " + status);
        //设置授权界面ui样式
        configAuthPage();
        //重新获取实例并绑定取号监听
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenResultListener);

        //检查当前网络环境是否支持号码认证
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }

    /**
     * 将取号得到的token提交给服务端
     */
    public void submitLoginInfo(String token) {
        // Builds the request body from the token with ParamsUtils and posts it to the phone auth
        // endpoint; applySchedulers sets the threads the observer runs on.
        CommonNetworkApi.getService(CommonApi.class).phoneAuthPns(ParamsUtils.getInstance().phoneAuthPnsLogin(token))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<LoginEntity>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Any network or server failure passes the throwable's message, which may
                        // be null, to the host callback, and the login activity closes.
                        callbackLoginFail(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginEntity> response) {
                        // The session values are written into the AppConfig statics first; the
                        // carrier page is closed and detached only after the first-login fragment
                        // is shown.
                        LoginEntity data = response.data;
                        AppConfig.sToken = data.getToken();
                        AppConfig.sUserId = data.getUser_id();
                        AppConfig.sAge = data.getAge();
                        AppConfig.sIsReal = data.isIs_real();
                        mActivity.showFirstLoginFragment();
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                }));
    }

    /**
     * 返回登录失败信息
     */
    private void callbackLoginFail(String errMsg) {
        // Reports failure code 12 to the static host callback and then closes the login activity,
        // which ends the whole login flow rather than only this method.
        SmHandler.sCallback.onFail(12, errMsg);
        mActivity.finish();//关闭
    }

    /**
     * 竖屏授权页
     */
    private void initPortrait(int screenOrientation) {
        // Also guarded because configAuthPage can call it on a helper that is still null.
        if (mPhoneNumberAuthHelper == null) {
            Log.e(TAG, "mPhoneNumberAuthHelper == null");
            return;
        }
        final Context context = mActivity.getApplicationContext();
        //顶部偏移量
        int logBtnOffsetY = Utils.getDimenDp(context, "hjy_tenant_dp_144");

        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                //隐藏导航栏
                .setNavHidden(true)
                .setLightColor(true)
                //网页授权页导航栏的背景颜色 后面的字体颜色
                .setWebNavColor(Color.parseColor("#FFFFFF"))
                .setWebNavTextColor(Color.parseColor("#000000"))
                .setLogBtnToastHidden(true)
                //配置授权页logo
                .setLogoOffsetY(logBtnOffsetY)//logo 顶部Y偏移量
                .setLogoImgDrawable(context.getResources().getDrawable(Utils.getIdentifier("saas_logo_phone", "mipmap")))//logo

                .setLogoWidth(Utils.getDimenDp(context, "hjy_tenant_dp_68"))
                .setLogoHeight(Utils.getDimenDp(context, "hjy_tenant_dp_68"))
                .setNumFieldOffsetY(logBtnOffsetY + Utils.getDimenDp(context, "hjy_tenant_dp_86"))
                //设置手机号码栏的文字颜色。
                .setNumberColor(Color.parseColor("#000000"))
                //设置手机号码栏的文字大小。
                .setNumberSizeDp(Utils.getDimenDp(context, "hjy_tenant_sp_24"))
                //隐藏授权页slogan
                .setSloganHidden(true)

                //登录按钮样式
                .setLogBtnOffsetY(logBtnOffsetY + Utils.getDimenDp(context, "hjy_tenant_dp_192"))
                .setLogBtnWidth(Utils.getDimenDp(context, "hjy_tenant_dp_298"))
                .setLogBtnHeight(Utils.getDimenDp(context, "hjy_tenant_dp_48"))
                .setLogBtnBackgroundPath("saas_login_btn_bg")
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnTextSizeDp(Utils.getDimenDp(context, "hjy_tenant_sp_16"))
                //设置切换账号文本。
                .setSwitchAccText("")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne("《隐私政策》", SmHandler.getInstance().mInitEntity.getPrivacyAgreementUrl())
                .setAppPrivacyTwo("《用户协议》", SmHandler.getInstance().mInitEntity.getUserAgreementUrl())
                .setPrivacyTextSizeDp(Utils.getDimenDp(context, "hjy_tenant_sp_13"))
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#16C5CE"))
                .setCheckedImgDrawable(context.getResources().getDrawable(Utils.getIdentifier("checkbox_pressed", "mipmap")))
                .setUncheckedImgDrawable(context.getResources().getDrawable(Utils.getIdentifier("checkbox_normal", "mipmap")))

                .setLogBtnToastHidden(false)
                //设置授权页屏幕方向
                .setScreenOrientation(screenOrientation)
                //设置授权页进入页面时的动画
                .setAuthPageActIn("saas_in_activity", "saas_out_activity")
                //设置授权页退出页面时的动画。
                .setAuthPageActOut("saas_in_activity", "saas_out_activity");

        //设置授权页UI
        mPhoneNumberAuthHelper.setAuthUIConfig(builder.create());

        //其他选项
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(ResourceUtils.getLayoutId(context, "saas_other_login_type"), new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Looked up through the application context; the layout must hold these
                        // three ids or findViewById returns null and the calls below throw.
                        LinearLayout llPhoneNumber = view.findViewById(ResourceUtils.getId(context, "ll_phone_number"));
                        LinearLayout llQuick = view.findViewById(ResourceUtils.getId(context, "ll_quick"));
                        LinearLayout llAccountNumber = view.findViewById(ResourceUtils.getId(context, "ll_account_number"));


                        // Each row is shown only when its flag is exactly 1; 0 or any other value
                        // hides it with GONE, which also frees its space.
                        InitEntity.LoginWay way = SmHandler.getInstance().mInitEntity.getLoginWay();
                        if (way.getPhone() == 1) {
                            llPhoneNumber.setVisibility(View.VISIBLE);
                        } else {
                            llPhoneNumber.setVisibility(View.GONE);
                        }
                        if (way.getQuick() == 1) {
                            llQuick.setVisibility(View.VISIBLE);
                        } else {
                            llQuick.setVisibility(View.GONE);
                        }
                        if (way.getAccount() == 1) {
                            llAccountNumber.setVisibility(View.VISIBLE);
                        } else {
                            llAccountNumber.setVisibility(View.GONE);
                        }

                        // Every row closes the carrier page, detaches the listener, then asks the
                        // activity for another screen: phone gives 100, quick gives 102, account
                        // gives 101.
                        llPhoneNumber.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                                mActivity.showLoginFragment(100);
                            }
                        });
                        llQuick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                                mActivity.showLoginFragment(102);

                            }
                        });
                        llAccountNumber.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                                mActivity.showLoginFragment(101);

                            }
                        });
                    }
                })
                .build());

    }

    /**
     * 横屏授权页
     */
    private void initLandscape(int screenOrientation) {
        if (mPhoneNumberAuthHelper == null) {
            Log.e(TAG, "mPhoneNumberAuthHelper == null");
            return;
        }

        final Context context = mActivity.getApplicationContext();

        // Zero base offset, so in landscape the logo is at the top edge and the other offsets are
        // absolute: number field at hjy_tenant_dp_72, button at 0 plus hjy_tenant_dp_123.
        int logBtnOffsetY = 0;

        // Unlike portrait, this page also hides the status bar and adds the lead-in text before
        // the agreement links.
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setLightColor(true)
                .setStatusBarHidden(true)
                .setWebNavColor(Color.parseColor("#FFFFFF"))
                .setWebNavTextColor(Color.parseColor("#000000"))
                .setLogBtnToastHidden(true)
                .setLogoOffsetY(logBtnOffsetY)

                .setLogoImgDrawable(context.getResources().getDrawable(Utils.getIdentifier("saas_logo_phone", "mipmap")))//logo
                .setLogoWidth(Utils.getDimenDp(context, "hjy_tenant_dp_58"))
                .setLogoHeight(Utils.getDimenDp(context, "hjy_tenant_dp_58"))
                .setSloganHidden(true)
                .setNumFieldOffsetY(Utils.getDimenDp(context, "hjy_tenant_dp_72"))

                .setNumberColor(Color.parseColor("#000000"))
                .setNumberSizeDp(Utils.getDimenDp(context, "hjy_tenant_sp_20"))
                .setLogBtnOffsetY(logBtnOffsetY + Utils.getDimenDp(context, "hjy_tenant_dp_123"))
                .setLogBtnWidth(Utils.getDimenDp(context, "hjy_tenant_dp_298"))
                .setLogBtnHeight(Utils.getDimenDp(context, "hjy_tenant_dp_48"))
                .setLogBtnBackgroundPath("saas_login_btn_bg")
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                .setLogBtnTextSizeDp(Utils.getDimenDp(context, "hjy_tenant_sp_16"))

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyBefore("我已阅读并同意")
                .setAppPrivacyOne("《隐私政策》", SmHandler.getInstance().mInitEntity.getPrivacyAgreementUrl())
                .setAppPrivacyTwo("《用户协议》", SmHandler.getInstance().mInitEntity.getUserAgreementUrl())
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#16C5CE"))
                .setCheckedImgDrawable(context.getResources().getDrawable(Utils.getIdentifier("checkbox_pressed", "mipmap")))
                .setUncheckedImgDrawable(context.getResources().getDrawable(Utils.getIdentifier("checkbox_normal", "mipmap")))

                .setLogBtnToastHidden(false)
                //设置授权页屏幕方向
                .setScreenOrientation(screenOrientation)
                .setAuthPageActIn("saas_in_activity", "saas_out_activity")
                .setAuthPageActOut("saas_in_activity", "saas_out_activity");

        //设置授权页UI
        mPhoneNumberAuthHelper.setAuthUIConfig(builder.create());

        //其他选项
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(ResourceUtils.getLayoutId(context, "saas_other_login_type"), new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Same row logic as the portrait page, but ids are looked up through
                        // mActivity instead of the application context.
                        LinearLayout llPhoneNumber = view.findViewById(ResourceUtils.getId(mActivity, "ll_phone_number"));
                        LinearLayout llQuick = view.findViewById(ResourceUtils.getId(mActivity, "ll_quick"));
                        LinearLayout llAccountNumber = view.findViewById(ResourceUtils.getId(mActivity, "ll_account_number"));

                        InitEntity.LoginWay way = SmHandler.getInstance().mInitEntity.getLoginWay();
                        if (way.getPhone() == 1) {
                            llPhoneNumber.setVisibility(View.VISIBLE);
                        } else {
                            llPhoneNumber.setVisibility(View.GONE);
                        }
                        if (way.getQuick() == 1) {
                            llQuick.setVisibility(View.VISIBLE);
                        } else {
                            llQuick.setVisibility(View.GONE);
                        }
                        if (way.getAccount() == 1) {
                            llAccountNumber.setVisibility(View.VISIBLE);
                        } else {
                            llAccountNumber.setVisibility(View.GONE);
                        }

                        // The targets match the portrait page: 100, 102 and 101, with a log line
                        // before each switch.
                        llPhoneNumber.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                                Log.e(TAG, "切换至手机号登录");
                                mActivity.showLoginFragment(100);

                            }
                        });
                        llQuick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                                Log.e(TAG, "切换至快捷登录");
                                mActivity.showLoginFragment(102);

                            }
                        });
                        llAccountNumber.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                                Log.e(TAG, "切换至账号登录");
                                mActivity.showLoginFragment(101);

                            }
                        });
                    }
                })
                .build());

    }

    /**
     * 横竖屏授权页
     * 授权页面配置，需要在拉起授权页之前调用
     */
    private void configAuthPage() {
        if (mPhoneNumberAuthHelper == null) {
            Log.e(TAG, "mPhoneNumberAuthHelper == null");
            return;
        }
        //授权页点击事件：700000 返回按钮，700001 切换其他登录方式，700004 协议栏
        mPhoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String message) {
                JSONObject ret = null;
                try {
                    if (!TextUtils.isEmpty(message)) {
                        // An empty or null message leaves ret as null; a message that fails to
                        // parse becomes an empty object, so optString then returns empty name and
                        // url.
                        ret = new JSONObject(message);
                    }
                } catch (JSONException ex) {
                    ret = new JSONObject();
                }
                switch (code) {
                    case "700004":
                        LogUtils.e("点击协议，name: " + ret.optString("name") + ", url: " + ret.optString("url"));
                        break;
                    case "700001":
                        LogUtils.e("点击了授权页默认切换其他登录方式");
                        break;
                    case "700000":
                        LogUtils.e("点击了授权页默认返回按钮");
                        break;
                }
            }
        });

        // Clears the custom views from any earlier open before initPortrait or initLandscape adds
        // a fresh set.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        // The page follows the activity's current orientation; when it is neither portrait nor
        // landscape, no style or custom views are applied on this call.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        int screenOrientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On API 26 exactly the page takes BEHIND, following the activity under it; on other
            // versions it is held to portrait by the sensor, for example API 30 gives
            // SENSOR_PORTRAIT.
            screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT; //竖屏

            initPortrait(screenOrientation);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Same version rule for landscape: API 26 gives BEHIND, others give SENSOR_LANDSCAPE.
            screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE; //横屏
            initLandscape(screenOrientation);
        }
    }

}
