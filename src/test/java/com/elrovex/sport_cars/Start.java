/*
 * Runs the app's real launch path without any assertions. It resolves the launcher activity from
 * the package's launch intent and starts it with that intent. It then prints the application
 * class, the activity, and the title and message of the latest alert dialog.
 */
package com.elrovex.sport_cars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, its host here: Robolectric creates the Application from the
 * manifest, this starts the launcher activity and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The class name comes from the manifest; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Expects the launcher to have shown an alert dialog during setup.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println(application.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName()
                + ": \"" + dialog.getTitle() + "\" - " + dialog.getMessage());
    }
}
