/*
 * Drives the SDK end to end from the game's side under Robolectric: it builds a plain host
 * activity, hands it to ChannelImpl, then calls init, login, the resume and pause hooks, a role
 * report and exit in that order. The test class is itself the ChannelCallBackListener, so every
 * result the SDK sends back lands in one of its five methods, which bump a shared counter and
 * print. Because the channel answers asynchronously, waitForCallback advances the paused main
 * looper and sleeps until the counter reaches a cumulative target. Screens the SDK opens are
 * reached through Robolectric shadows, not launched by the framework.
 */
package com.ixretix.htc.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galderel.kkw.sdk.login.SaasLoginActivity;
import com.galderel.kkw.sdk.utils.Utils;
import com.ixretix.htc.stub.PlatformServer;
import com.torsatro.gamesdk.channel.ChannelImpl;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example: plays the game's part (the host) under Robolectric, with the platform
 * server's stand-in, and prints each ChannelCallBackListener callback and the SDK screen showing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements ChannelCallBackListener {

    /**
     * Total callbacks of every kind received so far; waitForCallback compares it with a running
     * total, so each target counts all earlier callbacks too.
     */
    private int callbacks;

    @Test
    public void playTheGame() throws InterruptedException {
        // Started before anything else, so it is up before the first channel call.
        PlatformServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelImpl channel = new ChannelImpl();
        // The host activity is handed over before any other channel call; null is passed as the
        // saved state, as on a first launch.
        channel.onCreate(game, null);

        channel.init(game, new HashMap<String, Object>(), this);
        // Waits for the first callback, init's answer, so login starts only after init has
        // replied.
        waitForCallback(1);

        channel.login(game, new HashMap<String, Object>(), this);
        // Robolectric records the Intent given to startActivity but does not launch it, so the
        // login screen is built here from the Intent the channel started on the game activity.
        Activity login = Robolectric.buildActivity(SaasLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Lets the screen's posted work run for one second of looper time, so a dialog it opens is
        // already showing when it is looked up.
        run(1000);
        // May be null when the screen opened no dialog; the print below checks for that.
        Dialog carrierPage = ShadowDialog.getLatestDialog();
        // Null if the layout has no view with this id; the print checks for that as well.
        TextView title = login.findViewById(Utils.getIdentifier("saas_login_title_tv", "id"));
        System.out.println("[game] SDK screen: " + login.getClass().getSimpleName()
                + (carrierPage != null && carrierPage.isShowing() ? " with the carrier's one-tap page" : "")
                + (title != null ? " (" + title.getText() + ")" : ""));

        channel.onResume(game);
        channel.onPause(game);
        System.out.println("[game] onResume, onPause");

        // Nobody has logged in on the login screen here, so the platform refuses the report.
        channel.reportRoleInfo(game, "{\"upload_type\":\"CREATE_ROLE\",\"cp_server_id\":\"1\",\"cp_role_id\":\"r1\","
                + "\"cp_role_name\":\"勇士\",\"request_time\":\"1700000000\"}", this);
        // Target 2 is cumulative: init's callback plus the role report's answer.
        waitForCallback(2);

        channel.exit(game, KeyEvent.KEYCODE_BACK, null);
        // The exit prompt is the newest dialog; the cast assumes it is an AlertDialog.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("[game] SDK screen: exit dialog showing = " + exit.isShowing() + "; the player cancels");
        // The negative button cancels the exit; run(100) then lets work posted by the click settle
        // before the game activity is checked.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        System.out.println("[game] game still running = " + !game.isFinishing());
    }

    private void waitForCallback(int count) throws InterruptedException {
        // At most 500 rounds of 10 ms looper time plus 10 ms real sleep, about 5 s of wall time;
        // it returns quietly if the count is never reached, so a missing callback shows only as
        // absent output.
        for (int i = 0; i < 500 && callbacks < count; i++) {
            run(10);
            Thread.sleep(10);
        }
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due in
     * that span.
     */
    private static void run(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Override
    public void onInitResult(boolean success) {
        // Every callback method bumps the counter first, so waitForCallback counts any kind of
        // result.
        callbacks++;
        System.out.println("[game] onInitResult: " + success);
    }

    @Override
    public void onLoginResult(LoginResult result) {
        callbacks++;
        System.out.println("[game] onLoginResult: " + result.getType() + " " + result.getExtra());
    }

    @Override
    public void onPayResult(PayResult result) {
        callbacks++;
        System.out.println("[game] onPayResult: " + result.getType());
    }

    @Override
    public void onReportRoleResult(boolean success) {
        callbacks++;
        System.out.println("[game] onReportRoleResult: " + success);
    }

    @Override
    public void onLogout() {
        callbacks++;
        System.out.println("[game] onLogout");
    }
}
