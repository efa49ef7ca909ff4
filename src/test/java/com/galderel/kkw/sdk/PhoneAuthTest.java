/*
 * Tests one-tap carrier login on the login screen under Robolectric. openWithCarrier turns pns on
 * in the server's init data before init, so opening the login screen brings up the carrier's page
 * as a dialog. The tests press entries on that page, found by text or id, and wait for the login
 * screen to reach the mini list or another way. Setting the carrier.available system property to
 * false makes the carrier unavailable, and it is cleared after each test.
 */
package com.galderel.kkw.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.login.auth.PhoneAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.galderel.kkw.sdk.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One-tap carrier login: PhoneAuth joined to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthTest {

    @After
    public void carrierBack() {
        // Cleared so that one test's setting does not carry over to the next.
        System.clearProperty("carrier.available");
    }

    /**
     * init with the one-tap way on, then the login screen, which opens the carrier's page.
     */
    private SaasLoginActivity openWithCarrier(TestSupport t) {
        // Has to be set before init, which reads the init data.
        t.server.initData().getAsJsonObject("login_way").addProperty("pns", 1);
        t.init();
        SaasLoginActivity login = t.openLogin();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return login;
    }

    private static View find(View root, String text) {
        // Depth-first search for the first TextView whose text matches exactly. Buttons are
        // TextViews too, so they match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(SaasLoginActivity login, String id) {
        View view = view(login, id);
        // isShown also requires every ancestor to be visible, and a view not found counts as not
        // shown.
        return view != null && view.isShown();
    }

    @Test
    public void oneTapLoginLeadsToTheMiniAccountList() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = openWithCarrier(t);
        Dialog page = ShadowDialog.getLatestDialog();
        // The carrier page's one-tap button, found by its label; pressing it logs in and closes
        // the page.
        Button button = (Button) find(page.getWindow().getDecorView(), "本机号码一键登录");
        button.performClick();
        TestSupport.waitFor(() -> shown(login, "saas_login_set_trumpet_layout"));
        assertFalse(page.isShowing());
    }

    @Test
    public void withoutTheCarrierTheAccountLoginShows() {
        // With the carrier unavailable, the screen falls back to the account form even though pns
        // is on.
        System.setProperty("carrier.available", "false");
        TestSupport t = new TestSupport();
        t.server.initData().getAsJsonObject("login_way").addProperty("pns", 1);
        t.init();
        SaasLoginActivity login = t.openLogin();
        TestSupport.waitFor(() -> shown(login, "saas_login_account_root_rl"));
        assertEquals("账号登录", ((TextView) view(login, "saas_login_title_tv")).getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void anOtherWayEntryOnTheLandscapeCarrierPageOpensThatLogin() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = openWithCarrier(t);
        Dialog page = ShadowDialog.getLatestDialog();
        // In landscape, the carrier page's ll_quick entry closes the page and shows the quick
        // form.
        page.findViewById(com.galderel.kkw.sdk.utils.Utils.getIdentifier("ll_quick", "id")).performClick();
        TestSupport.waitFor(() -> shown(login, "saas_login_account_quick_rl"));
        assertFalse(page.isShowing());
    }

    @Test
    public void aRefusedCarrierTokenReportsTheFailureAndClosesTheLogin() {
        TestSupport t = new TestSupport();
        SaasLoginActivity login = openWithCarrier(t);
        // An empty token submitted straight to PhoneAuth is refused, so the game gets FAILED and
        // the login screen finishes.
        PhoneAuth.getInstance().submitLoginInfo("");
        TestSupport.waitFor(() -> t.loginResult != null);
        assertEquals("[init:true, login:FAILED]", t.events.toString());
        assertTrue(login.isFinishing());
    }
}
