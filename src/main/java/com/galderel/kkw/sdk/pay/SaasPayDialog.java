/*
 * Shows a full-screen dialog that hosts a WebView. The WebView loads the payment page URL from
 * SmHandler's init entity and gives that page a JavaScript bridge named "android". Through the
 * bridge the page reads the order JSON, user, role, theme and domain data, then starts a payment
 * or reports how it ended. onCreate sets up the window and hides the system bars, then builds the
 * bridge in initJsInterface before initView registers it and loads the page. Each payment result
 * goes to SmHandler.sCallback with code 13 and to PluginManager as a "pay" event, while the back
 * key reports code 101.
 */
package com.galderel.kkw.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.galderel.kkw.sdk.bean.cp.callback.PayResult;
import com.galderel.kkw.sdk.bean.entity.CreateGameOrderEntity;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.floating.FloatingActivityWeb;
import com.galderel.kkw.sdk.h5.PayJsInterface;
import com.galderel.kkw.sdk.h5.PaymentWebClient;
import com.galderel.kkw.sdk.utils.GsonUtils;
import com.galderel.kkw.sdk.utils.LogUtils;
import com.galderel.kkw.sdk.utils.ParamsUtils;
import com.galderel.kkw.sdk.utils.Utils;
import com.qcfx.sdk.plugin.PluginManager;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SaasPayDialog extends Dialog {

    /**
     * Order JSON supplied by the caller; getGameOrderData hands it to the page unchanged, and
     * onNativePaymentResult parses it again as a CreateGameOrderEntity for each result.
     */
    private String paramsJson;
    private Activity mActivity;
    /**
     * Assigned in initView; the bridge callbacks dereference it, so they depend on initView having
     * run first.
     */
    private WebView mWebView;
    private PayJsInterface payJsInterface;
    /**
     * Layout resolved by resource name at construction time and inflated in onCreate.
     */
    private int layoutResID;

    public SaasPayDialog(Activity activity, String paramsJson) {
        // The dialog theme is looked up by the name "MyDialog" through Utils.getIdentifier, so a
        // style with that name must exist in the host's resources.
        super(activity, Utils.getIdentifier("MyDialog", "style"));
        this.mActivity = activity;
        this.layoutResID = Utils.getIdentifier("saas_activity_payment", "layout");
        this.paramsJson = paramsJson;
    }

    private void initJsInterface() {
        // Each method marked @JavascriptInterface becomes callable from page script as
        // android.<methodName>, because initView registers this object under the name "android".
        payJsInterface = new PayJsInterface() {

            // 关闭支付页
            @JavascriptInterface
            @Override
            public void closeNativePayment() {
                // Bridge calls arrive on a WebView background thread, so the dismiss is posted to
                // the WebView's UI thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("====", "关闭支付");
                        dismiss();
                    }
                });
            }

            @JavascriptInterface
            @Override
            public String getExtInfo() {
                return ParamsUtils.getInstance().getExtInfo();
            }

            // 获取游戏侧的订单数据
            @JavascriptInterface
            @Override
            public String getGameOrderData() {
                LogUtils.e("getGameOrderData:" + paramsJson);
                return paramsJson;
            }

            // 游戏角色
            @JavascriptInterface
            @Override
            public String getGameRoleInfo() {
                // Reads lastRoleInfoBean from SmHandler, so role data must have been stored there
                // before the page asks for it.
                HashMap<String, Object> keyData = new HashMap<>();
                keyData.put("cp_server_id", SmHandler.getInstance().lastRoleInfoBean.getCpServerId());
                keyData.put("cp_role_id", SmHandler.getInstance().lastRoleInfoBean.getCpRoleId());
                keyData.put("role_id", AppConfig.sRoleId);
                return GsonUtils.toJson(keyData);
            }

            // 主题模式
            @JavascriptInterface
            @Override
            public String getNativeTheme() {
                try {
                    Log.d("getNativeTheme", "被JavaScript调用");
                    // The skin config is serialised to JSON and then wrapped by JSONObject.quote
                    // into a quoted, escaped string, e.g. {"a":1} becomes "{\"a\":1}", so the page
                    // must parse it a second time; any exception returns the plain literal "{}".
                    return JSONObject.quote(GsonUtils.toJson(SmHandler.getInstance().mInitEntity.getSkinConfig()));
                } catch (Exception e) {
                    Log.e("getNativeTheme", "错误", e);
                    return "{}";
                }
            }

            // 支付返回的根域
            @JavascriptInterface
            @Override
            public String getRootDomainOfPayReturn() {
                HashMap<String, Object> keyData = new HashMap<>();
                keyData.put("root_domain", SmHandler.getInstance().mInitEntity.getRootDomain());
                return GsonUtils.toJson(keyData);
            }

            // 皮肤
            @JavascriptInterface
            @Override
            public String getSkinConfig() {
                try {
                    Log.d("getSkinConfig", "被JavaScript调用");
                    // Same body as getNativeTheme, so both bridge names return identical values.
                    return JSONObject.quote(GsonUtils.toJson(SmHandler.getInstance().mInitEntity.getSkinConfig()));
                } catch (Exception e) {
                    Log.e("getSkinConfig", "错误", e);
                    return "{}";
                }
            }

            @JavascriptInterface
            @Override
            public String getTenantModule() {
                // Returns a fixed marker string that says the method is deprecated, not module
                // data.
                return "已废弃";
            }

            // 用户ID
            @JavascriptInterface
            @Override
            public String getUserId() {
                // Both ids come from AppConfig statics and are returned as one JSON object.
                HashMap<String, Object> userData = new HashMap<>();
                userData.put("user_id", AppConfig.sUserId);
                userData.put("user_mini_id", AppConfig.sMiniId);
                LogUtils.e("getUserId:" + GsonUtils.toJson(userData));
                return GsonUtils.toJson(userData);
            }

            // 用户身份信息
            @JavascriptInterface
            @Override
            public String getUserToken() {
                // Returned as a raw string, not wrapped in JSON like getUserId.
                return AppConfig.sToken;
            }

            // 浮窗页面版本
            @JavascriptInterface
            @Override
            public String getVersionOfFloatPage() {
                // Constant page version reported to the script.
                return "3";
            }

            // 发起支付
            @JavascriptInterface
            @Override
            public void nativePayment(String pullingMode, String extra, String payUrl) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Mode "url" treats payUrl as an address; any other mode treats payUrl as
                        // HTML markup to render directly.
                        if (pullingMode.equals("url")) {
                            if (payUrl.startsWith("alipays://")) {
                                try {
                                    // Appends "return_url=<package>://alipay" to the end of payUrl
                                    // with no separator added, so the page must end the URL with
                                    // one if one is needed.
                                    String fromUrl = payUrl + "return_url=" + mActivity.getPackageName() + "://alipay";
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fromUrl));
                                    mActivity.startActivity(intent);
                                } catch (Exception e) {
                                    // Reached when startActivity throws, e.g. when no installed
                                    // app handles the alipays scheme; the toast asks the user to
                                    // install the Alipay client.
                                    Toast.makeText(mActivity, "请安装支付宝客户端", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other URL replaces the payment page inside the same WebView.
                                mWebView.loadUrl(payUrl);
                            }
                        } else {
                            String data = "";
                            try {
                                // Base64 keeps characters such as '#' or '%' in the markup from
                                // being read as URL syntax by loadData; if encoding failed, data
                                // would stay empty and a blank page would load.
                                data = Base64.encodeToString(payUrl.getBytes("UTF-8"), Base64.DEFAULT);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                            mWebView.loadData(data, "text/html; charset=UTF-8", "base64");
                        }
                    }
                });
            }

            // 支付结果回调
            @JavascriptInterface
            @Override
            public void onNativePaymentResult(String code) {
                // Code "0" means success and "1" means cancel; any other value is treated as
                // failure. All three paths notify sCallback with code 13, emit a plugin "pay"
                // event and then close the dialog.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code.equals("0")) {
                            LogUtils.e("支付成功");
                            PayResult payResult = new PayResult("支付成功");
                            SmHandler.sCallback.onSuccess(13, payResult);
                            try {
                                // Copies money, goods name and order id from the original order
                                // JSON into the event, e.g.
                                // {"eventName":"pay","success":true,"Order_money":...,"Goods_name":...,"Order_id":...}.
                                CreateGameOrderEntity createGameOrderEntity = new Gson().fromJson(paramsJson, CreateGameOrderEntity.class);
                                JSONObject dataJson = new JSONObject();
                                dataJson.put("eventName","pay");
                                dataJson.put("success",true);
                                dataJson.put("Order_money",createGameOrderEntity.getOrder_money());
                                dataJson.put("Goods_name",createGameOrderEntity.getGoods_name());
                                dataJson.put("Order_id",createGameOrderEntity.getOrder_id());
                                PluginManager.Companion.getInstance().callPluginMessages(dataJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (code.equals("1")) {
                            LogUtils.e("支付取消");
                            // Cancel and failure both call onFail with code 13 and differ only in
                            // the message string.
                            SmHandler.sCallback.onFail(13, "取消支付");
                            try {
                                CreateGameOrderEntity createGameOrderEntity = new Gson().fromJson(paramsJson, CreateGameOrderEntity.class);
                                JSONObject dataJson = new JSONObject();
                                dataJson.put("eventName","pay");
                                dataJson.put("success",false);
                                dataJson.put("Order_money",createGameOrderEntity.getOrder_money());
                                dataJson.put("Goods_name",createGameOrderEntity.getGoods_name());
                                dataJson.put("Order_id",createGameOrderEntity.getOrder_id());
                                PluginManager.Companion.getInstance().callPluginMessages(dataJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.e("支付失败");
                            SmHandler.sCallback.onFail(13, "支付失败");
                            try {
                                CreateGameOrderEntity createGameOrderEntity = new Gson().fromJson(paramsJson, CreateGameOrderEntity.class);
                                JSONObject dataJson = new JSONObject();
                                dataJson.put("eventName","pay");
                                dataJson.put("success",false);
                                dataJson.put("Order_money",createGameOrderEntity.getOrder_money());
                                dataJson.put("Goods_name",createGameOrderEntity.getGoods_name());
                                dataJson.put("Order_id",createGameOrderEntity.getOrder_id());
                                PluginManager.Companion.getInstance().callPluginMessages(dataJson.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after every branch, so the dialog closes whatever the result code.
                        dismiss();
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void openFloatByPayment(String payUrl) {
                // Hands payUrl to FloatingActivityWeb under the extra key "kkw_intent_pay_url" and
                // then closes this dialog.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(mActivity, FloatingActivityWeb.class));
                intent.putExtra("kkw_intent_pay_url", payUrl);
                mActivity.startActivity(intent);
                dismiss();
            }
        };
    }

    private void initView() {
        mWebView = findViewById(Utils.getIdentifier("pay_web_view", "id"));
        mWebView.setWebViewClient(new PaymentWebClient(mActivity));
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setDomStorageEnabled(true);
        WebSettings webSettings = mWebView.getSettings();

        // Deleting these WebView database files, together with LOAD_NO_CACHE below, makes the
        // payment page load fresh rather than from stored data.
        mActivity.deleteDatabase("webviewCache.db");
        mActivity.deleteDatabase("webview.db");
        // Clears both the view colour and the background drawable's alpha so transparent areas of
        // the page show what lies beneath the dialog.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        Drawable background = mWebView.getBackground();
        if (background != null) {
            background.setAlpha(0);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        // Registered before loadUrl so the bridge already exists when the page's first scripts
        // run.
        mWebView.addJavascriptInterface(payJsInterface, "android");
        // Appends "gsAndroid" straight onto the default user agent with no space; pages detect
        // this host by that suffix.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "gsAndroid");
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, an HTTPS payment page may not load HTTP sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        LogUtils.e("paramsJson:" + paramsJson);
        LogUtils.e("url:" + SmHandler.getInstance().mInitEntity.getNativePayUrl());
        // Start URL comes from mInitEntity, so SDK initialisation must have filled it in before
        // the dialog is shown.
        mWebView.loadUrl(SmHandler.getInstance().mInitEntity.getNativePayUrl());
    }

    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // requestWindowFeature must come before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layoutResID);

        mActivity.getWindowManager().getDefaultDisplay();
        // params is the same object that window.getAttributes() returns, so the width and height
        // set on the next two lines land in params before setAttributes applies it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        Configuration mConfiguration = mActivity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Only portrait mode also anchors the window to the bottom; landscape keeps the theme's
        // default gravity.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        hideBottomUIMenu();
        // initJsInterface must run before initView, because initView registers payJsInterface and
        // immediately loads the page.
        initJsInterface();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports cancel with code 101 rather than the 13 used by page results, closes the
        // dialog and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SmHandler.sCallback.onFail(101, "取消支付");
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the WebView once the dialog stops, which follows each dismiss call above.
        mWebView.destroy();
    }

}
