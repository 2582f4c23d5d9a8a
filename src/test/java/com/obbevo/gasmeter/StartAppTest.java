/*
 * Robolectric test of the app's start path. start builds SplashActivity and advances the main
 * looper clock by one second so its delayed routing runs. It then reads the intent the splash
 * fired and builds that activity. startReachesLogin prints the visible texts and expects
 * LoginActivity.
 */
package com.obbevo.gasmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevo.gasmeter.app.LoginActivity;
import com.obbevo.gasmeter.app.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, BaseApplication and then the launcher SplashActivity, follows it
 * to the screen it opens and prints that screen and its texts (the README's start command).
 */
public class StartAppTest extends AppTestBase {

    @Test
    public void startReachesLogin() {
        Activity screen = start();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView(), "  ");
        assertEquals(LoginActivity.class, screen.getClass());
    }

    /** Starts SplashActivity, waits out its delay and starts the screen it routes to. */
    static Activity start() {
        // setup drives the activity through create, start and resume so it is fully shown.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor advances the looper clock and runs messages due within one second. A splash
        // delay longer than that would leave no started intent, and the next line would get null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The second activity is built with the recorded intent so any extras reach it.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class comes from the intent's component name; a class that cannot be loaded
            // fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void printTexts(View view, String indent) {
        // Views that are not visible are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint. String.valueOf of a missing hint gives "null",
            // which the next check drops, so a field with neither prints nothing.
            String text = textView.getText().length() > 0 ? textView.getText().toString() : String.valueOf(textView.getHint());
            if (!text.equals("null")) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first, and the indent is never deepened, so every line shares the
            // same indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
