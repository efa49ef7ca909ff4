/*
 * Every public builder passes its field pairs to body, which starts from a fresh common() object
 * read from AppConfig at call time and serializes the result as a JSON request body. The singleton
 * holds no state of its own, so what a body contains depends only on AppConfig and the arguments
 * at the moment of the call.
 */
package com.galderel.kkw.sdk.utils;

import com.galderel.kkw.sdk.bean.cp.RoleInfoBean;
import com.galderel.kkw.sdk.bean.cp.SmPayInfo;
import com.galderel.kkw.sdk.config.AppConfig;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON body of each request: the common params (the app id and, once a player is
 * logged in, the user id and token) and the call's own fields, given as name, value pairs.
 */
public class ParamsUtils {

    /**
     * The content type of every body that body() builds.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ParamsUtils sInstance;

    /**
     * Made lazily on first use; the instance has no fields besides this static one.
     */
    public static ParamsUtils getInstance() {
        if (sInstance == null) {
            synchronized (ParamsUtils.class) {
                if (sInstance == null) {
                    sInstance = new ParamsUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * A new object on every call, so one request's fields never leak into the next.
     */
    private JsonObject common() {
        JsonObject params = new JsonObject();
        params.addProperty("app_id", AppConfig.sAppId);
        // Before login the token is null and only app_id goes out; once AppConfig.sToken is set,
        // user_id and token are added too. Example: app id "10001" and no token give
        // {"app_id":"10001"}.
        if (AppConfig.sToken != null) {
            params.addProperty("user_id", AppConfig.sUserId);
            params.addProperty("token", AppConfig.sToken);
        }
        return params;
    }

    /**
     * fields must alternate name, value; an odd count makes the loop read one past the end and
     * throw ArrayIndexOutOfBoundsException.
     */
    private RequestBody body(String... fields) {
        JsonObject params = common();
        // For ("phone", "p", "code", "c") the loop adds phone at i = 0, code at i = 2 and stops at
        // i = 4; a name already set by common() would be replaced.
        for (int i = 0; i < fields.length; i += 2) {
            params.addProperty(fields[i], fields[i + 1]);
        }
        return RequestBody.create(JSON, params.toString());
    }

    /**
     * The common params as JSON text, for the H5 pages.
     */
    public String getExtInfo() {
        // Same content as a body with no call fields, but as plain text instead of a RequestBody.
        return common().toString();
    }

    public RequestBody init() {
        // No call fields, so the body is just the common params; generateAccount, getMiniUser and
        // getPrivacyAgreement do the same.
        return body();
    }

    public RequestBody accountLogin(String account, String password) {
        return body("account", account, "password", password);
    }

    public RequestBody registerAccount(String account, String password, String phone, String code) {
        return body("account", account, "password", password, "phone", phone, "code", code);
    }

    public RequestBody phoneLogin(String phone, String code) {
        return body("phone", phone, "code", code);
    }

    public RequestBody getVerificationCode(String phone) {
        return body("phone", phone);
    }

    public RequestBody generateAccount() {
        return body();
    }

    public RequestBody quickAccountLogin(String account, String password) {
        return body("account", account, "password", password);
    }

    public RequestBody phoneAuthPnsLogin(String token) {
        return body("access_token", token);
    }

    public RequestBody getMiniUser() {
        return body();
    }

    public RequestBody addMiniUser(String nickname) {
        return body("nickname", nickname);
    }

    public RequestBody userMiniLogin(int miniId) {
        // body takes only strings, so the int id goes out as its decimal text.
        return body("user_mini_id", String.valueOf(miniId));
    }

    public RequestBody getPrivacyAgreement() {
        return body();
    }

    public RequestBody createOrder(SmPayInfo info) {
        // The mini id comes from AppConfig.sMiniId rather than from info, and info's user id is
        // sent under the name cp_user_id.
        return body("cp_user_id", info.getUser_id(),
                "cp_server_id", info.getCp_server_id(),
                "cp_server_name", info.getCp_server_name(),
                "cp_role_id", info.getCp_role_id(),
                "cp_role_name", info.getCp_role_name(),
                "cp_ext_info", info.getCp_ext_info(),
                "order_money", info.getOrder_money(),
                "cp_order_number", info.getCp_order_number(),
                "cp_goods_id", info.getCp_goods_id(),
                "cp_goods_name", info.getCp_goods_name(),
                "cp_goods_desc", info.getCp_goods_desc(),
                "request_time", info.getTimeDate(),
                "cp_sign", info.getCp_sign(),
                "user_mini_id", AppConfig.sMiniId);
    }

    public RequestBody reportRoleInfo(RoleInfoBean bean) {
        // Only the upload type is converted with String.valueOf; the other getters are passed as
        // strings, and the mini id again comes from AppConfig.
        return body("cp_server_id", bean.getCpServerId(),
                "cp_server_name", bean.getCpServerName(),
                "cp_role_id", bean.getCpRoleId(),
                "cp_role_name", bean.getCpRoleName(),
                "cp_role_level", bean.getCpRoleLevel(),
                "cp_role_balance", bean.getCpRoleBalance(),
                "cp_role_vip", bean.getCpRoleVip(),
                "cp_role_party", bean.getCpRoleParty(),
                "cp_reincarnation", bean.getCpReincarnation(),
                "cp_fighting_capacity", bean.getCpFightingCapacity(),
                "cp_profession", bean.getCpProfession(),
                "cp_sex", bean.getCpSex(),
                "request_time", bean.getRequestTime(),
                "upload_type", String.valueOf(bean.getUploadType()),
                "cp_sign", bean.getCpSign(),
                "user_mini_id", AppConfig.sMiniId);
    }
}
