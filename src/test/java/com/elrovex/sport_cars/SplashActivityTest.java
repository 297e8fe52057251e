/*
 * Drives SplashActivity through its age dialog and the consent form that may follow it. The tests
 * check the StartApp setup, which consent choice is stored, and whether ad requests carry the
 * non-personalized flag. They also check that the splash always ends by starting MainActivity and
 * finishing. Each test answers dialogs by clicking the latest AlertDialog, so the order in which
 * the splash shows them matters.
 */
package com.elrovex.sport_cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.elrovex.sport_cars.activity.MainActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Sets the StartApp statics to the opposite of what the splash should leave, so
        // splashAsksAgeAndSetsUpStartApp proves that the splash itself changes them.
        StartAppSDK.appId = null;
        StartAppAd.autoInterstitial = true;
        StartAppAd.splash = true;
    }

    private static void clickLatestDialog(int button) {
        // Idling afterwards runs anything the click queued on the main thread before the test
        // checks the results.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the splash screen, answers its age dialog with OK, and returns the splash. */
    private SplashActivity answerAge() {
        SplashActivity splash = Screens.start(SplashActivity.class);
        assertEquals("Your age", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        return splash;
    }

    private void assertProceededToMain(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private boolean personalConsentSaved() {
        // The key has to match the one the splash writes; false is returned when nothing was
        // stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref consent pers", false);
    }

    @Test
    public void splashAsksAgeAndSetsUpStartApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        // setup() alone runs create, start and resume, and that must be enough to show the age
        // dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(context.getString(R.string.adv_id), StartAppSDK.appId);
        assertFalse(StartAppAd.autoInterstitial);
        assertFalse(StartAppAd.splash);
    }

    /**
     * First run: the consent form asks; a personalized choice is saved and the ad request stays
     * plain.
     */
    @Test
    public void personalizedChoiceIsSavedAndLeadsToMain() {
        SplashActivity splash = answerAge();
        // After the age answer, the latest dialog is the consent form, and its positive button
        // picks personalized ads.
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);

        assertTrue(personalConsentSaved());
        assertProceededToMain(splash);
        // No network extras means the requests carry no npa flag.
        assertTrue(SplashActivity.buildAdRequestRespectingConsent(context).networkExtras.isEmpty());
    }

    /**
     * A non-personalized choice puts npa=1 for the AdMob adapter into the ad requests; once a status
     * is stored, the next start goes straight to the main screen.
     */
    @Test
    public void nonPersonalizedChoiceIsRespectedAndRemembered() {
        SplashActivity splash = answerAge();
        // The negative button picks non-personalized ads.
        clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);

        assertFalse(personalConsentSaved());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.e(context).b());
        assertProceededToMain(splash);
        assertEquals("1", SplashActivity.buildAdRequestRespectingConsent(context).networkExtras.get(AdMobAdapter.class).getString("npa"));

        // A second run with the status stored goes straight to main, and the latest dialog is
        // still the age dialog, so no consent form was shown.
        assertProceededToMain(answerAge());
        assertEquals("Your age", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** With personal consent stored no form is built, and the splash goes on to the main screen. */
    @Test
    public void storedPersonalConsentSkipsTheFormToMain() {
        // commit writes synchronously, so the value is stored before the splash reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref consent pers", true).commit();
        SplashActivity splash = answerAge();

        assertProceededToMain(splash);
        assertEquals("Your age", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
