/*
 * Declares the SDK's HTTP calls as a Retrofit service interface, which Retrofit turns into a
 * working client at run time. Every method except download is a POST to a path relative to the
 * Retrofit base URL and sends a RequestBody the caller has already built. Each of those returns an
 * RxJava Observable of BaseResponse, with the reply's data decoded into the generic type, such as
 * LoginEntity or a list of GameNoticePopupEntity. download instead issues a GET to whatever
 * absolute URL is passed in and returns the raw ResponseBody with no wrapper. With Retrofit's
 * RxJava adapter, the request is made only when the Observable is subscribed, and each new
 * subscription sends it again.
 */
package com.galderel.kkw.sdk.api;

import com.galderel.kkw.sdk.bean.entity.CertificationEntity;
import com.galderel.kkw.sdk.bean.entity.CreateGameOrderEntity;
import com.galderel.kkw.sdk.bean.entity.GameNoticePopupEntity;
import com.galderel.kkw.sdk.bean.entity.GenerateAccountEntity;
import com.galderel.kkw.sdk.bean.entity.InitEntity;
import com.galderel.kkw.sdk.bean.entity.LoginEntity;
import com.galderel.kkw.sdk.bean.entity.QueryMinUserEntity;
import com.galderel.kkw.sdk.bean.entity.UserMinLoginEntity;
import com.galderel.kkw.sdk.bean.entity.VersionUpdateEntity;
import com.galderel.kkw.sdk.network.beans.BaseResponse;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import io.reactivex.Observable;

import java.util.List;

/**
 * 网络数据请求接口
 */

public interface CommonApi {

    /**
     * 登录账户登录
     */
    @POST("sdk/v1/login/account_login")
    Observable<BaseResponse<LoginEntity>> accountLogin(@Body RequestBody params);

    /**
     * Sends the caller's body to the float_user mini-user list path and decodes the payload as
     * QueryMinUserEntity. The path has no leading slash, so Retrofit appends it to the base URL's
     * path instead of replacing that path.
     */
    @POST("sdk/v1/float_user/get_mini_user_list")
    Observable<BaseResponse<QueryMinUserEntity>> getMiniUser(@Body RequestBody params);

    /**
     * Posts to the add_mini_user path. The payload is typed only as Object, so no entity class
     * shapes the data part of the reply and nothing typed is decoded from it.
     */
    @POST("sdk/v1/float_user/add_mini_user")
    Observable<BaseResponse<Object>> addMiniUser(@Body RequestBody params);

    /**
     * 注册账号
     */
    @POST("sdk/v1/login/account_reg")
    Observable<BaseResponse<LoginEntity>> registerAccount(@Body RequestBody params);

    /**
     * 手机号自动登录
     */
    @POST("sdk/v1/login/auto_login")
    Observable<BaseResponse<LoginEntity>> autoLogin(@Body RequestBody params);

    /**
     * 手机登录/注册
     */
    @POST("sdk/v1/login/quick_login")
    Observable<BaseResponse<LoginEntity>> phoneLogin(@Body RequestBody params);

    /**
     * 随机生成账号与密码
     */
    @POST("sdk/v1/login/generate_account_pwd")
    Observable<BaseResponse<GenerateAccountEntity>> generateAccount(@Body RequestBody params);

    /**
     * 快捷账号登录
     */
    @POST("sdk/v1/login/quick_account_login")
    Observable<BaseResponse<LoginEntity>> quickAccountLogin(@Body RequestBody params);

    /**
     * Sdk初始化接口
     */
    @POST("sdk/v1/game/init")
    Observable<BaseResponse<InitEntity>> init(@Body RequestBody params);

    /**
     * 获取版本更新信息
     */
    @POST("sdk/v1/game/update_check")
    Observable<BaseResponse<VersionUpdateEntity>> checkVersionUpdate(@Body RequestBody params);

    /**
     * 下载文件接口
     */
    @GET
    Observable<ResponseBody> download(@Url String downloadUrl);

    /**
     * 获取登录账号短信验证码接口
     */
    @POST("sdk/v1/login/quick_login_sms")
    Observable<BaseResponse<Object>> getVerificationCode(@Body RequestBody params);

    /**
     * 注册账号短信验证码接口
     */
    @POST("sdk/v1/login/account_reg_sms")
    Observable<BaseResponse<Object>> getVerificationCodeRegister(@Body RequestBody params);

    /**
     * 角色信息上报
     */
    @POST("sdk/v1/user/upload_role")
    Observable<BaseResponse<String>> reportRoleInfo(@Body RequestBody params);

    /**
     * 用户协议接口
     */
    @POST("sdk/v1/game/user_agreement")
    Observable<BaseResponse<String>> getUserAgreement(@Body RequestBody params);

    /**
     * 隐私协议接口
     */
    @POST("sdk/v1/game/privacy_agreement")
    Observable<BaseResponse<String>> getPrivacyAgreement(@Body RequestBody params);

    //************************充值************************//

    /**
     * 创建支付订单
     */
    @POST("sdk/v1/order/create_order")
    Observable<BaseResponse<CreateGameOrderEntity>> createOrderDiscount(@Body RequestBody params);

    /**
     * 实名认证接口
     */
    @POST("sdk/v1/user/authentication_check")
    Observable<BaseResponse<CertificationEntity>> certification(@Body RequestBody params);

    /**
     * 一键登录接口
     */
    @POST("sdk/v1/login/pns_login")
    Observable<BaseResponse<LoginEntity>> phoneAuthPns(@Body RequestBody params);

    /**
     * 领取新用户红包接口
     */
    @POST("sdk/v1/reward/get_new_user_reward")
    Observable<BaseResponse<String>> getRedEnvelope(@Body RequestBody params);

    /**
     * 用户心跳接口，玩家在线时长任务接口
     */
    @POST("sdk/v1/login/heart_beat")
    Observable<BaseResponse<String>> heartBeat(@Body RequestBody params);

    /**
     * Sdk游戏弹窗公告
     */
    @POST("sdk/v1/game/popups")
    Observable<BaseResponse<List<GameNoticePopupEntity>>> getGameNoticePopupsData(@Body RequestBody params);

    /**
     * 秒登用户登录接口
     */
    @POST("sdk/v1/login/user_mini_login")
    Observable<BaseResponse<UserMinLoginEntity>> userMminiLogin(@Body RequestBody params);

}
