/*
 * Drives an hours/minutes/seconds display from an Android CountDownTimer: each tick formats the
 * remaining milliseconds as HH:mm:ss and writes the three fields into three views, and finishing
 * writes "00" into all three.
 */
package com.ixsato.tangguo.ui.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixsato.tangguo.utils.TimeUtils;

public final class Countdown extends CountDownTimer {
    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    private final long millis;

    public Countdown(TextView hourView, TextView minuteView, TextView secondView, long millis, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.hourView = hourView;
        this.minuteView = minuteView;
        this.secondView = secondView;
        this.millis = millis;
    }

    @Override
    public void onFinish() {
        hourView.setText("00");
        minuteView.setText("00");
        secondView.setText("00");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The split indices assume the formatted string has three colon-separated fields with
        // hours first; the string is split once per field.
        String time = TimeUtils.formatDuration(millisUntilFinished, "HH:mm:ss");

        String time1 = time.split(":")[0];
        hourView.setText(time1);
        minuteView.setText(time.split(":")[1]);
        secondView.setText(time.split(":")[2]);
    }
}
