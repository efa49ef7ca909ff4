package com.galderel.kkw.sdk.utils;

import android.os.CountDownTimer;

public class TimeUtils {

    private static CountDownTimer sTimer;

    public interface ITimerTask {
        void onTask(long tick);

        void onFished();
    }

    /**
     * A timer that calls the task every delay ms for time ms, then onFished. It is kept until the
     * task clears it with setTimer(null).
     */
    public static CountDownTimer getTaskTimer(long time, long delay, final ITimerTask task) {
        sTimer = new CountDownTimer(time, delay) {
            @Override
            public void onTick(long millisUntilFinished) {
                task.onTask(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                task.onFished();
            }
        };
        return sTimer;
    }

    public static void setTimer(CountDownTimer timer) {
        sTimer = timer;
    }
}
