package com.obbevo.gasmeter.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables a button and counts down on it ("60秒", "59秒", ...), then restores its text.
 */
public class CountDownButtonHelper {

    private final Button button;
    private final String defaultText;
    private final CountDownTimer timer;

    /**
     * @param button   the button to count down on
     * @param text     text restored when the countdown ends
     * @param max      length of the countdown in seconds
     * @param interval tick length in seconds
     */
    public CountDownButtonHelper(final Button button, final String text, int max, int interval) {
        this.button = button;
        this.defaultText = text;
        timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // round up so the first tick shows max, not max - 1
                long seconds = (millisUntilFinished + 999) / 1000;
                button.setText(seconds + "秒");
            }

            @Override
            public void onFinish() {
                button.setText(defaultText);
                button.setEnabled(true);
            }
        };
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }
}
