/*
 * Adapts the SmGameSdk game SDK to the common Channel interface. Activity lifecycle calls are
 * forwarded to SmGameSdk, and init, login, pay and role reporting translate between SmGameSdk
 * callbacks and the shared ChannelCallBackListener. init must run first, because only it stores
 * mChannelCallBackListener. Every later callback, including the account-switch listener registered
 * in onCreate, reports through that field rather than through the listener passed to each method.
 * Order and role data arrive as JSON strings and are parsed with Gson into OrderJsonBean and
 * RoleInfoJsonBean before being copied into SmGameSdk beans.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.galderel.kkw.sdk.bean.cp.RoleInfoBean;
import com.galderel.kkw.sdk.bean.cp.SmPayInfo;
import com.galderel.kkw.sdk.bean.cp.callback.PayResult;
import com.galderel.kkw.sdk.bean.cp.callback.SmInitResult;
import com.galderel.kkw.sdk.bean.cp.callback.SmLoginResult;
import com.galderel.kkw.sdk.callback.SmCallBack;
import com.galderel.kkw.sdk.callback.SmSwitchAccountCallBack;
import com.galderel.kkw.sdk.comm.SmGameSdk;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelImpl extends Channel {
    private static final String TAG = "kk玩";
    /**
     * Set only in init, so callbacks fired before init would find it null.
     */
    private ChannelCallBackListener mChannelCallBackListener;
    private String mExtraParam = "";

    @Override
    public String getSdkPlatform(Activity activity) {
        return "kkwandefault";
    }


    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
        // Both an in-SDK account switch and a forced logout are reported to the host as a plain
        // logout. The new account in data is only logged.
        SmGameSdk.getInstance().setBackToGameLoginListener(new SmSwitchAccountCallBack<SmLoginResult>() {
            @Override
            public void onSwitchAccount(SmLoginResult data) {
                Log.e("====", "onSwitchAccount: " + data.toString());
                mChannelCallBackListener.onLogout();
            }

            @Override
            public void onOutLoginAccount(String error_msg) {
                mChannelCallBackListener.onLogout();
            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Log.d(TAG, "onResume: ");
        // SmGameSdk.onStart is driven from onResume, while this class's onStart only logs.
        SmGameSdk.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        SmGameSdk.getInstance().onRestart();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.d(TAG, "onPause: ");
        SmGameSdk.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Log.d(TAG, "onStop: ");
        SmGameSdk.getInstance().onStop();
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {
        super.onActivityResult(activity, i, i1, intent);
        // Forwards the request code, result code and intent unchanged to SmGameSdk.
        SmGameSdk.getInstance().onActivityResult(i, i1, intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(activity, i, strings, ints);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        SmGameSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void exit(Activity activity, int keyCode, KeyEvent event) {
        super.exit(activity, keyCode, event);
        // Exit is left to SmGameSdk. Only its onSuccess finishes the activity and ends the process
        // with System.exit(0); onFail does nothing, so the game keeps running.
        SmGameSdk.getInstance().onExit(activity, new SmCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onFail(String data) {

            }
        });
    }

    @Override
    public void initChannel(String param) {
    }

    @Override
    public void init(Activity activity, HashMap<String, Object> map, ChannelCallBackListener callBackListener) {
        mChannelCallBackListener = callBackListener;
        // onInitResult gets true or false from SmGameSdk's outcome. The map argument is not used.
        SmGameSdk.getInstance().onInit(activity, new SmCallBack<SmInitResult>() {
            @Override
            public void onSuccess(SmInitResult data) {
                mChannelCallBackListener.onInitResult(true);
            }

            @Override
            public void onFail(String data) {
                mChannelCallBackListener.onInitResult(false);
            }
        });
    }

    @Override
    public void login(Activity activity, HashMap<String, Object> map, ChannelCallBackListener callBackListener) {
        SmGameSdk.getInstance().onLogin(activity, new SmCallBack<SmLoginResult>() {
            @Override
            public void onSuccess(SmLoginResult data) {
                // Builds the login payload with keys user_id, token, type and value, where type is
                // fixed at "1" and value at "18". It is serialized to JSON and passed as the
                // fourth LoginResult argument, with the two middle strings empty.
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", data.getCpUserMiniId());
                map.put("token", data.getToken());
                map.put("type", "1");
                map.put("value", "18");
                Log.d(TAG, "onSuccess: "+ GsonUtils.toJson(map));
                mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.SUCCESS, "", "", GsonUtils.toJson(map)));
            }

            @Override
            public void onFail(String data) {
                // A failure carries only the FAILED type and no SDK error text.
                mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.FAILED));
            }
        });
    }


    @Override
    public void pay(Activity activity, String map, final ChannelCallBackListener callBackListener) {
        Log.d(TAG, "pay: ");
        // The map parameter is a JSON order string. Its field names must match OrderJsonBean for
        // Gson to fill them, and fields it lacks stay at their defaults.
        OrderJsonBean bean = new Gson().fromJson(map, OrderJsonBean.class);
        SmPayInfo smPayInfo = new SmPayInfo();
        smPayInfo.setCp_server_id(bean.getCp_server_id());
        smPayInfo.setApp_id(bean.getApp_id());
        smPayInfo.setUser_id(bean.getUser_id());
        smPayInfo.setCp_server_name(bean.getCp_server_name());
        smPayInfo.setCp_role_id(bean.getCp_role_id());
        smPayInfo.setCp_role_name(bean.getCp_role_name());
        smPayInfo.setOrder_money(bean.getOrder_money());
        smPayInfo.setCp_goods_id(bean.getCp_goods_id());
        smPayInfo.setCp_goods_name(bean.getCp_goods_name());
        smPayInfo.setCp_goods_desc(bean.getCp_goods_desc());
        smPayInfo.setCp_ext_info(bean.getCp_ext_info());
        smPayInfo.setCp_order_number(bean.getCp_order_number());
        // request_time is turned into its String form for setTimeDate.
        smPayInfo.setTimeDate(String.valueOf(bean.getRequest_time()));
        smPayInfo.setCp_sign(bean.getCp_sign());

        // The SDK's PayResult details are dropped, and the host sees only SUCCESS or FAILED. The
        // common PayResult is written with its full name to avoid a clash with the imported SDK
        // PayResult.
        SmGameSdk.getInstance().onPay(activity, smPayInfo, new SmCallBack<PayResult>() {
            @Override
            public void onSuccess(PayResult data) {
                mChannelCallBackListener.onPayResult(new com.torsatro.qcfx.common.result.PayResult(com.torsatro.qcfx.common.result.PayResult.Type.SUCCESS));
            }

            @Override
            public void onFail(String data) {
                mChannelCallBackListener.onPayResult(new com.torsatro.qcfx.common.result.PayResult(com.torsatro.qcfx.common.result.PayResult.Type.FAILED));
            }
        });
    }

    @Override
    public void reportRoleInfo(Activity activity, String param, ChannelCallBackListener callBackListener) {
        Log.d(TAG, "reportRoleInfo: ");
        RoleInfoJsonBean roleInfoJsonBean = new Gson().fromJson(param, RoleInfoJsonBean.class);
        // CREATE_ROLE is the fallback, so any upload_type string not listed below is reported as
        // role creation. A null upload_type makes the string switch throw NullPointerException.
        RoleInfoBean.UploadType uploadType = RoleInfoBean.UploadType.CREATE_ROLE;
        switch (roleInfoJsonBean.getUpload_type()) {
            case "CREATE_ROLE":
                uploadType = RoleInfoBean.UploadType.CREATE_ROLE;
                break;
            case "JOIN_SERVER":
                uploadType = RoleInfoBean.UploadType.JOIN_SERVER;
                break;
            case "UPGRADE":
                uploadType = RoleInfoBean.UploadType.UPGRADE;
                break;
            case "FACTION":
                uploadType = RoleInfoBean.UploadType.FACTION;
                break;
            case "EXIT":
                uploadType = RoleInfoBean.UploadType.EXIT;
                break;
            case "OTHER":
                uploadType = RoleInfoBean.UploadType.OTHER;
                break;
            // With no break here, UNDEFINED falls into default, which only breaks, so the value
            // set here is kept.
            case "UNDEFINED":
                uploadType = RoleInfoBean.UploadType.UNDEFINED;
            default:
                break;

        }
        RoleInfoBean bean = new RoleInfoBean();
        bean.setAppId(roleInfoJsonBean.getApp_id());
        bean.setUser_id(roleInfoJsonBean.getUser_id());
        bean.setCpServerId(roleInfoJsonBean.getCp_server_id());
        bean.setCpServerName(roleInfoJsonBean.getCp_server_name());
        bean.setCpRoleId(roleInfoJsonBean.getCp_role_id());
        bean.setCpRoleName(roleInfoJsonBean.getCp_role_name());
        bean.setCpRoleLevel(roleInfoJsonBean.getCp_role_level());
        bean.setCpRoleBalance(roleInfoJsonBean.getCp_role_balance());
        bean.setCpRoleVip(roleInfoJsonBean.getCp_role_vip());
        bean.setCpRoleParty(roleInfoJsonBean.getCp_role_party());
        bean.setCpReincarnation(roleInfoJsonBean.getCp_reincarnation());
        bean.setCpFightingCapacity(roleInfoJsonBean.getCp_fighting_capacity());
        bean.setCpProfession(roleInfoJsonBean.getCp_profession());
        bean.setCpSex(roleInfoJsonBean.getCp_sex());
        bean.setRequestTime(roleInfoJsonBean.getRequest_time());
        bean.setUploadType(uploadType);
        bean.setCpSign(roleInfoJsonBean.getCp_sign());
        // The SDK's result string is used only to choose the true or false flag passed to
        // onReportRoleResult.
        SmGameSdk.getInstance().submitRoleInfo(bean, new SmCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Log.d(TAG, "onSuccess: 角色上报成功");
                mChannelCallBackListener.onReportRoleResult(true);
            }

            @Override
            public void onFail(String data) {
                Log.d(TAG, "onSuccess: 角色上报失败");
                mChannelCallBackListener.onReportRoleResult(false);
            }
        });
    }


    @Override
    public void logout(Activity activity, ChannelCallBackListener callBackListener) {
        // No result is reported from here; in this class, onLogout is sent only from the listener
        // registered in onCreate.
        SmGameSdk.getInstance().switchAccount();
    }

    @Override
    public boolean isNeedUploadRealNameInfo() {
        // Real-name info upload is declared not needed for this channel.
        return false;
    }
}
