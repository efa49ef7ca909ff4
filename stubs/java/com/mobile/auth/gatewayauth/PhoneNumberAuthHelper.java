// Stand-in for the carrier one-tap login SDK: checks whether the carrier network is available,
// shows a simple auth page and hands out a new token when its login button is pressed.
// Whether the carrier network is available is read from the system property
// "carrier.available" (default "true") at each call. Answers are always posted to the main looper.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static final String TAG = "PhoneNumberAuthHelper";
    private static final String NOT_AVAILABLE_MSG = "运营商网络不可用";
    private static final String MASKED_NUMBER = "138****0000";
    private static PhoneNumberAuthHelper instance;

    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private String sdkInfo;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private Dialog page;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        if (context instanceof Activity) {
            instance.currentActivity = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
        log("sdk info set: " + info);
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    /**
     * Does nothing in this stub, whose page shows no loading state for this call to hide.
     */
    public void hideLoginLoading() {
    }

    /**
     * The timeout is ignored and the answer depends only on the property. The library prefetches
     * the number over the carrier network within that timeout.
     */
    public void accelerateLoginPage(int timeout, final PreLoginResultListener preLoginListener) {
        final boolean available = isCarrierAvailable();
        log("accelerateLoginPage available=" + available);
        post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    preLoginListener.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"预取号成功\"}");
                } else {
                    preLoginListener.onTokenFailed("600008", NOT_AVAILABLE_MSG);
                }
            }
        });
    }

    public void checkEnvAvailable(int type) {
        final boolean available = isCarrierAvailable();
        log("checkEnvAvailable available=" + available);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (available) {
                    listener.onTokenSuccess("{\"code\":\"600024\",\"msg\":\"终端支持认证\"}");
                } else {
                    listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"" + NOT_AVAILABLE_MSG + "\"}");
                }
            }
        });
    }

    /** Opens the auth page on the activity last given to getInstance. */
    public void getLoginToken(Context context, int timeout) {
        final Activity activity = currentActivity.get();
        if (activity == null) {
            throw new IllegalStateException("no activity to show the auth page on");
        }
        quitLoginPage();
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (24 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        if (uiConfig != null && uiConfig.getLogoDrawable() != null) {
            ImageView logo = new ImageView(activity);
            logo.setImageDrawable(uiConfig.getLogoDrawable());
            content.addView(logo, new LinearLayout.LayoutParams((int) (68 * density), (int) (68 * density)));
        }

        TextView number = new TextView(activity);
        number.setText(MASKED_NUMBER);
        number.setTextColor(Color.BLACK);
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        number.setPadding(0, padding, 0, padding);
        content.addView(number);

        Button loginButton = new Button(activity);
        loginButton.setText(uiConfig != null ? uiConfig.getLogBtnText() : "本机号码一键登录");
        loginButton.setTextColor(uiConfig != null ? uiConfig.getLogBtnTextColor() : Color.WHITE);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#0D3F80")));
        background.addState(new int[0], new ColorDrawable(Color.parseColor("#1E6FD9")));
        loginButton.setBackground(background);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is a random UUID made on the device. In the library, the token comes
                // from the carrier's auth service for the server to verify.
                final String token = UUID.randomUUID().toString();
                log("login button pressed, token " + token);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTokenSuccess("{\"code\":\"600000\",\"token\":\"" + token + "\"}");
                        }
                    }
                });
            }
        });
        content.addView(loginButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        if (xmlConfig != null) {
            View custom = LayoutInflater.from(activity).inflate(xmlConfig.getLayoutId(), content, false);
            content.addView(custom);
            if (xmlConfig.getDelegate() != null) {
                xmlConfig.getDelegate().onViewCreated(custom);
            }
        }

        ScrollView root = new ScrollView(activity);
        root.setBackgroundColor(Color.WHITE);
        root.addView(content);

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (uiClickListener != null) {
                    uiClickListener.onClick("700000", activity, "{}");
                }
                quitLoginPage();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        int orientation = uiConfig != null ? uiConfig.getScreenOrientation() : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            final int previous = activity.getRequestedOrientation();
            activity.setRequestedOrientation(orientation);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    activity.setRequestedOrientation(previous);
                }
            });
        }
        page = dialog;
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The timeout only appears in this log line; the page stays open until quitLoginPage or
        // the back key closes it.
        log("auth page opened, timeout " + timeout + " ms");
    }

    public void quitLoginPage() {
        if (page != null) {
            Dialog open = page;
            page = null;
            open.dismiss();
        }
    }

    private static boolean isCarrierAvailable() {
        return Boolean.parseBoolean(System.getProperty("carrier.available", "true"));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void log(String message) {
        if (reporter.loggerEnabled) {
            Log.d(TAG, message);
        }
    }

    public static class Reporter {
        private boolean loggerEnabled;

        public void setLoggerEnable(boolean enable) {
            loggerEnabled = enable;
        }
    }
}
