/*
 * Drives the SDK the way a game would, for tests. Each instance starts PlatformServer, builds a
 * plain Activity as the game screen, and creates a ChannelImpl. Every callback it receives is
 * recorded as a string in events. Static helpers find views by resource name, type text, click,
 * and run the main looper until a condition holds. The instance methods chain together: login runs
 * init, then accountLogin, which uses openLogin. Each step waits for its result before returning.
 */
package com.galderel.kkw.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galderel.kkw.sdk.comm.SmGameSdk;
import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.utils.Utils;
import com.ixretix.htc.stub.PlatformServer;
import com.torsatro.gamesdk.channel.ChannelImpl;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Plays the game's part for the tests: the server stand-in, a game activity and ChannelImpl, with
 * every ChannelCallBackListener call recorded.
 */
public class TestSupport implements ChannelCallBackListener {

    /**
     * Callback records in arrival order, such as "init:true", "login:" plus the result type, or
     * "logout".
     */
    public final List<String> events = new ArrayList<>();
    /**
     * The last login result. accountLogin sets it back to null so that its wait only ends on a new
     * one.
     */
    public LoginResult loginResult;
    public final PlatformServer server = PlatformServer.start();
    public final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    public final ChannelImpl channel = new ChannelImpl();

    /**
     * Clears the back-to-game listener and the account left by an earlier test. It then sets
     * login_way.pns to 2 in the data the server returns for init, before any init request is made.
     */
    public TestSupport() {
        SmGameSdk.getInstance().setBackToGameLoginListener(null);
        SmGameSdk.getInstance().switchAccount();
        server.initData().getAsJsonObject("login_way").addProperty("pns", 2);
        channel.onCreate(game, null);
    }

    /**
     * Runs the main looper, its clock 10 ms further each round, until the condition holds: 10 s
     * at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall time, while the looper's own clock moves 10 ms each round.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idleFor moves the paused looper's clock on and runs the tasks that fall due. The
            // sleep gives network threads real time to answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the callback that met the condition posted after itself.
        shadowOf(getMainLooper()).idle();
    }

    public static <T extends View> T view(Activity activity, String id) {
        // Looks up the id by its resource name, so tests need no generated R class. The result is
        // cast to whatever view type the caller expects.
        return activity.findViewById(Utils.getIdentifier(id, "id"));
    }

    public static void type(Activity activity, String id, String text) {
        TextView textView = view(activity, id);
        textView.setText(text);
    }

    public static void click(Activity activity, String id) {
        // performClick returns true only when a click listener ran, so a click on a view with no
        // handler fails the test under its id.
        assertTrue(id, view(activity, id).performClick());
        shadowOf(getMainLooper()).idle();
    }

    public void init() {
        channel.init(game, new HashMap<String, Object>(), this);
        // Waits for either outcome, so a failed init ends the wait instead of timing out.
        waitFor(() -> events.contains("init:true") || events.contains("init:false"));
    }

    /**
     * ChannelImpl.login, then the login screen that it starts.
     */
    public SaasLoginActivity openLogin() {
        channel.login(game, new HashMap<String, Object>(), this);
        // Robolectric records startActivity instead of launching. The recorded intent is taken off
        // the queue and used to build and set up the login activity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        SaasLoginActivity login = Robolectric.buildActivity(SaasLoginActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return login;
    }

    /**
     * init, then account login on the SDK's screens and the first mini account picked: ends when
     * the game has its login result.
     */
    public SaasLoginActivity login() {
        init();
        server.addAccount("player01", "secret01");
        return accountLogin();
    }

    /**
     * ChannelImpl.login again, account login as player01 and the first mini account picked.
     */
    public SaasLoginActivity accountLogin() {
        loginResult = null;
        SaasLoginActivity login = openLogin();
        // Switches the screen to the fragment that holds the account fields used below.
        login.showLoginFragment(101);
        shadowOf(getMainLooper()).idle();
        type(login, "saas_login_account_et", "player01");
        type(login, "saas_login_account_psw_et", "secret01");
        ((CheckBox) view(login, "saas_login_checkbox")).setChecked(true);
        click(login, "saas_login_account_btn");
        ListView list = view(login, "select_trumpet_listview");
        // The mini-account list fills only after the login reply arrives, so the test waits for at
        // least one row before clicking the first.
        waitFor(() -> list.getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> loginResult != null);
        return login;
    }

    @Override
    public void onInitResult(boolean success) {
        events.add("init:" + success);
    }

    @Override
    public void onLoginResult(LoginResult result) {
        // Kept whole as well as recorded, so tests can read the fields of the result.
        loginResult = result;
        events.add("login:" + result.getType());
    }

    @Override
    public void onPayResult(PayResult result) {
        events.add("pay:" + result.getType());
    }

    @Override
    public void onReportRoleResult(boolean success) {
        events.add("role:" + success);
    }

    @Override
    public void onLogout() {
        events.add("logout");
    }
}
