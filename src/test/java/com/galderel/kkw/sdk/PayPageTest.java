/*
 * Tests the pay dialog's JavaScript bridge and its web client under Robolectric. After a login,
 * ChannelJobsTest helpers open the pay page for an amount and fetch its PayJsInterface, whose
 * getters must return the order, role, user and token the SDK holds. nativePayment is checked for
 * each of its types and the client for web and other schemes. openFloatByPayment is checked for
 * the intent it starts.
 */
package com.galderel.kkw.sdk;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.floating.FloatingActivityWeb;
import com.galderel.kkw.sdk.h5.PayJsInterface;
import com.galderel.kkw.sdk.h5.PaymentWebClient;
import com.galderel.kkw.sdk.pay.SaasPayDialog;
import com.galderel.kkw.sdk.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the H5 pay page asks of the SDK through its bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    @Test
    public void theBridgeAnswersTheCreatedOrderAndTheReportedRole() {
        TestSupport t = new TestSupport();
        t.login();
        // The role report must finish, seen as role:true among the events, before the bridge can
        // return the role.
        t.channel.reportRoleInfo(t.game, ChannelJobsTest.ROLE, t);
        TestSupport.waitFor(() -> t.events.contains("role:true"));
        PayJsInterface bridge = ChannelJobsTest.bridge(ChannelJobsTest.openPayPage(t, "6"));
        String order = bridge.getGameOrderData();
        // The order was opened with "6" and comes back with order_money 600.
        assertTrue(order, order.contains("\"order_money\":\"600\"") && order.contains("\"goods_name\":\"60钻石\""));
        String role = bridge.getGameRoleInfo();
        assertTrue(role, role.contains("\"cp_role_id\":\"r1\"") && role.contains("\"role_id\":\"" + AppConfig.sRoleId + "\""));
        assertTrue(bridge.getUserId().contains("\"user_mini_id\":\"" + AppConfig.sMiniId + "\""));
        assertEquals(AppConfig.sToken, bridge.getUserToken());
        assertTrue(bridge.getSkinConfig().contains("primary_color"));
    }

    @Test
    public void nativePaymentLoadsPagesAndHtmlAndOpensAppLinks() {
        TestSupport t = new TestSupport();
        t.login();
        SaasPayDialog payPage = ChannelJobsTest.openPayPage(t, "6");
        PayJsInterface bridge = ChannelJobsTest.bridge(payPage);
        WebView webView = payPage.findViewById(Utils.getIdentifier("pay_web_view", "id"));
        // The pay WebView never loads mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // A web address of type url loads in the same WebView. The looper is idled because the
        // bridge's work is posted to the main thread.
        bridge.nativePayment("url", "", "http://127.0.0.1:18080/h5/pay.html?step=2");
        shadowOf(getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/h5/pay.html?step=2", shadowOf(webView).getLastLoadedUrl());
        // A non-web address starts an activity for it instead, with a return_url parameter added
        // to the end.
        bridge.nativePayment("url", "", "alipays://platformapi/startapp?");
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(t.game).getNextStartedActivity().getDataString().startsWith("alipays://platformapi/startapp?return_url="));
        // Type html loads the string as data with an HTML mime type in UTF-8.
        bridge.nativePayment("html", "", "<p>支付</p>");
        shadowOf(getMainLooper()).idle();
        assertEquals("text/html; charset=UTF-8", shadowOf(webView).getLastLoadData().mimeType);
    }

    @Test
    public void thePayPagesClientKeepsWebPagesAndHandsOtherSchemesToTheSystem() {
        TestSupport t = new TestSupport();
        PaymentWebClient client = new PaymentWebClient(t.game);
        WebView webView = new WebView(t.game);
        // Returns false for https so the WebView keeps the page. It returns true for other
        // schemes, which it hands to the system as a started activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/pay"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(t.game).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // second address reaches the not-installed toast.
        shadowOf(t.game.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=2"));
        assertEquals("未安装相应的客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openFloatByPaymentOpensThePageWithItsUrl() {
        TestSupport t = new TestSupport();
        t.login();
        SaasPayDialog payPage = ChannelJobsTest.openPayPage(t, "6");
        // The URL travels in the kkw_intent_pay_url extra, which the ball's tap leaves out.
        ChannelJobsTest.bridge(payPage).openFloatByPayment("http://127.0.0.1:18080/h5/float.html?pay=1");
        Intent intent = shadowOf(t.game).getNextStartedActivity();
        assertEquals(FloatingActivityWeb.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/h5/float.html?pay=1", intent.getStringExtra("kkw_intent_pay_url"));
    }
}
