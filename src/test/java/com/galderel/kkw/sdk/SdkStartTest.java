/*
 * Checks the values AppConfig holds after the SDK's start-up and the request path every screen
 * uses. Requests built through CommonNetworkApi.getService go to the local PlatformServer and are
 * composed with applySchedulers into a BaseObserver. send() stores the parsed data or the error in
 * the shared result field and runs the main looper until it is set. Each request test starts the
 * server first. A second send in one test needs result set back to null first.
 */
package com.galderel.kkw.sdk;

import android.os.Looper;

import com.galderel.kkw.sdk.api.CommonApi;
import com.galderel.kkw.sdk.bean.entity.InitEntity;
import com.galderel.kkw.sdk.bean.entity.LoginEntity;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.network.CommonNetworkApi;
import com.galderel.kkw.sdk.network.beans.BaseResponse;
import com.galderel.kkw.sdk.network.observer.BaseObserver;
import com.galderel.kkw.sdk.utils.ParamsUtils;
import com.ixretix.htc.stub.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start (SmApplication from the manifest) and the network layer that every screen uses.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    /**
     * Null until a callback runs, then either the response's data or the Throwable. Because send()
     * waits for a non-null value, a response whose data is null would time out after 10 s.
     */
    private Object result;

    private <T> void send(Observable<BaseResponse<T>> request) {
        request.compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<T>>() {
            @Override
            public void onSuccess(BaseResponse<T> response) {
                // Proves that applySchedulers delivers success on the main looper rather than on
                // the network thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result = response.data;
            }

            @Override
            public void onFailure(Throwable e) {
                result = e;
            }
        }));
        // waitFor runs the main looper, which is where the callback above is posted.
        TestSupport.waitFor(() -> result != null);
    }

    @Test
    public void theStartReadsTheSettingsAndTheServerAddress() {
        assertEquals("10001", AppConfig.sAppId);
        assertEquals("carrier-sdk-key", AppConfig.phoneAuthAppId);
        assertFalse(AppConfig.sSpeedgear);
        // The server address points at the loopback port PlatformServer listens on, so every
        // request in these tests reaches it.
        assertEquals("http://127.0.0.1:" + PlatformServer.PORT + "/", AppConfig.sServerUrl);
    }

    @Test
    public void aCallIsDeliveredOnTheMainThreadWithItsDataParsed() {
        PlatformServer.start();
        send(CommonNetworkApi.getService(CommonApi.class).init(ParamsUtils.getInstance().init()));
        InitEntity init = (InitEntity) result;
        // The init reply is parsed into nested objects, down to the login way and the skin
        // colours.
        assertEquals(1, init.getLoginWay().getAccount());
        assertEquals(1, init.getIsFloatBall());
        assertTrue(init.getNativePayUrl().endsWith("h5/pay.html"));
        assertTrue(init.getSkinConfig().getColors().getPrimaryColor().startsWith("#"));
    }

    @Test
    public void aServerErrorCodeEndsInOnFailureWithTheServersMessage() {
        PlatformServer.start().addAccount("player02", "right");
        // The account exists but the password does not match. The server's error code turns into
        // onFailure, carrying the server's own message text.
        send(CommonNetworkApi.getService(CommonApi.class).accountLogin(ParamsUtils.getInstance().accountLogin("player02", "wrong")));
        assertEquals("账号或密码错误", ((Throwable) result).getMessage());
    }

    @Test
    public void aRefusedConnectionEndsInOnFailure() {
        // With no server on that port the connection fails before any reply, so the failure is an
        // IOException rather than a server message. The changed address is not restored.
        AppConfig.sServerUrl = "http://127.0.0.1:1/";
        send(CommonNetworkApi.getService(CommonApi.class).init(ParamsUtils.getInstance().init()));
        assertTrue(result instanceof java.io.IOException);
    }

    @Test
    public void requestsCarryTheSessionOnlyOnceLoggedIn() {
        AppConfig.sToken = null;
        // Without a token, the extra info sent with requests holds only the app id.
        assertEquals("{\"app_id\":\"10001\"}", ParamsUtils.getInstance().getExtInfo());
        PlatformServer.start().addAccount("player03", "secret03");
        send(CommonNetworkApi.getService(CommonApi.class).accountLogin(ParamsUtils.getInstance().accountLogin("player03", "secret03")));
        // Stores the session the way a logged-in app would, so later params carry the token.
        AppConfig.sToken = ((LoginEntity) result).getToken();
        AppConfig.sUserId = ((LoginEntity) result).getUser_id();
        assertTrue(ParamsUtils.getInstance().getExtInfo().contains("\"token\":\"" + AppConfig.sToken + "\""));
        // Cleared so the next send waits for its own answer.
        result = null;
        send(CommonNetworkApi.getService(CommonApi.class).getMiniUser(ParamsUtils.getInstance().getMiniUser()));
        assertFalse(result instanceof Throwable);
        // Logs out again so other tests start without a session.
        AppConfig.sToken = null;
    }
}
