/*
 * Checks where SplashActivity routes. A stored token with no chosen meter leads to
 * MeterListActivity, and a login with a chosen meter leads to MainActivity. route builds a fresh
 * splash each time and moves the main looper on by one second, so the splash's delayed start has
 * fired before the started intent is read.
 */
package com.obbevo.gasmeter.app;

import android.content.Intent;
import android.os.Looper;

import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.AppTestBase;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.data.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    private String route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /** No token goes to LoginActivity: StartAppTest, the README's start command, shows that. */
    @Test
    public void routesByTokenAndChosenMeter() throws Exception {
        Sp.putString(context(), Constant.KEY_TOKEN, "some-token");
        assertEquals(MeterListActivity.class.getName(), route());

        // The second call builds a new splash, so it sees the meter stored by loginWithMeter and
        // not the first run's state.
        loginWithMeter(ONE_METER);
        assertEquals(MainActivity.class.getName(), route());
    }
}
