/*
 * Shows a draggable floating ball over an activity as an attached dialog window. After a drag it
 * snaps to the nearer left or right edge, and three seconds later slides off and returns as a
 * smaller half icon. initFloatWindow must run before showWindow or hideWindow, because it builds
 * the window parameters and inflates the view that every other method uses. All state lives in the
 * singleton: screen size, window parameters, the isShow flag, the current edge animator and the
 * pending switch task. A touch moves the window and its release starts the snap; the snap's last
 * frame schedules a FloatingTimerTask, which posts the half-icon animation to the UI thread.
 */
package com.galderel.kkw.sdk.floating;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galderel.kkw.sdk.comm.SmHandler;
import com.galderel.kkw.sdk.config.AppConfig;
import com.galderel.kkw.sdk.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatingManager {

    private final String TAG = getClass().getSimpleName();
    private WindowManager.LayoutParams mWindowParams;
    private WindowManager mWindowManager;

    private View floatingView;
    private ValueAnimator anim;
    private TimerTask mSwitchTask;
    /**
     * One Timer shared by every switch task; its tasks run on the Timer's own thread, so
     * FloatingTimerTask only checks isShow there and posts all view work to the UI thread.
     */
    private final Timer mSwitchTimer = new Timer();
    private ImageView floatingBall;
    private ImageView floatingHalfView;
    /**
     * Real display size in pixels, set by initFloatWindow and zero before it; used as the drag
     * bounds and, halved, as the left/right dividing line.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Set true only in showWindow and false in hideWindow; animation callbacks and the timer task
     * check it so they stop changing the view once it is hidden.
     */
    private boolean isShow = false;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FloatingManager INSTANCE;
    private OnFloatingViewListener mOnFloatingViewListener;
    private Activity mActivity;

    private FloatingManager() {

    }

    public static FloatingManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FloatingManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FloatingManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 吸附到最近的左右边缘
     */
    private void startMoveToEdgeAnim() {
        // The side is chosen by the window's left x, not its centre. Example: width 1080 and a 150
        // px view; x 600 is not below 540, so end is 930; x 300 gives end 0.
        int start = mWindowParams.x;
        int end;
        if (start < width / 2) {
            end = 0;
        } else {
            end = width - floatingView.getWidth();
        }

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames that arrive after hideWindow are skipped, so the removed view is not
                // relaid out and no switch gets scheduled.
                if (isShow) {
                    int value = (int) animation.getAnimatedValue();
                    mWindowParams.x = value;
                    mWindowManager.updateViewLayout(floatingView, mWindowParams);
                    //最后一次回调的时候开始变化
                    if (value == end) {
                        startSwitchState();
                    }
                }
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(150);
        animator.start();
    }

    /**
     * 3秒后切换为贴边状态
     */
    private void startSwitchState() {
        // Only one switch task is kept pending; a newer snap or show restarts the 3 s count. All
        // tasks share one Timer thread.
        if (mSwitchTask != null) {
            mSwitchTask.cancel();
        }
        mSwitchTask = new FloatingTimerTask();
        mSwitchTimer.schedule(mSwitchTask, 3000);
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideWindow() {
        // The position is reset so the next show starts from the full ball. Removal happens only
        // while added. The animator and task are cancelled so a pending switch cannot run after
        // hiding.
        Log.d(TAG, "hideWindow:");
        if (isShow) {
            // Clears any translation left by the half-icon animation, so the next show starts with
            // the full ball in place.
            floatingView.setX(0);
            floatingBall.setVisibility(View.GONE);
            floatingHalfView.setVisibility(View.GONE);

            if (floatingView.getParent() != null) {
                mWindowManager.removeViewImmediate(floatingView);
            }
        }
        // Cleared even when the view was not shown, so stale callbacks still see the hidden state.
        isShow = false;

        if (anim != null) {
            anim.cancel();
        }
        if (mSwitchTask != null) {
            mSwitchTask.cancel();
        }
    }

    public void initFloatWindow(Activity activity, final OnFloatingViewListener onFloatingViewListener) {

        mOnFloatingViewListener = onFloatingViewListener;
        // The activity is kept for the WindowManager and as Glide's context when the timer task
        // later loads the half icon.
        mActivity = activity;

        DisplayMetrics outMetrics = new DisplayMetrics();
        // Real metrics include system bar areas, so the drag bounds cover the whole physical
        // screen.
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;


        //获取WindowManager
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        // Not focusable and not touch modal: key focus stays with the activity, and touches
        // outside the ball pass through to the windows behind it.
        mWindowParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; //不能获取焦点 不阻塞事件传递 (可以穿过事件)

        mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With top-left gravity, x and y are offsets from the top-left corner; the ball starts at
        // x 0, halfway down the screen.
        mWindowParams.y = height / 2;
        //加载布局文件


        if (AppConfig.sSpeedgear) {
            // Layouts and view ids are looked up by name through Utils.getIdentifier, and
            // AppConfig.sSpeedgear selects between the two layouts.
            floatingView = LayoutInflater.from(mActivity).inflate(Utils.getIdentifier("saas_floating_view_sd", "layout"), null);
        } else {
            floatingView = LayoutInflater.from(mActivity).inflate(Utils.getIdentifier("saas_floating_view", "layout"), null);
        }

        floatingHalfView = floatingView.findViewById(Utils.getIdentifier("iv_half_icon", "id"));
        floatingBall = floatingView.findViewById(Utils.getIdentifier("iv_icon", "id"));
        if (floatingBall != null) {
            // The skin image replaces the layout's own icon only when its URL is non-null and
            // non-empty.
            if (SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidFloatBallImg() != null &&
                    !SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidFloatBallImg().isEmpty()) {
                Glide.with(mActivity).load(SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidFloatBallImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(floatingBall);
            }
        }


        // Touch and click listeners share one view: onTouch returns false on press and on a short
        // release, which lets the view's own handling deliver the click.
        floatingView.setOnTouchListener(new OnFloatingTouchListener());

        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the listener captured from the parameter, which is the same object stored
                // in mOnFloatingViewListener.
                onFloatingViewListener.onFloatingViewClick();
            }
        });


    }

    //移动
    public class OnFloatingTouchListener implements View.OnTouchListener {

        private Float mFirstX = 0f;
        private Float mFirstY = 0f;
        private Float mLastX = 0f;
        private Float mLastY = 0f;

        private OnFloatingTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the window moves under the finger, which
            // would skew coordinates measured relative to the view.
            float eventX = event.getRawX();
            float eventY = event.getRawY();
            switch (event.getAction()) {
                // A new press cancels the edge animation and the pending switch, then restores the
                // full ball at zero translation so it can be dragged.
                case MotionEvent.ACTION_DOWN:
                    if (anim != null) {
                        anim.cancel();
                    }
                    if (mSwitchTask != null) {
                        mSwitchTask.cancel();
                    }
                    mLastX = eventX;
                    mLastY = eventY;
                    mFirstX = mLastX;
                    mFirstY = mLastY;
                    floatingBall.setVisibility(View.VISIBLE);
                    floatingHalfView.setVisibility(View.GONE);
                    floatingView.setX(0);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    //更新x和y轴信息
                    mWindowParams.x += Math.round((eventX - mLastX));
                    mWindowParams.y += Math.round(eventY - mLastY);
                    //越界移动
                    if (mWindowParams.x + floatingView.getWidth() > width) {
                        mWindowParams.x = width - floatingView.getWidth();
                    }
                    //越界移动
                    if (mWindowParams.y + floatingView.getHeight() > height) {
                        mWindowParams.y = height - floatingView.getHeight();
                    }

                    mWindowManager.updateViewLayout(floatingView, mWindowParams);
                    mLastX = eventX;
                    mLastY = eventY;
                    return true;

                default:
                    // Every other action, including up and cancel, starts the snap. Example: press
                    // at (100,200) and release at (110,205) moves less than 16 px on both axes, so
                    // false lets the click fire; release at (140,205) returns true and the click
                    // is consumed.
                    startMoveToEdgeAnim();//根据距离边距进行吸附
                    if (Math.abs(mFirstX - eventX) < 16 && Math.abs(mFirstY - eventY) < 16) {
                        return false;
                    } else {
                        return true;
                    }
            }
        }
    }

    /**
     * 定时任务
     */
    public class FloatingTimerTask extends TimerTask {

        private FloatingTimerTask() {
        }

        @Override
        public void run() {

            //悬浮窗已隐藏则不处理
            if (!isShow) {
                return;
            }
            //改变悬浮窗状态为贴边
            floatingView.post(new Runnable() {
                @Override
                public void run() {
                    int startX, endX;
                    // endX puts the ball a full view width past the nearer side: negative on the
                    // left, positive on the right.
                    if (mWindowParams.x < width / 2) {
                        startX = (int) floatingView.getX();
                        endX = -floatingView.getWidth();
                    } else {
                        startX = (int) floatingView.getX();
                        endX = floatingView.getWidth();
                    }

                    if (anim != null) {
                        anim.cancel();
                    }
                    // A single 0 to 1 run over 2500 ms: the first half slides the ball out, and
                    // the second half swaps in the half icon and slides it back to zero.
                    anim = ValueAnimator.ofFloat(0.0f, 1.0f);
                    if (mWindowParams.x < width / 2) {
                        if (floatingHalfView != null) {
                            if (SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidLeftFloatBallImg() != null &&
                                    !SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidLeftFloatBallImg().equals("")) {
                                Glide.with(mActivity)
                                        .load(SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidLeftFloatBallImg())
                                        .placeholder(null)
                                        .error(null)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(floatingHalfView);

                            }

                        }

                    } else {
                        if (floatingHalfView != null) {
                            if (SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidRightFloatBallImg() != null &&
                                    !SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidRightFloatBallImg().equals("")) {

                                Glide.with(mActivity)
                                        .load(SmHandler.getInstance().mInitEntity.getSkinConfig().getImages().getAndroidRightFloatBallImg())
                                        .placeholder(null)
                                        .error(null)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(floatingHalfView);
                            }
                        }
                    }
                    // Measured with unspecified specs because the half view is still GONE and has
                    // no laid-out width yet.
                    floatingHalfView.measure(0, 0);
                    final float halfViewWidth = floatingHalfView.getMeasuredWidth();
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float progress = (float) animation.getAnimatedValue();
                            if (progress <= 0.5) {
                                // Example: startX 0, endX -150, progress 0.25 gives 0 + (-150) *
                                // 0.5 = -75.
                                floatingView.setX(startX + (endX - startX) * progress * 2);
                            } else {
                                if (mWindowParams.x < width / 2) {
                                    if (isShow) {
                                        //小图标show
                                        floatingBall.setVisibility(View.GONE);
                                        floatingHalfView.setVisibility(View.VISIBLE);
                                        // Slides in from -halfViewWidth at 0.5 to 0 at 1. Example:
                                        // width 60 at progress 0.75 gives -60 * 0.5 = -30.
                                        floatingView.setX(-halfViewWidth * (1 - (progress - 0.5f) * 2));
                                    }
                                } else {
                                    if (isShow) {
                                        //小图标show
                                        floatingBall.setVisibility(View.GONE);
                                        floatingHalfView.setVisibility(View.VISIBLE);
                                        // Mirror of the left case: 60 px at progress 0.75 gives 60
                                        // - 0.5 * 60 = 30, reaching 0 at the end.
                                        floatingView.setX(halfViewWidth - (progress - 0.5f) * 2 * halfViewWidth);
                                    }

                                }

                            }
                        }
                    });
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(2500);
                    anim.start();
                }
            });

        }
    }

    /*
     *显示悬浮窗
     */
    public void showWindow() {
        Log.d(TAG, "showWindow:");

        //已加过了，就不在重复加了
        if (floatingView.getParent() != null) {
            Log.d(TAG, "showWindow:isAttachedToWindow return");
            return;
        }
        isShow = true;

        mWindowManager.addView(floatingView, mWindowParams);

        floatingBall.setVisibility(View.VISIBLE);
        // Same single-pending-task rule as startSwitchState: the earlier task is cancelled and the
        // three-second count restarts.
        if (mSwitchTask != null) {
            mSwitchTask.cancel();
        }
        mSwitchTask = new FloatingTimerTask();
        mSwitchTimer.schedule(mSwitchTask, 3000);

    }

    /**
     * Called when the floating view is tapped; a drag past the 16 px threshold does not count as a
     * tap.
     */
    public interface OnFloatingViewListener {
        public void onFloatingViewClick();
    }


}
