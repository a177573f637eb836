/*
 * Checks that Anticlockwise, started at 2 seconds, shows "2" and then reports each remaining
 * second and one finish. Robolectric supplies the Android context, and the test drives ticks
 * itself.
 */
package com.cyrifen.blublu.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Chronometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnticlockwiseTest {
    @Test
    public void countsDownToZeroAndFinishesOnce() {
        Anticlockwise clock = new Anticlockwise(RuntimeEnvironment.getApplication(), null);
        // Records callbacks in the order they arrive, so the final assertion checks both their
        // order and their count.
        final List<String> seen = new ArrayList<>();
        clock.setOnTimeCompleteListener(new Anticlockwise.OnCountdownListener() {
            public void onFinish() { seen.add("finish"); }
            public void onTick(long seconds) { seen.add("tick" + seconds); }
        });
        clock.startCountdown(2);
        assertEquals("2", clock.getText().toString());
        Chronometer.OnChronometerTickListener tick = clock.getOnChronometerTickListener();
        // Calls the clock's own tick listener three times instead of waiting on real time: 2→1
        // gives tick1, 1→0 gives tick0, and the third gives finish.
        for (int i = 0; i < 3; i++) tick.onChronometerTick(clock);
        assertEquals("0", clock.getText().toString());
        assertEquals("[tick1, tick0, finish]", seen.toString());
    }
}
