/*
 * Tests the floating ball that a login puts on the game's window, under Robolectric. Each test
 * starts logged in through TestSupport and ends with a logout. A test finds the ball among the
 * window manager's views by its icon child, then drives it with synthetic touch events and by
 * stepping the main looper. The tests check that lifecycle calls remove and re-add the same view
 * and that a repeated login keeps one ball. They also check that a drag moves the ball and snaps
 * it to an edge, that a tap starts the float page, and that a ball at the right edge later
 * switches to its half icon.
 */
package com.galderel.kkw.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.galderel.kkw.sdk.floating.FloatingActivityWeb;
import com.galderel.kkw.sdk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {

    /**
     * Gives each test the game activity, the channel, the server and the list of recorded callback
     * events.
     */
    private TestSupport t;

    @Before
    public void logIn() {
        // A new helper for each test, logged in before the test runs, so the ball is already on
        // the window.
        t = new TestSupport();
        t.login();
    }

    @After
    public void logOut() {
        // stops the ball's pending 3 s switch before the next test
        t.channel.logout(t.game, t);
    }

    /** The ball's view among the views added to the game's window, or null. */
    private View ball() {
        List<View> balls = balls();
        return balls.isEmpty() ? null : balls.get(0);
    }

    /** Every ball view added to the game's window. */
    private List<View> balls() {
        // Robolectric's shadow of the window manager lists every view added to it. A view counts
        // as a ball only when it holds a child with the iv_icon id, so other windows are skipped.
        WindowManager wm = (WindowManager) t.game.getSystemService(Context.WINDOW_SERVICE);
        List<View> balls = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(Utils.getIdentifier("iv_icon", "id")) != null) {
                balls.add(v);
            }
        }
        return balls;
    }

    private static boolean touch(View view, int action, int x, int y) {
        // Builds a single-pointer event at time 0 and dispatches it as the framework would, then
        // returns it to the pool that obtain took it from. The result tells whether the view
        // consumed the event.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean consumed = view.dispatchTouchEvent(event);
        event.recycle();
        return consumed;
    }

    private static void runLooper(int millis) {
        // Steps the looper 10 ms at a time rather than in one jump, so animations and
        // self-reposting runnables get every step. For example, 300 gives 30 steps, and any value
        // under 10 runs nothing.
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private int screenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Full display width in pixels, the value that the edge positions are compared against.
        t.game.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /** Drags the ball from x to x + dx and lets it go, then runs the 150 ms snap. */
    private static void drag(View ball, int x, int dx) {
        // All three events use y = 300, so only x changes; the 300 ms run covers the 150 ms snap.
        touch(ball, MotionEvent.ACTION_DOWN, x, 300);
        touch(ball, MotionEvent.ACTION_MOVE, x + dx, 300);
        touch(ball, MotionEvent.ACTION_UP, x + dx, 300);
        runLooper(300);
    }

    @Test
    public void ballShowsAfterLoginHidesOnPauseAndLogoutShowsOnResume() {
        View ball = ball();
        assertNotNull(ball);
        assertTrue(ball.isAttachedToWindow());
        assertEquals(View.VISIBLE, ball.findViewById(Utils.getIdentifier("iv_icon", "id")).getVisibility());

        // onPause takes the view off the window; onResume then adds back the same instance, which
        // assertSame checks, rather than a new one.
        t.channel.onPause(t.game);
        assertNull(ball());
        assertFalse(ball.isAttachedToWindow());
        t.channel.onResume(t.game);
        assertSame(ball, ball());
        // back from the background: onRestart and onResume both show it, in one go
        t.channel.onPause(t.game);
        t.channel.onStop(t.game);
        t.channel.onRestart(t.game);
        t.channel.onStart(t.game);
        t.channel.onResume(t.game);
        assertSame(ball, ball());

        // Logout removes the ball and reports through the callback t, which records a logout
        // event.
        t.channel.logout(t.game, t);
        assertNull(ball());
        assertTrue(t.events.contains("logout"));
        // no ball for a logged-out player
        t.channel.onResume(t.game);
        assertNull(ball());
    }

    @Test
    public void aSecondLoginWithoutLogoutKeepsOneBallThatLogoutRemoves() {
        // A second login while still logged in; the count staying at 1 shows no extra ball is left
        // behind.
        t.accountLogin();
        assertEquals(1, balls().size());
        t.channel.logout(t.game, t);
        assertEquals(0, balls().size());
    }

    @Test
    public void dragMovesTheBallAndReleaseSnapsToTheNearerEdge() {
        View ball = ball();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        int width = screenWidth();
        int y = params.y;

        // The ball moves by the finger's offset. Down at x = 10 and move to width / 2 + 20 shift
        // params.x by width / 2 + 10 and params.y by 330 - 300 = 30. On a 480 px screen, params.x
        // becomes 250.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        assertTrue(touch(ball, MotionEvent.ACTION_MOVE, width / 2 + 20, 330));
        assertEquals(width / 2 + 10, params.x);
        assertEquals(y + 30, params.y);
        // Released past the middle, so after the snap the ball's left edge sits at the screen
        // width minus the ball's own width.
        assertTrue(touch(ball, MotionEvent.ACTION_UP, width / 2 + 20, 330));
        runLooper(300);
        assertEquals(width - ball.getWidth(), params.x);

        // left of the middle goes back to x = 0
        drag(ball, width - 10, -(width / 2));
        assertEquals(0, params.x);
        // a drag is no tap
        assertNull(shadowOf(t.game).getNextStartedActivity());
    }

    @Test
    public void tapOpensTheFloatPage() {
        View ball = ball();
        // Down and up only 10 px apart, with no move in between, count as a tap; idling the looper
        // carries out whatever the tap posted.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 20, 20);
        shadowOf(getMainLooper()).idle();

        // The intent carries no pay URL extra, and the page then loads sdk_float_url from the
        // server's init data.
        Intent intent = shadowOf(t.game).getNextStartedActivity();
        assertEquals(FloatingActivityWeb.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("kkw_intent_pay_url"));
        // Builds the page from that intent and takes it through setup so that its WebView has
        // loaded.
        FloatingActivityWeb page = Robolectric.buildActivity(FloatingActivityWeb.class, intent).setup().get();
        WebView webView = TestSupport.view(page, "floating_web_view");
        assertEquals(t.server.initData().get("sdk_float_url").getAsString(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void atTheRightEdgeTheHalfIconSlidesInFromTheRight() throws InterruptedException {
        View ball = ball();
        int width = screenWidth();
        // Dragging from x = 10 by a full screen width ends far past the middle, so the ball snaps
        // to the right edge.
        drag(ball, 10, width);

        // the switch is posted 3 s after the snap from a Timer thread
        Thread.sleep(3000);
        // The Timer thread posts on its own clock, so this waits up to 200 more 10 ms sleeps until
        // the main looper has work queued.
        for (int i = 0; i < 200 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // one animation frame a looper step, not the whole animation at once
        ShadowChoreographer.setPaused(true);
        View icon = ball.findViewById(Utils.getIdentifier("iv_icon", "id"));
        View half = ball.findViewById(Utils.getIdentifier("iv_half_icon", "id"));
        // Largest x seen while the full icon still shows, which is during the first half of the
        // animation.
        float slidOut = 0;
        boolean secondHalf = false;
        // 280 steps of 10 ms give 2.8 s of looper time. Once the half icon shows, the full icon
        // must be gone and x must never go below 0.
        for (int i = 0; i < 280; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (half.getVisibility() == View.VISIBLE) {
                secondHalf = true;
                assertEquals(View.GONE, icon.getVisibility());
                assertTrue("x = " + ball.getX(), ball.getX() >= 0);
            } else {
                slidOut = Math.max(slidOut, ball.getX());
            }
        }
        assertTrue(secondHalf);
        // the first half slid the ball out to the right
        assertTrue(slidOut > 0);
        // By the end the ball has slid back to x = 0, within half a pixel.
        assertEquals(0, ball.getX(), 0.5);
    }
}
