/*
 * Runs CopyAssetsTask and DownloadTask directly against their screens, covering cases the shipped
 * settings never reach. Each test starts a task and waits with idleUntil for the screen's own
 * completion signal: an enabled button on success or a toast on failure. It then checks the files
 * under external storage. The download tests serve bytes from a local HttpServer, so no outside
 * network is used.
 */
package com.elrovex.sport_cars;

import static com.elrovex.sport_cars.Screens.idleUntil;
import static com.elrovex.sport_cars.Screens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.elrovex.sport_cars.activity.DownloadActivity;
import com.elrovex.sport_cars.activity.InstallationActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The tasks' branches that the shipped settings (state 4, pack in the assets) don't take. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private static byte[] asset(InstallationActivity context, String path) throws Exception {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = context.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /**
     * Copies an asset folder under the storage root, skipping the framework's images, sounds and
     * webkit; a file that can't be written is not reported as copied.
     */
    @Test
    public void copyAssetsCopiesFolderButNotFrameworkAssets() throws Exception {
        InstallationActivity install = start(InstallationActivity.class);
        Button button = install.findViewById(R.id.btnInstallation);

        new CopyAssetsTask(install).execute("behavior_packs");
        // The button becomes enabled when the copy finishes, and that is the only completion
        // signal used here.
        idleUntil(button::isEnabled);
        // The task keeps the storage root that it saw first.
        File root = new File(CopyAssetsTask.externalDirPath);
        assertArrayEquals(asset(install, "behavior_packs/cars_bp.zip"), Files.readAllBytes(new File(root, "behavior_packs/cars_bp.zip").toPath()));

        new CopyAssetsTask(install).execute("images");
        idleUntil(button::isEnabled);
        // images is one of the skipped framework folders, so nothing may be created for it.
        assertFalse(new File(root, "images").exists());

        File copy = new File(root, "behavior_packs/cars_bp.zip");
        copy.delete();
        // A directory now stands where the copied file must be written, so the next copy fails for
        // that file.
        copy.mkdir();
        new CopyAssetsTask(install).execute("behavior_packs");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The directory is removed before the assertions, so the cleanup happens even if they
        // fail.
        copy.delete();
        assertEquals(install.getString(R.string.fileNotFound), ShadowToast.getTextOfLatestToast());
        // A failed copy leaves the button disabled.
        assertFalse(button.isEnabled());
    }

    /** Each URL is saved as temp.zip in the games/com.mojang folder of the same index. */
    @Test
    public void downloadSavesEachUrlInItsFolder() throws Exception {
        DownloadActivity download = start(DownloadActivity.class);
        byte[] pack = "a pack's bytes".getBytes();
        // Port 0 lets the system pick a free loopback port, and the second 0 asks for the default
        // backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The response length is exact, so the client reads precisely these bytes.
            exchange.sendResponseHeaders(200, pack.length);
            exchange.getResponseBody().write(pack);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/pack.zip";
            // The same URL is passed twice: index 0 goes to behavior_packs and index 1 to
            // resource_packs, as the assertions below check.
            new DownloadTask(download).execute(url, url);
            idleUntil(download.findViewById(R.id.btnDownload)::isEnabled);
        } finally {
            // The server is stopped in finally, so a timeout in idleUntil still frees the port.
            server.stop(0);
        }
        File root = Environment.getExternalStorageDirectory();
        assertArrayEquals(pack, Files.readAllBytes(new File(root, "games/com.mojang/behavior_packs/temp.zip").toPath()));
        assertArrayEquals(pack, Files.readAllBytes(new File(root, "games/com.mojang/resource_packs/temp.zip").toPath()));
        assertEquals("100%", ((TextView) download.findViewById(R.id.progressText)).getText().toString());
    }

    /** A download that fails is not reported as done: the screen keeps its Download button. */
    @Test
    public void failedDownloadIsNotReportedAsDone() throws Exception {
        DownloadActivity download = start(DownloadActivity.class);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // No context is registered, so every request gets a 404 and the download fails.
        server.start();
        try {
            new DownloadTask(download).execute("http://localhost:" + server.getAddress().getPort() + "/missing.zip");
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            server.stop(0);
        }
        assertEquals(download.getString(R.string.fileNotFound), ShadowToast.getTextOfLatestToast());
        assertEquals("download", download.findViewById(R.id.btnDownload).getTag());
    }
}
