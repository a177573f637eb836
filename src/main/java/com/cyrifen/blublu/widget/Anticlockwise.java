/*
 * A Chronometer that shows a countdown in whole seconds instead of elapsed time. startCountdown
 * sets the count and the text; each Chronometer tick then lowers the count by one, reports it
 * through onTick and redraws it with the current date format, and the tick after the count reaches
 * 0 stops the chronometer and calls onFinish.
 */
package com.cyrifen.blublu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class Anticlockwise extends Chronometer {

    private long remainingSeconds;
    private long initialSeconds;
    private SimpleDateFormat timeFormatter;
    private OnCountdownListener listener;

    // Only the two-argument constructor creates the formatter and registers the tick listener;
    // after this one, setTimeFormat is needed before startCountdown, and the count never moves.
    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pattern s prints the seconds within a minute of the count read as a time, so counts of
        // 60 or more wrap: 75 shows 15.
        timeFormatter = new SimpleDateFormat("s");
        setOnChronometerTickListener(tickListener);
    }
    Chronometer.OnChronometerTickListener tickListener = new Chronometer.OnChronometerTickListener() {

        public void onChronometerTick(Chronometer chronometer) {
            // Example: startCountdown(2) shows 2; the next ticks show 1 and 0 with onTick(1) and
            // onTick(0), and the third tick stops and calls onFinish. A negative start is shown as
            // 0 on its first tick and finishes on the tick after.
            if (remainingSeconds <= 0) {
                if (remainingSeconds == 0) {
                    stop();
                    if (listener != null)
                        listener.onFinish();
                }
                remainingSeconds = 0;
                updateText();
            } else {
                remainingSeconds--;
                if (listener != null)
                    listener.onTick(remainingSeconds);
                updateText();
            }
        }
    };


    public void setTimeFormat(String format) {
        timeFormatter = new SimpleDateFormat(format);
    }

    public void setOnTimeCompleteListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    // Only sets the count and the text; ticks arrive once the Chronometer is started with start().
    public void startCountdown(long seconds) {
        this.remainingSeconds = seconds;
        this.initialSeconds = seconds;
        updateText();
    }

    private void updateText() {
        setText(timeFormatter.format(new Date(remainingSeconds * 1000)));
    }

    public interface OnCountdownListener {
        public void onFinish();

        public void onTick(long seconds);
    }
}
