/*
 * Drives the app on a simulated device from a step script, keeping its own back stack of activity
 * controllers. Each step acts on the showing dialog if there is one, else on the top screen.
 * settle then runs the main looper and either opens an in-app screen that was started, records a
 * pick request to answer later, or closes a finished screen and hands its result to the one below.
 * show prints what is visible and writes a picture of the screen and any dialog after every step.
 */
package lorrerex.photo_3d.editor.collage.maker.grid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import lorrerex.photo_3d.editor.collage.maker.grid.ui.MainActivity;

/**
 * The start (not part of the test run): opens the app at its launcher activity as a user would,
 * then walks the steps given in -Dsteps, separated by ";":
 * click:<text or view id> (in the dialog on top, else the screen), item:<view id>:<position>,
 * seek:<view id>:<progress>, type:<text> (into the dialog's field), grant (the user allows the
 * permissions asked for), pick:<file name> (answers the photo picker), back.
 * After each it prints the visible texts and writes target/start-<n>.png. Two photo albums are
 * put on the device, whose storage is mounted, first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * stack and requestCodes grow and shrink together: entry i is the code screen i was opened
     * with, and a negative code means no result is expected.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The pick request that left the app, answered by a pick step; it stays set after use, so a
     * later pick with no new request answers it again.
     */
    ShadowActivity.IntentForResult pendingPick;
    /**
     * The toast already printed, so each toast is printed once.
     */
    Toast lastToast;

    @Test
    public void start() throws Exception {
        TestSupport.registerMediaStore();
        // Storage is marked mounted before the photos are written under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        int[] colors = {Color.RED, Color.rgb(255, 152, 0), Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
        for (int i = 0; i < colors.length; i++) {
            // Photos 0 to 3 go into Holiday and 4 to 6 into Family.
            TestSupport.writePhoto(new File(pictures, i < 4 ? "Holiday" : "Family"), "photo" + i + ".jpg", colors[i]);
        }
        // -1: the first screen returns no result to anyone.
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        show(0, "start");
        // With no steps property only the start screen is shown and saved, as start-00.png.
        String steps = System.getProperty("steps", "");
        int n = 1;
        // Blank entries, such as one after a trailing ";", are skipped and take no number, so the
        // file numbers count the steps run.
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                run(step.trim());
                show(n++, step.trim());
            }
        }
    }

    Activity top() {
        // The live activity of the last controller; the stack is never empty after the first open.
        return stack.get(stack.size() - 1).get();
    }

    Dialog topDialog() {
        // Only the latest dialog counts, and only while it shows, so an older dialog still open
        // behind it is never found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    void open(Intent intent, int requestCode) throws Exception {
        if (!stack.isEmpty()) {
            // Pausing and stopping the current screen matches leaving it for a new one; settle
            // restarts it when the new one finishes.
            stack.get(stack.size() - 1).pause().stop();
        }
        // The class is loaded from the intent's component name, so only intents naming a class can
        // be opened here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the new screen through create, start, post-create, resume and visible.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
        settle();
    }

    /**
     * Lets background work land, opens the app's screens that were started and closes the ones
     * that finished, handing results back.
     */
    void settle() throws Exception {
        // About 1.5 seconds of real time, moving the main looper on 100 ms of simulated time a
        // round and sleeping 50 ms so that real background threads can post back.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Only one started activity is taken per settle; open settles again, which picks up any
        // further start.
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        if (started != null) {
            // An intent naming a class in the app's own package opens as a new screen; one with no
            // component or another package is only printed.
            if (started.intent.getComponent() != null && started.intent.getComponent().getPackageName().equals(top().getPackageName())) {
                open(started.intent, started.requestCode);
                // Returning here skips the finishing check, since the screen just opened is now
                // the top.
                return;
            }
            System.out.println("-> leaves the app: " + started.intent);
            if (Intent.ACTION_PICK.equals(started.intent.getAction())) {
                pendingPick = started;
            }
        }
        Activity activity = top();
        // The bottom screen is never popped, even when it is finishing.
        if (activity.isFinishing() && stack.size() > 1) {
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
            ActivityController<? extends Activity> previous = stack.get(stack.size() - 1);
            // A result goes back only if the closing screen was opened for one; receiveResult
            // matches the request by that screen's starting intent, so the screen below gets its
            // own request code.
            if (requestCode >= 0) {
                shadowOf(previous.get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            // restart then resume brings the screen below back to the front, and settle runs again
            // because the result may make it finish or start another screen.
            previous.restart().resume();
            settle();
        }
    }

    void run(String step) throws Exception {
        // At most three parts: the kind of step, its target and, for item and seek, a number.
        String[] parts = step.split(":", 3);
        // A showing dialog takes the step, just as it would take the user's touches.
        View root = topDialog() != null ? topDialog().getWindow().getDecorView() : top().getWindow().getDecorView();
        switch (parts[0]) {
            case "click":
                View view = find(root, parts[1]);
                // A click not matched in the dialog falls back to the screen behind it.
                if (view == null && topDialog() != null) {
                    view = find(top().getWindow().getDecorView(), parts[1]);
                }
                if (view == null) {
                    throw new AssertionError("nothing shows " + parts[1]);
                }
                // performClick runs the click listener directly, with no touch events.
                view.performClick();
                break;
            case "item":
                tap(find(root, parts[1]), Integer.parseInt(parts[2]));
                break;
            // setProgress moves the bar as a drag would, and the bar's change listener is told of
            // it.
            case "seek":
                ((SeekBar) find(root, parts[1])).setProgress(Integer.parseInt(parts[2]));
                break;
            // The text goes into the first shown EditText of the dialog, or of the screen when no
            // dialog shows.
            case "type":
                ((EditText) find(root, EditText.class)).setText(parts[1]);
                break;
            case "grant":
                // Grants exactly what the last request asked for; it only marks those permissions
                // granted, and nothing calls the activity back.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(shadowOf(top()).getLastRequestedPermission().requestedPermissions);
                break;
            case "pick":
                // Finds the file in the media store by the end of its path, so the answer carries
                // a content uri with the image's id.
                Cursor cursor = top().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, null, null, null);
                Uri picked = null;
                while (cursor.moveToNext()) {
                    // The last matching row wins; with no match, picked stays null and the result
                    // carries no data.
                    if (cursor.getString(1).endsWith("/" + parts[1])) {
                        picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
                    }
                }
                cursor.close();
                // Answers the request recorded in settle, so an earlier step must have started a
                // pick.
                shadowOf(top()).receiveResult(pendingPick.intent, Activity.RESULT_OK, new Intent().setData(picked));
                break;
            case "back":
                if (topDialog() != null) {
                    // Back goes to the dialog first when one shows.
                    topDialog().onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            default:
                throw new AssertionError("unknown step " + step);
        }
        // Every step ends with settle, so the next step and show see what it did.
        settle();
    }

    /**
     * Taps an item of a list as a finger would: an AdapterView's item click, or a touch on a
     * RecyclerView row.
     */
    void tap(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) list;
            // getChildAt takes an index among the visible children, so the first visible position
            // is subtracted; position is also passed as the item id.
            adapterView.performItemClick(adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()), position, position);
            return;
        }
        RecyclerView recycler = (RecyclerView) list;
        // Scroll, measure and layout at the current size so the row at position exists and has
        // bounds before it is touched.
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
        recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, and the
        // step then ends with a NullPointerException.
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the row's centre 10 ms apart, which a GestureDetector such as
        // RecyclerItemClickListener's reads as a tap.
        recycler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Rows with their own click listener are also clicked directly, so lists that listen
        // either way are served.
        if (row.hasOnClickListeners()) {
            row.performClick();
        }
    }

    View find(View view, Object what) {
        // A view not shown is never matched, and neither are its children.
        if (!view.isShown()) {
            return null;
        }
        // A Class matches by type; otherwise a TextView with exactly that text, or a view whose
        // id's entry name equals it, matches. getId() > 0 skips views without an id. The search is
        // depth first, and the first match in child order wins.
        if (what instanceof Class ? ((Class) what).isInstance(view)
                : (view instanceof TextView && ((TextView) view).getText().toString().equals(what))
                || (view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).equals(what))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gathers the non-empty texts of shown TextViews, depth first in child order.
     */
    void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    void show(int n, String step) throws Exception {
        View screen = top().getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(screen, texts);
        System.out.println("== " + n + " [" + step + "] " + top().getClass().getSimpleName() + ": " + texts);
        // Compared by identity, so a toast is printed once even when later steps show no new one.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The picture is taken at the decor view's size, which follows the screen set in the
        // configuration.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (topDialog() != null) {
            View dialog = topDialog().getWindow().getDecorView();
            texts.clear();
            texts(dialog, texts);
            System.out.println("   dialog: " + texts);
            // Darkens the captured screen before the dialog is drawn over it.
            canvas.drawColor(0x99000000);
            // Centred: a 300-pixel-wide dialog on the 720-pixel-wide screen is drawn from x = 210.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // Two digits, so start-00.png to start-99.png sort in step order; the target folder must
        // already exist, or the stream cannot be opened.
        File file = new File("target", String.format("start-%02d.png", n));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
