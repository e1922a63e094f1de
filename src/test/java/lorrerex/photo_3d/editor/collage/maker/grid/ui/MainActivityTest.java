/*
 * Tests MainActivity across several areas: the more-apps grid loaded from the catalog, the
 * one-time install report and its flag in shared preferences, and the banner or its placeholder.
 * It also covers the media permission gate on the storage buttons, the store and screen links, and
 * the exit dialog. serve starts a server that records every request as path, space, body, then
 * answers list requests with three apps and all other requests with the given status. posts
 * filters that record by path so tests can count and inspect the forms sent to each endpoint.
 * Buttons are found by their visible text, and started screens are read from the shadow's queue.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilezo.lib.ui.AppAdsActivity;
import com.brilezo.lib.utils.DWIConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.TestSupport;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.grid.ImageSelectionActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.grid_3d.GridSelectionActivity;
import utils.AppConstants;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The dispatcher matches only LIST, so the install post gets the fallback answer along with
     * any other path.
     */
    private static final String LIST = "/Admin/api/getAppListByCategoryId.php";
    private static final String INSTALL = "/Admin/api/AppDownloadInfo.php";

    private MockWebServer server;
    // "path body" of each request, in arrival order
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    // Serves three home-screen apps and answers the install post with installStatus.
    private void serve(final String installStatus) throws Exception {
        server = TestSupport.catalogServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each request is recorded on the server's thread before it is answered, and its
                // body is read once, because reading consumes it.
                requests.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().equals(LIST)) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"result\":[" + app("Sky Notes", "skynotes")
                            + "," + app("Pebble Timer", "pebbletimer") + "," + app("Lantern", "lantern") + "]}");
                }
                // Every non-list request, including the install post, gets installStatus. "1" is
                // used where the flag is expected and "0" where it must stay unset.
                return new MockResponse().setBody("{\"status\":\"" + installStatus + "\",\"message\":\"m\"}");
            }
        });
    }

    private static String app(String name, String pkg) {
        return "{\"app_name\":\"" + name + "\",\"app_icon\":\"\",\"package_name\":\"com.example." + pkg + "\"}";
    }

    private List<String> posts(String path) {
        // Example: with LIST, the entry "/Admin/api/getAppListByCategoryId.php
        // cat_id=13&app_acc_id=28" yields "cat_id=13&app_acc_id=28". The trailing space in the
        // prefix stops a path from matching a longer path that starts with it.
        return requests.stream().filter(r -> r.startsWith(path + " ")).map(r -> r.substring(path.length() + 1))
                .collect(Collectors.toList());
    }

    private static String installFlag() {
        // Reads the same preferences file and key that DWIConst uses; null means the install has
        // not been flagged.
        return RuntimeEnvironment.getApplication().getSharedPreferences(DWIConst.PRFS_NAME, Context.MODE_PRIVATE)
                .getString(DWIConst.PRFS_INSTALLED, null);
    }

    private static void tap(MainActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches without regard to case and by substring, so the exact
        // comparison below picks "Grid" rather than "3D Grid". The first exact match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static String started(MainActivity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next started screen. It throws if nothing was started or the intent has no component.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String banner(MainActivity activity) {
        // Joins the visibility codes of the ad view, the placeholder and ad_view_placeholder so
        // that one assertion compares all three.
        return activity.findViewById(R.id.adView).getVisibility() + " " + activity.findViewById(R.id.placeholder).getVisibility()
                + " " + activity.findViewById(R.id.ad_view_placeholder).getVisibility();
    }

    // Runs the main looper for a while, for answers whose effect is that nothing happens.
    private static void settle() throws InterruptedException {
        // Fifteen passes of about 20 ms each give background work roughly 300 ms to post
        // something. There is no condition, so this only shows that nothing happened within that
        // window.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void gridFillsFromTheCatalogAndAnAppOpensItsStorePage() throws Exception {
        serve("1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.moreAppGrid);
        // Three children mean the list answer has been bound to the grid.
        TestSupport.idleUntil(() -> grid.getChildCount() == 3);

        assertEquals("[cat_id=13&app_acc_id=28]", posts(LIST).toString());
        assertEquals("Pebble Timer", ((TextView) grid.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        // Tapping the second cell should open the store page for that cell's package.
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.pebbletimer", store.getDataString());
    }

    @Test
    public void installIsPostedOnceAndFlaggedOnSuccess() throws Exception {
        serve("1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The flag is written only after the server answers "1".
        TestSupport.idleUntil(() -> installFlag() != null);
        assertEquals("yes", installFlag());
        String form = posts(INSTALL).get(0);
        // Only the start of the form is checked: the URL-encoded app name, with spaces as %20,
        // followed by the beginning of the icon field.
        assertTrue(form, form.startsWith("app_name=Photo%203D%20Collage%20Maker&app_icon=%2F9j%2F"));
        assertTrue(form, form.endsWith("&package_name=lorrerex.photo_3d.editor.collage.maker.grid&app_acc_id=28"));

        // A flagged install is not posted again
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second list post shows that the second launch has made its startup requests, and
        // settle then gives any install post time to arrive.
        TestSupport.idleUntil(() -> posts(LIST).size() == 2);
        settle();
        assertEquals(1, posts(INSTALL).size());
    }

    @Test
    public void failedInstallIsNotFlaggedAndPostsAgainOnTheNextLaunch() throws Exception {
        serve("0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // With status "0", settle lets any late write land before the test checks that the flag
        // stays unset.
        TestSupport.idleUntil(() -> posts(INSTALL).size() == 1);
        settle();
        assertNull(installFlag());

        Robolectric.buildActivity(MainActivity.class).setup();
        // A second install post on relaunch shows that the missing flag is what triggers the
        // report.
        TestSupport.idleUntil(() -> posts(INSTALL).size() == 2);
    }

    @Test
    public void bannerShowsWhenLoadedAndTheImagePlaceholderWhenNot() {
        MainActivity loaded = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With Robolectric's default active network, the ad view is shown and both placeholders
        // are hidden.
        assertEquals(View.VISIBLE + " " + View.GONE + " " + View.GONE, banner(loaded));

        // A null active network makes the next launch show only the image placeholder.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE + " " + View.VISIBLE + " " + View.GONE, banner(failed));
    }

    @Test
    public void storageButtonsAskForTheMediaPermissionWhileItIsMissing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keeping the previous request shows that each button raises a new request instead of
        // leaving the old one in place.
        Object previous = null;
        for (String text : new String[]{"Album", "Grid", "3D Grid"}) {
            tap(activity, text);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertNotSame(text, previous, request);
            assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
            assertEquals(25, request.requestCode);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Either nothing was started or only an intent without a component, so no app screen
            // opens while the permission is missing.
            assertTrue(text, next == null || next.getComponent() == null);
            previous = request;
        }
    }

    @Test
    public void storageButtonsOpenTheirScreensOnceGranted() {
        // The permission is granted before launch, so the buttons go straight to their screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, "Album");
        assertEquals(MyAlbumActivity.class.getName(), started(activity));
        tap(activity, "Grid");
        // peek leaves the intent queued so that started can still read it. The Grid screen gets a
        // maximum of 9 as a string extra.
        assertEquals("9", shadowOf(activity).peekNextStartedActivity().getStringExtra(AppConstants.EXTRA_MAX_COUNT));
        assertEquals(ImageSelectionActivity.class.getName(), started(activity));
        tap(activity, "3D Grid");
        assertEquals(GridSelectionActivity.class.getName(), started(activity));
        // Granting the permission up front means no request was ever made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void moreAppsAndRateOpenTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, "More Apps");
        assertEquals(AppAdsActivity.class.getName(), started(activity));
        // Rate opens the store page for this app's own package name.
        tap(activity, "Rate");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=lorrerex.photo_3d.editor.collage.maker.grid", rate.getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative answer closes the dialog and keeps the activity open; idle lets the
        // dismissal run.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive answer finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
