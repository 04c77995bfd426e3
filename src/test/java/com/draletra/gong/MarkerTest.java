/*
 * Drives the marker details panel end to end under Robolectric, so a maintainer can see which
 * panel text, toast, dialog or backend record each user action must produce. Each test posts
 * markers, comments and likes through App helpers with the token made before it, starts the app at
 * the marker's position and taps the marker on the map. It then checks panel texts, toasts,
 * dialogs, started intents and the marker record that App.get returns. The app is not logged in
 * unless a test calls App.login, which is how the login checks are reached. open() first closes
 * any panel already shown, so it also serves to reload the panel after a state change. Conditions
 * are awaited with app.until, fixed delays with app.idle.
 */
package com.draletra.gong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;

import global.GlobalClass;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import widgets.MyItem;

/** A marker's details panel and what a user does in it: like/good, bad, comment, report, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MarkerTest {
    /**
     * Set by startAt; every helper that reads views or the map goes through it, so they can be
     * used only after startAt has run.
     */
    App app;
    /**
     * Token of the user created before each test; marker() and the direct App.post calls act as
     * this user, and App.login(token) hands the same token to the app.
     */
    String token;

    /**
     * Runs before every test: marks the two help keys as seen through App.seen, calls App.backend,
     * then creates a user from the prefix "mk", which is why the author line later matches mk
     * followed by digits.
     */
    @Before
    public void helpSeen() throws Exception {
        App.seen("helpViewed", "helpLongPress");
        App.backend();
        token = App.newUser("mk");
    }

    /** Puts a marker at the stand-in (as another user would have) and returns its id. */
    private String marker(String type, String name, double lat, double lng, String description) throws Exception {
        // Coordinates go as strings built by concatenation, e.g. 21.023 becomes "21.023"; the new
        // marker's id is read from data._id of the response.
        return App.post("/markers", token, "type", type, "name", name, "lat", "" + lat, "lng", "" + lng,
                "description", description).getJSONObject("data").getString("_id");
    }

    /**
     * Cast from the activity's mapFragment field; valid only once startAt has set app.
     */
    private MapsFragment maps() {
        return (MapsFragment) app.activity.mapFragment;
    }

    /** Starts the app with my position at lat/lng and waits until the marker with this id is on the map. */
    private MyItem startAt(double lat, double lng, final String id) throws Exception {
        app = App.start();
        app.moveTo(lat, lng, 0);
        // app.item(id) stays null until the map holds the posted marker, so this waits on that
        // condition instead of a fixed time, then idles one more second before returning the item.
        app.until(() -> app.item(id) != null);
        app.idle(1000);
        return app.item(id);
    }

    /** A finger tap on the map at (x, y) of the frame on screen, then the double-tap timeout passes. */
    private void tap(float x, float y) throws Exception {
        app.frame();
        long t = SystemClock.uptimeMillis();
        // Both events share down time t and the up follows 50 ms later, well under the long-press
        // timeout, so the map sees a tap.
        maps().mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        maps().mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.idle(600);
    }

    private void tapMarker(MyItem m) throws Exception {
        PointF p = maps().mapView.getProjection().toPixels(m.getPoint(), null);
        // The tap lands 15 px above the projected point of the marker's position, not exactly on
        // it.
        tap(p.x, p.y - 15);
    }

    /** Taps the marker and waits for the panel to fill in with its name. */
    private void open(MyItem m, final String name) throws Exception {
        // An open panel is closed with a map tap first, so reopening the same marker reloads its
        // details; the wait then needs the title to equal name, so a panel left over for another
        // marker does not pass.
        if (panelShown()) {
            tap(180, 100);
            app.idle(700);
        }
        tapMarker(m);
        app.until(() -> app.text(R.id.tooltip_title).equals(name));
    }

    /**
     * The panel counts as shown only when its container is VISIBLE; INVISIBLE and GONE both count
     * as closed.
     */
    private boolean panelShown() {
        return app.activity.findViewById(R.id.marker_info_fragment).getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private void type(int id, String s) {
        ((EditText) app.activity.findViewById(id)).setText(s);
    }

    /** The marker as the stand-in holds it now. */
    private static JSONObject held(String id) throws Exception {
        // Reads the marker through App.get and returns its data object, so assertions check what
        // the backend stored rather than what the panel shows.
        return App.get("/markers/" + id).getJSONObject("data");
    }

    /**
     * Works on the most recent AlertDialog; its custom view is cast to EditText and filled only
     * when typed is non-null, so null suits dialogs that only confirm. The positive button is
     * clicked and 300 ms pass.
     */
    private void answer(String typed) throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (typed != null) {
            ((EditText) shadowOf(d).getView()).setText(typed);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle(300);
    }

    @Test
    public void tappingAMarkerShowsItsDetailsAndAMapTapClosesThem() throws Exception {
        String id = marker("CMR", "Camera Hàng Bài", 21.0230, 105.8520, "Mở cửa 24h");
        // Two comments from different users and one like exist before the app starts, so the panel
        // has to load them when the marker opens.
        App.post("/markers/" + id + "/comments", token, "content", "Có camera");
        App.post("/markers/" + id + "/comments", App.newUser("other"), "content", "Đi chậm thôi");
        App.post("/markers/" + id + "/like", token);
        open(startAt(21.0230, 105.8520, id), "Camera Hàng Bài");
        assertTrue(panelShown());
        // The like was posted with token, but the app was never logged in here, so the count shows
        // it while the button still offers Thích.
        assertEquals("1", app.text(R.id.likeCount));
        assertEquals("Thích", app.text(R.id.btnLikeText));
        assertEquals("Mở cửa 24h", app.text(R.id.descriptionMarker));
        assertEquals("Hàng Bài, Hoàn Kiếm, Hà Nội", app.text(R.id.address));
        // The author line carries the user name from setup and a relative time of either vừa xong
        // or a number of seconds.
        assertTrue(app.text(R.id.authorShare), app.text(R.id.authorShare).matches("Chia sẻ bởi mk\\d+ - (vừa xong|\\d+ giây trước)"));
        assertEquals("2", app.text(R.id.commentCount));
        app.click(R.id.commentBtn);
        ListView comments = (ListView) app.activity.findViewById(R.id.contentComments);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.frameComment).getVisibility());
        // Comments are listed in posting order, so index 1 is the other user's comment; getView
        // with a null convertView builds that row from the adapter without scrolling the list.
        View second = comments.getAdapter().getView(1, null, comments);
        assertEquals("Đi chậm thôi", ((TextView) second.findViewById(R.id.description)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.time)).getText().toString().matches("vừa xong|\\d+ giây trước"));

        // A tap away from the marker closes the panel; the extra 700 ms lets the close finish
        // before the check.
        tap(180, 100);
        app.idle(700);
        assertFalse(panelShown());

        // closed while its details still load: the progress bar stops
        maps().markerInfoFragment.onOpen(app.item(id));
        maps().markerInfoFragment.close();
        app.idle(700);
        assertFalse(app.busy());
    }

    @Test
    public void detailsFallBackToLookedUpAddressAndDefaultsAndCloseBySwipeOrBack() throws Exception {
        // This CA marker has an empty description, no comments and no stored address, so the panel
        // shows coordinates with six decimals, which arrive later and are awaited.
        String far = marker("CA", "Chốt công an", 22.5, 104.5, "");
        String near = marker("GTD", "Giới hạn 50", 22.505, 104.5, "Đoạn đèo");
        MyItem item = startAt(22.5, 104.5, far);
        open(item, "Chốt công an");
        app.until(() -> app.text(R.id.address).equals("22.500000, 104.500000"));
        assertEquals("Chưa có mô tả", app.text(R.id.descriptionMarker));
        assertEquals("0", app.text(R.id.commentCount));
        // For this type the like button reads Đúng and a bad button exists; the GTD marker below
        // reads Thích.
        assertEquals("Đúng", app.text(R.id.btnLikeText));
        assertNotNull(app.activity.findViewById(R.id.btnBad));

        View root = maps().markerInfoFragment.rootView;
        long t = SystemClock.uptimeMillis();
        // A drag down the panel root from y 10 to y 200 within 60 ms is the swipe that closes it.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 180, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 180, 200, 0));
        app.idle(700);
        assertFalse(panelShown());

        // near lies 0.005 degrees north of far, and app.item already finds it without moving the
        // map.
        open(app.item(near), "Giới hạn 50");
        assertEquals("Đoạn đèo", app.text(R.id.descriptionMarker));
        assertEquals("Thích", app.text(R.id.btnLikeText));
        // The back key is the third way to close the panel.
        app.activity.onBackPressed();
        app.idle(700);
        assertFalse(panelShown());
    }

    @Test
    public void likeAndGoodFollowTheStandInAndNeedLogin() throws Exception {
        String cam = marker("CMR", "Camera Ba Đình", 21.0340, 105.8140, "");
        String jam = marker("TD", "Kẹt xe", 21.0300, 105.8140, "");
        // Another user's like makes the starting count 1.
        App.post("/markers/" + cam + "/like", App.newUser("other"));
        MyItem item = startAt(21.0340, 105.8140, cam);
        open(item, "Camera Ba Đình");
        // Still logged out: the click only shows the login toast and the button text is unchanged.
        app.click(R.id.btnLike);
        assertEquals("Bạn cần đăng nhập để sử dụng chức năng này", app.lastToast());
        assertEquals("Thích", app.text(R.id.btnLikeText));

        App.login(token);
        // Reopened after App.login so the panel is loaded again for the logged-in user.
        open(item, "Camera Ba Đình");
        app.click(R.id.btnLike);
        app.until(() -> app.text(R.id.btnLikeText).equals("Bỏ thích"));
        // Reopening reloads the count: the other user's like plus this one give 2.
        open(item, "Camera Ba Đình");
        assertEquals("2", app.text(R.id.likeCount));
        app.click(R.id.btnLike);
        app.until(() -> app.text(R.id.btnLikeText).equals("Thích"));
        // After unliking, the backend's like_count is back to 1, the other user's like.
        assertEquals(1, held(cam).getInt("like_count"));

        open(app.item(jam), "Kẹt xe");
        assertEquals("Đúng", app.text(R.id.btnLikeText));
        // A TD marker shows the good button instead; its toggle moves the same like_count field
        // the like button does.
        app.click(R.id.btnGood);
        app.until(() -> app.text(R.id.btnLikeText).equals("Bỏ đúng"));
        assertEquals(1, held(jam).getInt("like_count"));
        app.click(R.id.btnGood);
        app.until(() -> app.text(R.id.btnLikeText).equals("Đúng"));

        // with the server gone a like fails: the error shows and the progress bar stops
        open(item, "Camera Ba Đình");
        // The hostname is switched just before the click, so only the like request goes to that
        // address.
        GlobalClass.setHostname("http://127.0.0.1:9");
        app.click(R.id.btnLike);
        // Waits for the busy state to clear rather than a fixed time; the connection error must
        // then be the latest toast.
        app.until(() -> !app.busy());
        assertEquals("Lỗi kết nối, vui lòng thử lại", app.lastToast());
    }

    @Test
    public void badAsksForAReasonAndToggles() throws Exception {
        App.login(token);
        String id = marker("NH", "Ổ gà", 21.0680, 105.8187, "");
        open(startAt(21.0680, 105.8187, id), "Ổ gà");
        app.click(R.id.btnBad);
        // A reason made only of spaces is refused, so blank input counts as empty; btnBad is
        // clicked again to get a new dialog.
        answer("   ");
        assertEquals("Vui lòng nhập lý do", app.lastToast());
        app.click(R.id.btnBad);
        assertEquals("Lý do thông tin này sai?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answer("Đã sửa xong");
        // A non-blank reason marks the marker as wrong and the button turns to Bỏ sai.
        app.until(() -> app.text(R.id.btnBadText).equals("Bỏ sai"));
        app.click(R.id.btnBad);
        // Taking the mark back also asks for a reason before the button returns to Sai.
        answer("Nhầm");
        app.until(() -> app.text(R.id.btnBadText).equals("Sai"));
    }

    @Test
    public void commentNeedsLoginAndThreeCharactersThenAppearsInTheList() throws Exception {
        String id = marker("CMR", "Camera Thanh Xuân", 20.9937, 105.8149, "");
        MyItem item = startAt(20.9937, 105.8149, id);
        open(item, "Camera Thanh Xuân");
        app.click(R.id.commentBtn);
        // Typed while logged out, so the submit is refused for login before length is looked at.
        type(R.id.inputContentComment, "Có phạt");
        app.click(R.id.btnSubmitComment);
        assertEquals("Bạn cần đăng nhập để bình luận", app.lastToast());

        App.login(token);
        open(item, "Camera Thanh Xuân");
        // Two characters fall below the three-character minimum.
        type(R.id.inputContentComment, "ok");
        app.click(R.id.btnSubmitComment);
        assertEquals("Nội dung bình luận phải có ít nhất 3 ký tự", app.lastToast());
        type(R.id.inputContentComment, "Có phạt");
        app.click(R.id.btnSubmitComment);
        app.until(() -> "Đã gửi bình luận".equals(app.lastToast()));
        app.until(() -> app.text(R.id.commentCount).equals("1"));
        // A sent comment clears the input; with the count at 1 it is row 0 of the list.
        assertEquals("", app.text(R.id.inputContentComment));
        ListView comments = (ListView) app.activity.findViewById(R.id.contentComments);
        assertEquals("Có phạt", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.description)).getText().toString());
        // the list is scrolled 33 px when filled: the one comment's text still shows
        app.click(R.id.commentBtn);
        app.idle(600);
        // getGlobalVisibleRect returns true only when some part of the row's text is on screen.
        assertTrue(comments.getChildAt(0).findViewById(R.id.description).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void reportOptionsSendTheirKindAndTheStandInAppliesThem() throws Exception {
        String id = marker("CMR", "Camera Quận 10", 10.7727, 106.6679, "");
        MyItem item = startAt(10.7727, 106.6679, id);
        open(item, "Camera Quận 10");
        app.click(R.id.btnReport);
        // Logged out, the report button only shows the login toast.
        assertEquals("Bạn cần đăng nhập để sử dụng chức năng này", app.lastToast());

        App.login(token);
        open(item, "Camera Quận 10");
        app.click(R.id.btnReport);
        // The report menu is a custom dialog with its title in title_dialog; app.pick chooses an
        // option by index.
        assertEquals("Báo cáo sai thông tin", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_dialog)).getText().toString());
        // Option 0 asks to confirm that the place does not exist; answer(null) confirms without
        // typing.
        app.pick(0);
        assertEquals("Bạn có chắc chắn địa điểm này không tồn tại?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(null);
        app.until(() -> "Cảm ơn bạn đã báo cáo".equals(app.lastToast()));
        app.click(R.id.btnReport);
        app.pick(1);
        answer(null);
        // Option 1 ends with the same thank-you toast, so the wait looks for a second occurrence
        // in the toast list; the last toast already matches.
        app.until(() -> app.toasts.lastIndexOf("Cảm ơn bạn đã báo cáo") > app.toasts.indexOf("Cảm ơn bạn đã báo cáo"));

        app.click(R.id.btnReport);
        app.pick(3);
        // Option 3 renames the place: an empty name is refused and the busy state must not stay
        // on.
        answer("");
        app.until(() -> "Tên địa điểm không được để trống".equals(app.lastToast()));
        assertFalse(app.busy());
        app.click(R.id.btnReport);
        app.pick(3);
        answer("Camera Ba Tháng Hai");
        app.until(() -> "Đã cập nhật tên địa điểm".equals(app.lastToast()));
        // A non-empty name is stored by the backend as the marker's name.
        assertEquals("Camera Ba Tháng Hai", held(id).getString("name"));

        app.click(R.id.btnReport);
        // Option 2 moves the marker: the move pin shows, and recentring the map brings up the
        // changeMarker form.
        app.pick(2);
        assertEquals("Di chuyển bản đồ để chọn vị trí", app.lastToast());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.moveMarker).getVisibility());
        maps().mapView.setCenter(new LatLng(10.7740, 106.6690));
        app.idle(500);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.changeMarker).getVisibility());
        type(R.id.descriptionReport, "Ở góc đường");
        app.click(R.id.btnChangeMarker);
        app.until(() -> "Đã cập nhật vị trí địa điểm".equals(app.lastToast()));
        assertEquals(View.GONE, app.activity.findViewById(R.id.changeMarker).getVisibility());
        // lng_lat holds longitude at index 0 and latitude at index 1; both must match the new
        // centre within 1e-4.
        JSONArray at = held(id).getJSONArray("lng_lat");
        assertEquals(106.6690, at.getDouble(0), 1e-4);
        assertEquals(10.7740, at.getDouble(1), 1e-4);
    }

    @Test
    public void shareOffersFourWaysEachCarryingTheLinkAndScreenshot() throws Exception {
        // far from every place the stand-in knows: no stored address, the panel looks it up
        String id = marker("CMR", "Camera Nha Trang", 12.2388, 109.1967, "");
        open(startAt(12.2388, 109.1967, id), "Camera Nha Trang");
        app.until(() -> app.text(R.id.address).equals("12.238800, 109.196700"));
        // Name, a dash, the address line as shown, then a link built from the hostname, /s/m/ and
        // the marker id.
        String text = "Camera Nha Trang - 12.238800, 109.196700\nChi tiết: " + GlobalClass.getHostname() + "/s/m/" + id;
        String[] ways = {"Facebook", "Tin nhắn Facebook", "Tin nhắn SMS", "Email"};
        for (int i = 0; i < 4; i++) {
            // The share dialog is opened again for each way, and its list entry at i is checked
            // against ways before it is picked.
            app.click(R.id.btnShareFb);
            ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
            assertEquals(ways[i], list.getAdapter().getItem(i));
            app.pick(i);
            Intent started = shadowOf(app.activity).getNextStartedActivity();
            // Some ways start a chooser that wraps the send intent in EXTRA_INTENT and others
            // start it directly; both cases end with the send intent.
            Intent send = Intent.ACTION_CHOOSER.equals(started.getAction())
                    ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            // Way 2, SMS, carries the text in sms_body with an smsto: data string; the other three
            // carry text, a subject and a screenshot file that must not be empty.
            if (i == 2) {
                assertEquals("smsto:", send.getDataString());
                assertEquals(text, send.getStringExtra("sms_body"));
            } else {
                assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
                assertEquals("Chia sẻ địa điểm", send.getStringExtra(Intent.EXTRA_SUBJECT));
                Uri shot = send.getParcelableExtra(Intent.EXTRA_STREAM);
                assertTrue(new File(shot.getPath()).length() > 0);
            }
        }
    }
}
