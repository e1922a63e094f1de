/*
 * Shared fixtures for the Robolectric tests. catalogServer binds a MockWebServer to the host and
 * port in the catalog.url system property, registerMediaStore installs MediaStoreProvider,
 * writePhoto writes small solid-colour JPEGs, and idleUntil polls while draining the main looper.
 * The caller owns both the server and the files: it must set answers or a dispatcher before the
 * code under test makes requests, and it must shut the server down afterwards. idleUntil is how
 * tests wait for results that background threads post back to the main looper.
 */
package lorrerex.photo_3d.editor.collage.maker.grid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;
import okhttp3.mockwebserver.MockWebServer;

/**
 * What the tests share: the catalog served on the app's catalog setting, the media-store
 * stand-in, photo files, and waiting for work that finishes on the main looper.
 */
public class TestSupport {

    /**
     * A server on the address the app's catalog setting (catalog.url) names; the caller queues
     * its answers and shuts it down.
     */
    public static MockWebServer catalogServer() throws IOException {
        // catalog.url must be set as a system property for the test run, because URI.create throws
        // NullPointerException on a missing value.
        URI uri = URI.create(System.getProperty("catalog.url"));
        MockWebServer server = new MockWebServer();
        // Binding to the exact configured host and port lets the app reach this server without
        // changing its settings. start fails if the port is still taken, so every test must shut
        // its server down before the next one starts.
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
        return server;
    }

    public static void registerMediaStore() {
        // Robolectric installs the provider under the "media" authority, so content resolver
        // queries for MediaStore URIs in this process go to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Writes a solid-colour JPEG photo and returns it; its folder is its album.
     */
    public static File writePhoto(File dir, String name, int color) throws IOException {
        // mkdirs returns false when the folder already exists and its result is ignored. A folder
        // that cannot be created shows up as the FileNotFoundException from the stream below.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG is lossy even at quality 100, so decoded pixels need not match color exactly.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // Closing in finally releases the file handle even when compress throws.
            out.close();
        }
        return file;
    }

    public static File writePhoto(File dir, String name) throws IOException {
        return writePhoto(dir, name, Color.RED);
    }

    /**
     * Runs the main looper until the condition holds, giving background threads (network,
     * AsyncTask) time; fails after ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // Each pass drains the looper before checking, so a condition that pending tasks already
        // satisfy returns without sleeping. The deadline is tested only after a failed check, so
        // the condition always gets one last evaluation.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // The 20 ms pause gives background threads time to post their results before the
                // next drain, so the loop does not spin.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
