/*
 * Robolectric tests that seed hint keys with App.seen, start the app with App.start, then tap,
 * click and wait on its views and check what is shown and what is stored in App.prefs. The static
 * helpers read views of the given App's activity: shown and noHints check visibility, tap sends a
 * real touch pair, markedAt measures the page indicator from its pixels, and items and choose read
 * and pick entries of the newest AlertDialog. A second App.start inside a test checks what a fresh
 * start keeps from the run before it.
 */
package com.draletra.gong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.draletra.goong.R;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import global.GlobalClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import ui.Warning;

/** First-run help, hints and their reset, the online count and messages, the warning sound picker. */
@RunWith(RobolectricTestRunner.class)
public class TutorialSocketTest {

    /**
     * Looks the id up in the activity of the App passed in, so after a fresh App.start callers
     * must pass the new App; an id absent from the layout gives null.
     */
    static View view(App app, int id) {
        return app.activity.findViewById(id);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(App app, int id) {
        return view(app, id).getVisibility() == View.VISIBLE;
    }

    /** A finger's tap on a hint: down and up. */
    static void tap(App app, int id) throws Exception {
        // The events go straight to the hint view at (10, 10) in its own coordinates, skipping the
        // parents' touch routing.
        View v = view(app, id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up comes 80 ms after the down at the same point, so the pair reads as a tap rather
        // than a long press or a drag; the wait after it lets the hint's change settle before the
        // caller asserts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 10, 0));
        app.idle(700);
    }

    static void noHints(App app) {
        // The eight hint overlays of the long press, find, share and driving sequences; none may
        // be visible.
        for (int id : new int[]{R.id.helpLongPress, R.id.helpLongPressTwo, R.id.helpFindLocation, R.id.helpShare,
                R.id.helpShareTwo, R.id.helpDriving, R.id.helpDrivingTwo, R.id.helpDrivingThree}) {
            // The resource entry name is the failure message, so a failing run names the hint left
            // on screen.
            assertFalse(app.activity.getResources().getResourceEntryName(id), shown(app, id));
        }
    }

    /** The mean x of the indicator's pixels in the app's blue (its filled dot), -1 without any. */
    static int markedAt(App app) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        View v = view(app, R.id.indicator);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only under the native graphics mode that the indicator test
        // selects.
        v.draw(new Canvas(b));
        long sum = 0, n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                // The colour must match exactly, so blended edge pixels are left out of the mean.
                if (b.getPixel(x, y) == 0xFF088FD4) {
                    sum += x;
                    n++;
                }
            }
        }
        // Integer mean of the matching x values: pixels at x = 10, 11 and 12 give 33 / 3 = 11.
        return n == 0 ? -1 : (int) (sum / n);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstRunHelpPagesNoteAndAccept() throws Exception {
        App app = App.start();
        assertTrue(shown(app, R.id.help_fragment));
        assertTrue(shown(app, R.id.indicator));
        ViewPager pager = (ViewPager) view(app, R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The dot's position on the first page; above zero means a dot was found, and turning to
        // the next page must move it to the right.
        int first = markedAt(app);
        assertTrue(first > 0);
        pager.setCurrentItem(1);
        app.idle(300);
        assertTrue(markedAt(app) > first);
        // Skipping the pages leads to the note, which loads a bundled asset page; accepting it
        // closes the help and starts the first hint.
        app.click(R.id.skipBtn);
        WebView note = (WebView) view(app, R.id.contentNote);
        assertEquals("file:///android_asset/note.html", shadowOf(note).getLastLoadedUrl());
        app.click(R.id.acceptBtn);
        app.idle(500);
        assertFalse(shown(app, R.id.help_fragment));
        assertTrue(shown(app, R.id.helpLongPress));
        // The viewed flag is stored, so the second start below opens without the help pages.
        assertTrue(App.prefs().getBoolean("helpViewed", false));

        App again = App.start();
        assertFalse(shown(again, R.id.help_fragment));
    }

    @Test
    public void hintsShowInTurnAndOnlyOnce() throws Exception {
        // Only the help pages count as seen, so the hints run from the start.
        App.seen("helpViewed");
        App app = App.start();
        assertTrue(shown(app, R.id.helpLongPress));
        tap(app, R.id.helpLongPress);
        assertFalse(shown(app, R.id.helpLongPress));
        assertTrue(shown(app, R.id.helpLongPressTwo));
        tap(app, R.id.helpLongPressTwo);
        // After the two long-press hints none is left until a button is pressed.
        noHints(app);

        // Each button brings up its own hints, one after another as each is tapped away.
        app.click(R.id.findBtn);
        assertTrue(shown(app, R.id.helpFindLocation));
        tap(app, R.id.helpFindLocation);
        noHints(app);

        app.click(R.id.shareBtn);
        assertTrue(shown(app, R.id.helpShare));
        tap(app, R.id.helpShare);
        assertTrue(shown(app, R.id.helpShareTwo));
        tap(app, R.id.helpShareTwo);
        noHints(app);

        app.click(R.id.driverBtn);
        assertTrue(shown(app, R.id.helpDriving));
        tap(app, R.id.helpDriving);
        assertTrue(shown(app, R.id.helpDrivingTwo));
        tap(app, R.id.helpDrivingTwo);
        assertTrue(shown(app, R.id.helpDrivingThree));
        tap(app, R.id.helpDrivingThree);
        noHints(app);

        // A fresh start shows no hint, and pressing the three buttons again brings none back, so
        // each sequence is kept as seen.
        App again = App.start();
        noHints(again);
        for (int id : new int[]{R.id.findBtn, R.id.shareBtn, R.id.driverBtn}) {
            again.click(id);
            noHints(again);
        }
    }

    @Test
    public void resetTutorialShowsTheHintsAgain() throws Exception {
        // Every hint sequence starts as seen, so nothing shows until the reset.
        App.seen("helpViewed", "helpLongPress", "helpFindLocation", "helpShare", "helpDriving");
        App app = AccountTest.openSettings();
        noHints(app);
        // Resetting closes the settings panel and shows the long-press hint again, while the help
        // pages stay marked as viewed.
        app.click(R.id.resetTurorial);
        app.idle(500);
        assertFalse(shown(app, R.id.setting_fragment));
        assertTrue(shown(app, R.id.helpLongPress));
        assertTrue(App.prefs().getBoolean("helpViewed", false));
        tap(app, R.id.helpLongPress);
        tap(app, R.id.helpLongPressTwo);
        // The find hint returns too, so the reset covers the button hints and not only the first
        // sequence.
        app.click(R.id.findBtn);
        assertTrue(shown(app, R.id.helpFindLocation));
    }

    @Test
    public void onlineCountAndMessages() throws Exception {
        App.seen("helpViewed", "helpLongPress");
        final App app = App.start();
        final TextView online = (TextView) view(app, R.id.onlineCount);
        // a second client joins: the stand-in sends every client the new count, the app shows it
        final AtomicInteger seen = new AtomicInteger();
        // forceNew makes the socket.io client open its own connection instead of sharing one
        // already open to the same host, so the app and this test count as two clients.
        IO.Options own = new IO.Options();
        own.forceNew = true;
        Socket other = IO.socket(GlobalClass.getSocketHostname(), own);
        other.on("countOnline", new Emitter.Listener() {
            public void call(Object... args) {
                // The count arrives as an Integer in the event's first argument; the listener
                // keeps only the latest.
                seen.set((Integer) args[0]);
            }
        });
        other.connect();
        // At least two means both the app and this client are counted; that value is the baseline
        // n, so with n = 2 the app must read "2 Trực tuyến".
        app.until(() -> seen.get() >= 2);
        final int n = seen.get();
        app.until(() -> online.getText().toString().equals(n + " Trực tuyến"));
        // Each message posted to the server's socket route must come back as a toast in the app,
        // in the order sent.
        App.post("/socket/message", null, "message", "Đường Láng đang ngập");
        app.until(() -> "Đường Láng đang ngập".equals(app.lastToast()));
        App.post("/socket/message", null, "message", "Cầu Chương Dương thông thoáng");
        app.until(() -> "Cầu Chương Dương thông thoáng".equals(app.lastToast()));

        // paused, the app leaves: the other client sees one fewer, and messages do not reach the app
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing the activity drops the app from the count, so with n = 2 the other client sees
        // 1.
        instrumentation.callActivityOnPause(app.activity);
        app.until(() -> seen.get() == n - 1);
        // The toast count must be the same before and after a message sent while paused, so
        // nothing was shown.
        int toasts = app.toasts.size();
        App.post("/socket/message", null, "message", "Không ai nghe");
        app.idle(1000);
        assertEquals(toasts, app.toasts.size());
        // Resuming brings the count back to n; when the other client then leaves, the app shows n
        // - 1.
        instrumentation.callActivityOnResume(app.activity);
        app.until(() -> seen.get() == n);
        other.disconnect();
        app.until(() -> online.getText().toString().equals((n - 1) + " Trực tuyến"));
    }

    /**
     * Makes the parent folders and writes three bytes; the test checks only names, so the content
     * does not matter.
     */
    static void write(File f) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{1, 2, 3});
        out.close();
    }

    /**
     * Each entry's toString, in adapter order, as the dialog lists it.
     */
    static List<String> items(AlertDialog dialog) {
        List<String> names = new ArrayList<String>();
        ListAdapter a = dialog.getListView().getAdapter();
        for (int i = 0; i < a.getCount(); i++) names.add(a.getItem(i).toString());
        return names;
    }

    /**
     * Acts on the newest dialog, so each choice works on the list the previous choice opened; a
     * name not listed gives index -1, which no row has.
     */
    static void choose(App app, String name) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        int i = items(dialog).indexOf(name);
        // performItemClick runs the list's item click listener as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
        app.idle(200);
    }

    @Test
    public void warningSoundPicker() throws Exception {
        // Two sound files and a text file inside a folder, and one sound file at the storage root.
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Nhac/coi.mp3"));
        write(new File(root, "Nhac/chuong.ogg"));
        write(new File(root, "Nhac/ghichu.txt"));
        write(new File(root, "tit.mp3"));
        App.seen("helpViewed", "helpLongPress");
        App app = App.start();
        app.click(R.id.setting_notification);
        ListView rows = (ListView) view(app, R.id.list_item_notification);
        // Searches the warning rows for the one with code TD; the loop assumes some row has that
        // code.
        int jam = 0;
        while (!"TD".equals(((Warning) rows.getAdapter().getItem(jam)).getCode())) jam++;
        // getChildAt counts only rows on screen, so the adapter position is shifted by the first
        // visible one.
        rows.getChildAt(jam - rows.getFirstVisiblePosition()).performClick();
        app.idle(200);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Chọn âm thanh cảnh báo", shadowOf(dialog).getTitle().toString());
        // The root lists the folder and the loose sound file.
        assertTrue(items(dialog).containsAll(java.util.Arrays.asList("Nhac", "tit.mp3")));
        choose(app, "Nhac");
        List<String> inFolder = items(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Up", inFolder.get(0));
        // Inside the folder three entries: Up first, then the two sound files, so the text file is
        // not offered.
        assertEquals(3, inFolder.size());
        assertTrue(inFolder.containsAll(java.util.Arrays.asList("coi.mp3", "chuong.ogg")));
        // Up goes back to the root list, where the loose file shows again.
        choose(app, "Up");
        assertTrue(items(ShadowAlertDialog.getLatestAlertDialog()).contains("tit.mp3"));
        choose(app, "Nhac");
        choose(app, "chuong.ogg");
        // The chosen path is stored under a key built from the warning's code; the CA key stays
        // unset, so only the tapped type changes.
        assertEquals(new File(root, "Nhac/chuong.ogg").getPath(), App.prefs().getString("musicWARNING-TD", null));
        assertEquals(null, App.prefs().getString("musicWARNING-CA", null));
    }
}
