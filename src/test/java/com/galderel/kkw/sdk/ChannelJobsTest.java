package com.galderel.kkw.sdk;

import com.galderel.kkw.sdk.login.SaasLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galderel.kkw.sdk.TestSupport.click;
import static com.galderel.kkw.sdk.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    @Test
    public void initThenAccountLoginEndsInLoginResult() {
        TestSupport t = new TestSupport();
        t.init();
        assertTrue(t.events.contains("init:true"));
        t.server.addAccount("player01", "secret01");
        SaasLoginActivity login = t.openLogin();
        login.showLoginFragment(101);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        type(login, "saas_login_account_et", "player01");
        type(login, "saas_login_account_psw_et", "secret01");
        ((android.widget.CheckBox) TestSupport.view(login, "saas_login_checkbox")).setChecked(true);
        click(login, "saas_login_account_btn");
        TestSupport.waitFor(() -> ((android.widget.ListView) TestSupport.view(login, "select_trumpet_listview")).getCount() > 0);
        android.widget.ListView list = TestSupport.view(login, "select_trumpet_listview");
        list.performItemClick(list.getChildAt(0), 0, 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        TestSupport.waitFor(() -> t.loginResult != null);
        assertEquals("login:SUCCESS", t.events.get(1));
        System.out.println(t.loginResult.getExtra());
    }
}
