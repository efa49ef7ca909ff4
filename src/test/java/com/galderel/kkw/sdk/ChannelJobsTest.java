/*
 * Runs under Robolectric, so Android classes, dialogs and the main Looper are simulated in the
 * JVM. Each test builds a fresh TestSupport and drives ChannelImpl through t.channel, with t.game
 * as the activity and t as the callback. It then checks the events recorded as text such as
 * init:true, the static AppConfig values and the dialogs ShadowDialog saw. Replies arrive
 * asynchronously, so tests poll with TestSupport.waitFor, or run posted main-thread work with
 * idle, before asserting.
 */
package com.galderel.kkw.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galderel.kkw.sdk.bean.cp.RoleInfoBean;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.h5.PayJsInterface;
import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.pay.SaasPayDialog;
import com.galderel.kkw.sdk.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each job that the game asks of ChannelImpl, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    /**
     * order_money is left as %s so each test puts in its own amount with String.format: "6" leads
     * to a pay page, "abc" to a refusal.
     */
    static final String ORDER = "{\"app_id\":\"10001\",\"user_id\":\"u1\",\"cp_server_id\":\"s1\",\"cp_server_name\":\"一区\","
            + "\"cp_role_id\":\"r1\",\"cp_role_name\":\"勇士\",\"order_money\":\"%s\",\"cp_goods_id\":\"g1\",\"cp_goods_name\":\"60钻石\","
            + "\"cp_goods_desc\":\"钻石\",\"cp_ext_info\":\"ext\",\"cp_order_number\":\"cp001\",\"request_time\":1700000000,\"cp_sign\":\"sign\"}";
    /**
     * request_time is quoted here but bare in ORDER, matching the String and long fields of the
     * two beans; cp_role_party is "" so that one replace can remove the whole key.
     */
    static final String ROLE = "{\"upload_type\":\"JOIN_SERVER\",\"app_id\":\"10001\",\"user_id\":\"u1\",\"cp_server_id\":\"s1\","
            + "\"cp_server_name\":\"一区\",\"cp_role_id\":\"r1\",\"cp_role_name\":\"勇士\",\"cp_role_level\":\"10\",\"cp_role_balance\":\"0\","
            + "\"cp_role_vip\":\"1\",\"cp_role_party\":\"\",\"cp_reincarnation\":\"0\",\"cp_fighting_capacity\":\"100\","
            + "\"cp_profession\":\"战士\",\"cp_sex\":\"1\",\"request_time\":\"1700000000\",\"cp_sign\":\"sign\"}";

    @Test
    public void initAnswersTrue() {
        TestSupport t = new TestSupport();
        t.init();
        // Comparing the list's toString checks that init produced exactly one event and that it
        // was true.
        assertEquals("[init:true]", t.events.toString());
    }

    @Test
    public void initAnswersFalseWhenTheServerCannotBeReached() {
        TestSupport t = new TestSupport();
        // Set before init is called, so the init request goes to this address.
        AppConfig.sServerUrl = "http://127.0.0.1:1/";
        t.init();
        assertEquals("[init:false]", t.events.toString());
    }

    @Test
    public void loginOnTheScreensGivesTheGameTheMiniAccountAndToken() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = t.login();
        // login() also runs init, so the init event comes before the login one.
        assertEquals("[init:true, login:SUCCESS]", t.events.toString());
        // The user_id the game receives is AppConfig.sCpMiniId, and its token is the session's
        // AppConfig.sToken.
        assertTrue(t.loginResult.getExtra().contains("\"user_id\":\"" + AppConfig.sCpMiniId + "\""));
        assertTrue(t.loginResult.getExtra().contains("\"token\":\"" + AppConfig.sToken + "\""));
        // The login screen finishes itself once login succeeds.
        assertTrue(login.isFinishing());
    }

    /**
     * Pays (once logged in) and waits for the pay page.
     */
    static SaasPayDialog openPayPage(TestSupport t, String money) {
        // pay answers asynchronously, so the page is awaited rather than checked at once.
        t.channel.pay(t.game, String.format(ORDER, money), t);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SaasPayDialog);
        return (SaasPayDialog) ShadowDialog.getLatestDialog();
    }

    static PayJsInterface bridge(Dialog payPage) {
        WebView webView = payPage.findViewById(Utils.getIdentifier("pay_web_view", "id"));
        // Checks that the dialog loaded the pay page before handing back the object registered as
        // the "android" JavaScript interface, which the page's scripts call.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("h5/pay.html"));
        return (PayJsInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    @Test
    public void paySuccessOnThePayPageReachesTheGameAndThePlugins() {
        TestSupport t = new TestSupport();
        t.login();
        SaasPayDialog payPage = openPayPage(t, "6");
        // Clearing the log makes get(0) below the first GameReportHelper entry written after this
        // payment.
        ShadowLog.clear();
        bridge(payPage).onNativePaymentResult("0");
        // Runs the main-thread tasks that the result posted, so the callback and the dismissal
        // have happened before the asserts.
        shadowOf(getMainLooper()).idle();
        assertTrue(t.events.contains("pay:SUCCESS"));
        assertFalse(payPage.isShowing());
        assertTrue(ShadowLog.getLogsForTag("GameReportHelper").get(0).msg.contains("success=true amount=12"));
    }

    @Test
    public void payCancelledWithTheBackKeyIsAFailure() {
        TestSupport t = new TestSupport();
        t.login();
        SaasPayDialog payPage = openPayPage(t, "6");
        payPage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // contains rather than equals, because the init and login events come first.
        assertTrue(t.events.contains("pay:FAILED"));
        assertFalse(payPage.isShowing());
    }

    @Test
    public void aRefusedOrderIsAFailureWithoutPayPage() {
        TestSupport t = new TestSupport();
        t.login();
        // Non-numeric money must end in a failure, with no pay page opened.
        t.channel.pay(t.game, String.format(ORDER, "abc"), t);
        TestSupport.waitFor(() -> t.events.contains("pay:FAILED"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SaasPayDialog);
    }

    @Test
    public void roleReportKeepsThePlatformsRoleId() {
        TestSupport t = new TestSupport();
        t.login();
        t.channel.reportRoleInfo(t.game, ROLE, t);
        TestSupport.waitFor(() -> t.events.contains("role:true"));
        // A successful report leaves the platform's role id in AppConfig.sRoleId.
        assertNotNull(AppConfig.sRoleId);

        // the same report without the optional party, sent twice, gives equal beans
        String noParty = ROLE.replace("\"cp_role_party\":\"\",", "");
        t.channel.reportRoleInfo(t.game, noParty, t);
        // The bean that the first of the two reports built.
        RoleInfoBean first = SmHandler.getInstance().lastRoleInfoBean;
        t.channel.reportRoleInfo(t.game, noParty, t);
        // assertEquals uses equals, so the second report's bean must be equal in value, whether or
        // not it is the same object.
        assertEquals(first, SmHandler.getInstance().lastRoleInfoBean);
    }

    @Test
    public void logoutEndsTheSession() {
        TestSupport t = new TestSupport();
        t.login();
        t.channel.logout(t.game, t);
        assertEquals("logout", t.events.get(t.events.size() - 1));
        // With the token gone, ParamsUtils.common again sends only app_id.
        assertEquals(null, AppConfig.sToken);
    }

    @Test
    public void exitFinishesTheGameOnlyWhenConfirmed() {
        TestSupport t = new TestSupport();
        // Needs no login, and a null callback is passed.
        t.channel.exit(t.game, KeyEvent.KEYCODE_BACK, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the click's posted work before checking that the negative button left the game
        // running.
        shadowOf(getMainLooper()).idle();
        assertFalse(t.game.isFinishing());

        t.channel.exit(t.game, KeyEvent.KEYCODE_BACK, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ChannelImpl ends the process after finishing the game: stop that here, once.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the test install and later remove this manager, and
            // keeps other checks from failing.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the System.exit call into an exception carrying its status, so the JVM
                // running the tests keeps going.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exit set off by the positive click runs inside idle, so the exception surfaces
            // here.
            shadowOf(getMainLooper()).idle();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally so that later tests run without it, even when an assert fails.
            System.setSecurityManager(null);
        }
        // The game's finishing state can still be read because the exit was stopped.
        assertTrue(t.game.isFinishing());
    }
}
