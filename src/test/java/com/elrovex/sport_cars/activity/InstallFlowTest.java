/*
 * Walks the install flow screen by screen with the shipped settings. The download screen asks for
 * storage, prepares the pack from the assets and then opens installation. Installation extracts
 * both archives and opens the rate screen, where the rating decides between the store and
 * launching the com.mojang.minecraftpe package. The tests share the Screens helpers, so every
 * click idles the main looper and starts made during setup are dropped.
 */
package com.elrovex.sport_cars.activity;

import static com.elrovex.sport_cars.Screens.click;
import static com.elrovex.sport_cars.Screens.idleUntil;
import static com.elrovex.sport_cars.Screens.nextStarted;
import static com.elrovex.sport_cars.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.elrovex.sport_cars.R;
import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstallFlowTest {

    @Test
    public void downloadAsksForStorageFirst() {
        DownloadActivity download = start(DownloadActivity.class);
        click(download, R.id.btnDownload);

        // Without the storage permission, the click only requests it, with request code 1.
        assertEquals(1, shadowOf(download).getLastRequestedPermission().requestCode);
        // The tag stays download, so no preparation has started.
        assertEquals("download", download.findViewById(R.id.btnDownload).getTag());
    }

    /** The pack is in the assets: its preparation counts to 100%, then Install opens the next screen. */
    @Test
    public void downloadPreparesThePackThenOpensInstall() throws Exception {
        // The permission is granted before the screen starts, so the click skips the request and
        // begins preparing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadActivity download = start(DownloadActivity.class);
        Button button = download.findViewById(R.id.btnDownload);
        click(download, R.id.btnDownload);
        // The button is disabled while the pack is being prepared and enabled again when that is
        // done.
        assertFalse(button.isEnabled());

        idleUntil(button::isEnabled);
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.progressDownload)).getProgress());
        // When preparation is done, the same button is relabelled install, and its next click
        // opens installation instead.
        assertEquals(download.getString(R.string.install), button.getText().toString());
        click(download, R.id.btnDownload);
        assertEquals(InstallationActivity.class.getName(), nextStarted(download));
    }

    /**
     * Both archives are extracted under games/com.mojang, folders included where the archive lists
     * only files, a file already there is kept, temp.zip is deleted, and the rate screen opens; an
     * interstitial that fails to load gives way to StartApp.
     */
    @Test
    public void installExtractsBothArchivesThenRates() throws Exception {
        File mojang = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");
        File existing = new File(mojang, "resource_packs/cars_rp/manifest.json");
        existing.getParentFile().mkdirs();
        // A file placed before installing; extraction must keep its contents.
        Files.write(existing.toPath(), "kept".getBytes());
        // Starting main first lets the process-start app-open ad and its StartApp fallback happen
        // before the count below, so the +1 belongs to the installation screen.
        start(MainActivity.class);
        int ads = StartAppAd.showAdRequests;

        InstallationActivity install = start(InstallationActivity.class);
        // The screen's interstitial fails to load here, so StartApp is asked once.
        assertEquals(ads + 1, StartAppAd.showAdRequests);
        Button button = install.findViewById(R.id.btnInstallation);
        click(install, R.id.btnInstallation);
        // The button becomes enabled again only after a successful install.
        idleUntil(button::isEnabled);

        assertTrue(new File(mojang, "behavior_packs/cars_bp/manifest.json").isFile());
        assertEquals("kept", new String(Files.readAllBytes(existing.toPath())));
        // temp.zip is removed from both pack folders after extraction.
        assertFalse(new File(mojang, "behavior_packs/temp.zip").exists());
        assertFalse(new File(mojang, "resource_packs/temp.zip").exists());
        assertEquals(100, ((ProgressBar) install.findViewById(R.id.progressDownload)).getProgress());
        assertEquals(RateActivity.class.getName(), nextStarted(install));
        // Once the install is done, clicking again also opens the rate screen.
        click(install, R.id.btnInstallation);
        assertEquals(RateActivity.class.getName(), nextStarted(install));
    }

    /**
     * A pack folder that can't be made, as a file stands in its place, can't be counted or written:
     * the other archive is still extracted, and the install is not reported as done.
     */
    @Test
    public void unwritablePackFolderFailsAloneAndIsNotReportedAsDone() throws Exception {
        File mojang = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");
        mojang.mkdirs();
        // A plain file named behavior_packs blocks creation of that folder.
        Files.write(new File(mojang, "behavior_packs").toPath(), "in the way".getBytes());
        InstallationActivity install = start(InstallationActivity.class);
        click(install, R.id.btnInstallation);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The resource pack is still extracted even though the other archive fails.
        assertTrue(new File(mojang, "resource_packs/cars_rp/manifest.json").isFile());
        assertFalse(install.findViewById(R.id.btnInstallation).isEnabled());
        // No screen is opened after a failed install.
        assertNull(shadowOf(install).getNextStartedActivity());
    }

    /** A rating reveals the button; without Minecraft it installs it from the store, with it opens it. */
    @Test
    public void ratingRevealsButtonForMinecraft() {
        RateActivity rate = start(RateActivity.class);
        Button button = rate.findViewById(R.id.btnOpenInstall);
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(3f);

        // A rating of 3 reveals the button without starting anything.
        assertEquals(View.VISIBLE, button.getVisibility());
        // With no launcher activity for com.mojang.minecraftpe installed, the label offers to
        // install it.
        assertEquals(rate.getString(R.string.installapp), button.getText().toString());
        assertNull(shadowOf(rate).getNextStartedActivity());
        click(rate, R.id.btnOpenInstall);
        // The click opens a market URI for that package.
        assertEquals("market://details?id=com.mojang.minecraftpe", shadowOf(rate).getNextStartedActivity().getDataString());

        ComponentName minecraft = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(rate.getPackageManager()).addActivityIfNotPresent(minecraft);
        // Registers a launcher activity for the package, so the screen finds it installed.
        shadowOf(rate.getPackageManager()).addIntentFilterForActivity(minecraft, launcher);
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(2f);
        // The rating change rechecks the package, which is now found, and relabels the button
        // open.
        assertEquals(rate.getString(R.string.open), button.getText().toString());
        click(rate, R.id.btnOpenInstall);
        // The click launches the registered activity.
        assertEquals(minecraft, shadowOf(rate).getNextStartedActivity().getComponent());
    }

    @Test
    public void highRatingOpensThisAppsStorePage() {
        RateActivity rate = start(RateActivity.class);
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(4f);

        // A rating of 4 opens this app's store page at once, without any button click.
        assertEquals("https://play.google.com/store/apps/details?id=com.elrovex.sport_cars", shadowOf(rate).getNextStartedActivity().getDataString());
    }
}
