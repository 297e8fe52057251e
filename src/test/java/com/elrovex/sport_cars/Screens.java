/*
 * Static helpers that drive Robolectric activities the way the tests need them. Each action runs
 * the main looper afterwards, so posted callbacks finish before the assertions.
 */
package com.elrovex.sport_cars;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the tests do on a screen, as a user would. */
public class Screens {

    /** Starts a screen and lets the app-open ad's fallback run before the test goes on. */
    public static <T extends Activity> T start(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the starts made during setup, so nextStarted later reports only what the test
        // itself triggered.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String nextStarted(Activity activity) {
        // Throws if nothing was started, since getNextStartedActivity then returns null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets a task's background thread and its main-thread callbacks run until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Allows at most 800 rounds of 25 ms, about 20 seconds, before the final assertion fails.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
