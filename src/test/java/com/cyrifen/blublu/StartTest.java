package com.cyrifen.blublu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyrifen.blublu.ui.main.BluMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void freshInstallShowsGuide() {
        BluMainNewActivity main = Robolectric.buildActivity(BluMainNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.cyrifen.blublu.ui.main.guide.GuideActivity", next.getComponent().getClassName());
    }
}
