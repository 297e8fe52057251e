package com.elrovex.sport_cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elrovex.sport_cars.activity.MainActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StatistikaTest {
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    private void assertMainReopenedOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent reopened = application.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, reopened.getFlags());
        assertNull(application.getNextStartedActivity());
    }

    /**
     * The Opener that the app creates at start gets ON_START when the first activity starts; its
     * app-open ad and then the fallback interstitial find no fill, so MainActivity is reopened in a
     * new cleared task and a StartApp ad is asked for.
     */
    @Test
    public void firstStartedActivityRunsTheAppOpenAdAndItsFallback() {
        assertEquals(Statistika.class, RuntimeEnvironment.getApplication().getClass());
        int startAppAds = StartAppAd.showAdRequests;

        Robolectric.buildActivity(MainActivity.class).setup();

        assertMainReopenedOnce();
        assertEquals(startAppAds + 1, StartAppAd.showAdRequests);
    }

    /**
     * Only the process's start counts: a second activity started meanwhile does not reach the
     * Opener, and a start after every activity stopped does.
     */
    @Test
    public void onlyTheProcessStartReachesTheOpener() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertMainReopenedOnce();

        first.pause().stop();
        second.pause().stop();
        first.start();
        assertMainReopenedOnce();
    }
}
