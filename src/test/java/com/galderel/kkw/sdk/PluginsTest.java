/*
 * Checks the analytics reports that a channel plug-in writes, by reading back the messages logged
 * under the GameReportHelper tag. The first test sends pay messages through the PluginManager
 * singleton. It then uses reflection to switch the douyin ChannelPlugin's discountEnable field off
 * and to unset it, and compares the purchase lines each time. The second test logs in with an
 * account the server already knows, then makes a new user by phone and checks that only that user
 * gives a register report.
 */
package com.galderel.kkw.sdk;

import android.widget.CheckBox;

import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.qcfx.sdk.plugin.Plugin;
import com.qcfx.sdk.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static com.galderel.kkw.sdk.TestSupport.click;
import static com.galderel.kkw.sdk.TestSupport.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    /**
     * Gives the message text of every entry logged with the GameReportHelper tag, in log order.
     * ShadowLog keeps entries until it is cleared, so callers clear it first to see only their own
     * reports.
     */
    private static List<String> reports() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameReportHelper")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A pay message as SaasPayDialog sends it. */
    private static String pay(boolean success, String cents) {
        // The amount is a string of cents, so pay(true, "600") is a successful 6-unit order:
        // {"eventName":"pay","success":true,"Order_money":"600",...}.
        return "{\"eventName\":\"pay\",\"success\":" + success + ",\"Order_money\":\"" + cents
                + "\",\"Goods_name\":\"gems\",\"Order_id\":\"o1\"}";
    }

    /**
     * The exact line that onEventPurchase logs for an order built by pay(). Type, name, id, count
     * and currency are fixed to match what the plug-in passes for those messages.
     */
    private static String purchase(String channel, boolean success, int amount) {
        return "purchase type=gems name=gems id=o1 num=1 channel=" + channel + " currency=¥ success="
                + success + " amount=" + amount;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payIsReportedTimesTheDiscountFromMinMoneyOrAtItsPriceWithDiscountsOff() throws Exception {
        PluginManager manager = PluginManager.Companion.getInstance();
        ShadowLog.clear();
        manager.callPluginMessages(pay(true, "600"));   // 6 * 2 = 12 >= 10
        manager.callPluginMessages(pay(true, "400"));   // 4 * 2 = 8 < 10: not reported
        manager.callPluginMessages(pay(false, "600"));
        manager.callPluginMessages(pay(false, "400"));
        // List equality checks order as well. The successful 600 order is reported under
        // plugin_pay and the failed one under kkw_pay, both at 12. Neither 400 order appears.
        assertEquals(Arrays.asList(purchase("plugin_pay", true, 12), purchase("kkw_pay", false, 12)), reports());

        // Reaches the plug-in instance through PluginManager's private plugins list. If no douyin
        // ChannelPlugin is registered, douyin stays null and the set calls below throw.
        Field plugins = PluginManager.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        Plugin douyin = null;
        for (Plugin plugin : (List<Plugin>) plugins.get(manager)) {
            if (plugin instanceof com.plugin.douyin.ChannelPlugin) {
                douyin = plugin;
            }
        }
        Field discountEnable = com.plugin.douyin.ChannelPlugin.class.getDeclaredField("discountEnable");
        discountEnable.setAccessible(true);
        // Field.set cannot store null in a primitive field, so the null assignment further down
        // works only because discountEnable is a boxed Boolean.
        discountEnable.set(douyin, false);
        try {
            ShadowLog.clear();
            manager.callPluginMessages(pay(true, "400"));
            // With the discount off, the 400 order is reported at its plain value of 4, even
            // though it fell under the threshold before.
            assertEquals(Arrays.asList(purchase("kkw_pay", true, 4)), reports());

            // settings without the discount flag leave it unset: reported at its price
            discountEnable.set(douyin, null);
            ShadowLog.clear();
            manager.callPluginMessages(pay(true, "400"));
            assertEquals(Arrays.asList(purchase("kkw_pay", true, 4)), reports());
        } finally {
            // Puts the flag back to true, the state the first half of this test relied on, even
            // when an assertion above fails.
            discountEnable.set(douyin, true);
        }
    }

    @Test
    public void aNewPlayersFirstLoginReportsRegisterAndAReturningPlayersNone() {
        TestSupport t = new TestSupport();
        ShadowLog.clear();
        // This login's reports are kept, since the log is not cleared again. The single-entry
        // assertion at the end therefore also proves that this login reported nothing.
        t.login();   // an account the server already has
        // Logs out so the next ChannelImpl.login opens the login screen again.
        t.channel.logout(t.game, t);

        // a new phone number on the phone login screen makes a new user
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        SaasLoginActivity login = t.openLogin();
        type(login, "saas_login_phone_account_et", phone);
        ((CheckBox) TestSupport.view(login, "saas_login_checkbox")).setChecked(true);
        click(login, "saas_login_get_verification_tv");
        // The code request is answered off the main thread. waitFor keeps the looper running until
        // the server has recorded a code for this number.
        TestSupport.waitFor(() -> t.server.smsCode(phone) != null);
        type(login, "saas_login_Verification_et", t.server.smsCode(phone));
        click(login, "saas_login_phone_btn");
        TestSupport.waitFor(() -> !reports().isEmpty());
        assertEquals(Arrays.asList("register method=" + AppConfig.sUserId + " success=true"), reports());
    }
}
