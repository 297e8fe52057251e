/*
 * Tests the app-open ad flow of the Statistika application and its Opener. It covers which
 * activity starts trigger the flow, what happens when no ad fills, and how a loaded ad is shown
 * and replaced. The first two tests watch the application's started-activity queue and the
 * StartApp request counter. The third builds its own Opener and feeds it ads by reflection.
 */
package com.elrovex.sport_cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elrovex.sport_cars.activity.MainActivity;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.w.a_2;
import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StatistikaTest {
    /**
     * Reads the starts recorded for the whole application rather than for a single activity.
     */
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    private void assertMainReopenedOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent reopened = application.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
        // This is exact equality: the reopen must carry both flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, reopened.getFlags());
        // A second start in the queue would mean the fallback ran twice.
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
        // Recorded before setup so that the later +1 counts only this start's StartApp request;
        // the counter is static, and other tests also raise it.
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
        // Two live activities still give only one reopen.
        assertMainReopenedOnce();

        first.pause().stop();
        second.pause().stop();
        // Restarting after every activity has stopped counts as a new start and reopens main
        // again.
        first.start();
        assertMainReopenedOnce();
    }

    /** An app-open ad as the SDK hands it over: it records the activity it is shown in. */
    private static class RecordedAd extends a_2 {
        /**
         * Both fields stay null until b runs, and a test reads a null callback as the ad never
         * having been shown.
         */
        Activity shownIn;
        l callback;

        @Override
        public void b(Activity activity, l callback) {
            shownIn = activity;
            this.callback = callback;
        }
    }

    /** Hands an ad to the Opener's pending load, as the SDK does when a load succeeds. */
    private static void loaded(Opener opener, RecordedAd ad) throws Exception {
        Field loadCallback = Opener.class.getDeclaredField("loadCallback");
        // Reads the private loadCallback field by reflection, so renaming that field breaks this
        // helper with NoSuchFieldException.
        loadCallback.setAccessible(true);
        ((a_2.a_3) loadCallback.get(opener)).c(ad);
    }

    /**
     * The ad that ON_START asked for is shown in the activity in front, also after another one was
     * destroyed; once it is dismissed, the next ad is only preloaded.
     */
    @Test
    public void loadedAdShowsInFrontAndDismissalOnlyPreloads() throws Exception {
        Opener opener = new Opener((Statistika) RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Destroying the first activity leaves the second as the one in front.
        first.pause().stop().destroy();

        RecordedAd ad = new RecordedAd();
        loaded(opener, ad);
        assertEquals(second, ad.shownIn);

        ad.callback.c();
        ad.callback.a();
        RecordedAd next = new RecordedAd();
        loaded(opener, next);
        // b never ran for the second ad, so it was kept rather than shown.
        assertNull(next.callback);
        assertTrue(opener.isAdAvailable());
    }
}
