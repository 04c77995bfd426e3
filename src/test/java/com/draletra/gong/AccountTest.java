/*
 * Drives the account flows of the settings panel end to end through App, which runs the app under
 * Robolectric against a backend process on loopback. Most tests first seed that backend directly
 * with App.post or upload (accounts, markers, likes, reports, avatars) and seed the preferences
 * file with the keys a login keeps. Each test then opens the panel with openSettings, types into
 * and taps views, and waits with until for a toast or a view's text. Results are checked on screen
 * and again against the backend or the preferences afterwards. The backend lives for the whole
 * JVM, so usernames carry a System.nanoTime() suffix to stay unique across tests.
 */
package com.draletra.gong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import org.robolectric.fakes.BaseCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletra.goong.R;
import com.facebook.Session;

import global.GlobalClass;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Accounts in the settings panel: log in, Facebook, my account, sign up, avatar, password, log out, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /** Starts past the first-run help with the settings panel open. */
    static App openSettings() throws Exception {
        // Marking both hints seen before start keeps the first-run help from covering the panel;
        // the visibility check makes every test fail here if the avatar border no longer opens
        // settings.
        App.seen("helpViewed", "helpLongPress");
        App app = App.start();
        app.click(R.id.avatarBorder);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.setting_fragment).getVisibility());
        return app;
    }

    /** Registers at the stand-in; the reply holds username, userId, email and token. */
    static JSONObject register(String prefix) throws Exception {
        // backend() must run before post, since it starts the process once and sets the
        // GlobalClass hostname that post builds its URL from.
        App.backend();
        // A prefix such as "an" becomes "an" plus the current nanosecond count, and the email
        // reuses that name, so repeated runs never collide with an existing account.
        String user = prefix + System.nanoTime();
        return App.post("/register", null, "username", user, "email", user + "@example.com", "password", "secret1");
    }

    /** The keys LoginTask stores. */
    static void loggedIn(JSONObject account) throws Exception {
        // commit writes synchronously, so the panel opened afterwards already sees a logged-in
        // account without going through the login form.
        App.prefs().edit().putBoolean("isLoggedIn", true).putString("username", account.getString("username"))
                .putString("userId", account.getString("userId")).putString("email", account.getString("email"))
                .putString("token", account.getString("token")).commit();
    }

    static void type(App app, int id, String text) {
        ((EditText) app.activity.findViewById(id)).setText(text);
    }

    static void tapAndSee(final App app, int id, final String toast) throws Exception {
        // The count is taken before the tap so that an identical toast shown earlier cannot
        // satisfy the wait; it holds only once a new toast arrived and the latest one matches.
        int seen = app.toasts.size();
        app.click(id);
        app.until(() -> app.toasts.size() > seen && toast.equals(app.lastToast()));
    }

    /** A real small PNG of one colour. */
    static File png(int color) throws Exception {
        // PNG is lossless, so the centre pixel that shows reads back equals color exactly.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = File.createTempFile("pick", ".png");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    static boolean shows(ImageView v, int color) {
        Drawable d = v.getDrawable();
        // Returning false while the view holds no bitmap yet lets until keep polling instead of
        // failing on a drawable still loading.
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == color;
    }

    @Test
    public void logInWithUsernameAndPassword() throws Exception {
        final String user = register("an").getString("username");
        final App app = openSettings();
        type(app, R.id.etxUsername_Login, user);
        type(app, R.id.etxPassword_Login, "wrong1");
        // A wrong password must leave the login form up and no account view shown.
        tapAndSee(app, R.id.btnLogin, "Sai tên đăng nhập hoặc mật khẩu");
        assertNotNull(app.activity.findViewById(R.id.etxUsername_Login));
        assertNull(app.activity.findViewById(R.id.useTxt));

        type(app, R.id.etxPassword_Login, "secret1");
        tapAndSee(app, R.id.btnLogin, "Đăng nhập thành công");
        // The success toast can come before the account view is swapped in, so the username is
        // waited for separately.
        app.until(() -> user.equals(app.text(R.id.useTxt)));
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.changPassBtn).getVisibility());
        assertTrue(App.prefs().getBoolean("isLoggedIn", false));
    }

    @Test
    public void logInWithFacebook() throws Exception {
        String fbId = "fb" + System.nanoTime();
        Session.setStandInUser(fbId, "Lan Phương", fbId + "@example.com");
        final App app = openSettings();
        // Recording the count lets the check below require the first toast after the tap to be the
        // success one, not just any later toast.
        int seen = app.toasts.size();
        app.click(R.id.loginFB);
        app.until(() -> "Lan Phương".equals(app.text(R.id.useTxt)));
        assertEquals("Đăng nhập thành công", app.toasts.get(seen));
        // The change-password button is expected to stay hidden for an account that logged in
        // through Facebook.
        assertEquals(View.GONE, app.activity.findViewById(R.id.changPassBtn).getVisibility());
        assertNotNull(App.prefs().getString("token", null));
        // the stand-in now holds the account made from the Facebook profile
        assertEquals(fbId + "@example.com", App.post("/login/facebook", null, "facebook_id", fbId).getString("email"));
    }

    @Test
    public void facebookProfileWithoutEmailIsRefused() throws Exception {
        Session.setStandInUser("fb" + System.nanoTime(), "Không Thư", null);
        final App app = openSettings();
        // A profile without an email must end in the error toast with the login form kept and no
        // token or login flag written.
        tapAndSee(app, R.id.loginFB, "Có lỗi xảy ra trong quá trình đăng nhập, vui lòng thử lại");
        assertNotNull(app.activity.findViewById(R.id.etxUsername_Login));
        assertNull(App.prefs().getString("token", null));
        assertFalse(App.prefs().getBoolean("isLoggedIn", false));
    }

    @Test
    public void myAccountShowsNameCountsAndAvatar() throws Exception {
        JSONObject me = register("binh");
        String token = me.getString("token");
        // Two markers by this user; another user likes both and reports m2 once, so the panel is
        // expected to show 2 star points, 2 likes and 1 report.
        String m1 = App.post("/markers", token, "type", "CA", "name", "Chốt công an", "lat", "21.02", "lng", "105.84")
                .getJSONObject("data").getString("_id");
        String m2 = App.post("/markers", token, "type", "TD", "name", "Tắc đường", "lat", "21.03", "lng", "105.85")
                .getJSONObject("data").getString("_id");
        String other = App.newUser("chi");
        App.post("/markers/" + m1 + "/like", other);
        App.post("/markers/" + m2 + "/like", other);
        App.post("/reports", other, "marker_id", m2, "type", "EMPTY");
        // The uploaded file's reference is stored as this user's avatar before the app starts, so
        // the panel has to fetch and decode it.
        App.post("/me", token, "avatar", upload(token, png(Color.BLUE)));
        // Logging in only after all seeding means the panel's first load already sees the final
        // counts.
        loggedIn(me);
        final App app = openSettings();
        final ImageView avatar = (ImageView) app.activity.findViewById(R.id.avatarImage);
        final ImageView button = (ImageView) app.activity.findViewById(R.id.avatarBtn);
        // Counts and both avatar views load asynchronously, so all three are awaited together
        // before the remaining texts are read.
        app.until(() -> "2".equals(app.text(R.id.txtStarPoint)) && shows(avatar, Color.BLUE) && shows(button, Color.BLUE));
        assertEquals(me.getString("username"), app.text(R.id.useTxt));
        assertEquals("2", app.text(R.id.txtLiked));
        assertEquals("1", app.text(R.id.txtReport));
    }

    @Test
    public void brokenSessionLogsOutToTheLoginForm() throws Exception {
        // logged in on the device, but no token kept: the account view gives way to the login form
        App.prefs().edit().putBoolean("isLoggedIn", true).putString("username", "cu").commit();
        final App app = openSettings();
        // The login form appearing is the sign that the account view gave up; the keys are then
        // checked gone.
        app.until(() -> app.activity.findViewById(R.id.btnLogin) != null);
        assertFalse(App.prefs().contains("isLoggedIn"));
        assertFalse(App.prefs().contains("username"));
    }

    @Test
    public void signUp() throws Exception {
        final String user = "dung" + System.nanoTime();
        final App app = openSettings();
        // Switching to sign-up and back must restore the login form before the real sign-up
        // starts.
        app.click(R.id.btnSignup_Login);
        app.click(R.id.btnLogin_Signup);
        assertNotNull(app.activity.findViewById(R.id.etxUsername_Login));
        app.click(R.id.btnSignup_Login);
        type(app, R.id.etxUsername_Signup, user);
        type(app, R.id.etxEmail_Signup, user + "@example.com");
        type(app, R.id.etxPassword_Signup, "matkhau1");
        type(app, R.id.etxPasswordConfirm_Signup, "matkhau1");
        tapAndSee(app, R.id.btnSignup, "Đăng ký thành công");
        app.until(() -> user.equals(app.text(R.id.useTxt)));
        // Logging in directly at the backend confirms the account was stored with the typed
        // password.
        assertTrue(App.post("/login", null, "username", user, "password", "matkhau1").getBoolean("success"));
    }

    @Test
    public void signUpFormChecks() throws Exception {
        String taken = register("em").getString("username");
        final App app = openSettings();
        app.click(R.id.btnSignup_Login);
        type(app, R.id.etxUsername_Signup, "giang" + System.nanoTime());
        type(app, R.id.etxPassword_Signup, "matkhau1");
        type(app, R.id.etxPasswordConfirm_Signup, "matkhau1");
        // Each tap fixes the previous problem and leaves exactly one other, so each toast pins a
        // single check: here the email is still empty.
        tapAndSee(app, R.id.btnSignup, "Vui lòng điền đầy đủ thông tin.");
        type(app, R.id.etxEmail_Signup, "giang@example.com");
        type(app, R.id.etxPasswordConfirm_Signup, "matkhau2");
        // All fields are filled now but the confirmation differs.
        tapAndSee(app, R.id.btnSignup, "Mật khẩu không trùng nhau.");
        type(app, R.id.etxUsername_Signup, taken);
        type(app, R.id.etxPasswordConfirm_Signup, "matkhau1");
        // The form passes locally, so the taken username is refused by the backend.
        tapAndSee(app, R.id.btnSignup, "Tên đăng nhập đã tồn tại");
        assertNotNull(app.activity.findViewById(R.id.btnSignup));
        assertFalse(App.prefs().getBoolean("isLoggedIn", false));
    }

    @Test
    public void changeAvatarFromTheGallery() throws Exception {
        loggedIn(register("hoa"));
        final App app = openSettings();
        // The avatar view exists only once the account view has loaded.
        app.until(() -> app.activity.findViewById(R.id.avatarImage) != null);
        app.click(R.id.avatarImage);
        assertEquals("Thêm ảnh", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_dialog)).getText().toString());
        // Row 1 must start an image capture; no result is delivered for it, only the intent is
        // checked.
        app.pick(1);
        ShadowActivity.IntentForResult camera = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        app.click(R.id.avatarImage);
        app.pick(0);
        ShadowActivity.IntentForResult gallery = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        // Answering the gallery request with a red PNG's file Uri makes the app upload it and show
        // it in both avatar views.
        shadowOf(app.activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(Color.RED))));
        final ImageView avatar = (ImageView) app.activity.findViewById(R.id.avatarImage);
        final ImageView button = (ImageView) app.activity.findViewById(R.id.avatarBtn);
        app.until(() -> shows(avatar, Color.RED) && shows(button, Color.RED));
        // contains rather than lastToast, since other toasts may follow the upload one.
        assertTrue(app.toasts.contains("Tải ảnh lên thành công"));
    }

    @Test
    public void unreadablePickedImageIsNotUploaded() throws Exception {
        loggedIn(register("khanh"));
        final App app = openSettings();
        app.until(() -> app.activity.findViewById(R.id.avatarImage) != null);
        app.click(R.id.avatarImage);
        app.pick(0);
        ShadowActivity.IntentForResult gallery = shadowOf(app.activity).getNextStartedActivityForResult();
        // a content Uri whose row gives no file path
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver answers the picked Uri with this cursor, so no file path can be
        // read for it.
        shadowOf(app.activity.getContentResolver()).setCursor(picked, new BaseCursor() {});
        shadowOf(app.activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A fixed wait is enough here: the check is only that the last toast is the processing
        // error.
        app.idle(300);
        assertEquals("Không thể xử lý dữ liệu đã lựa chọn", app.lastToast());
    }

    @Test
    public void changePassword() throws Exception {
        final JSONObject me = register("lam");
        loggedIn(me);
        final App app = openSettings();
        app.until(() -> me.getString("username").equals(app.text(R.id.useTxt)));
        app.click(R.id.changPassBtn);
        // Opening change-password and tapping back must return to the account view.
        app.click(R.id.btnLogin_Changepass);
        assertNotNull(app.activity.findViewById(R.id.useTxt));
        app.click(R.id.changPassBtn);
        type(app, R.id.oldPassword, "secret1");
        type(app, R.id.newPassword, "moi12345");
        type(app, R.id.newPasswordConfirm, "moi12345");
        tapAndSee(app, R.id.btnChangepass, "Đổi mật khẩu thành công");
        String user = me.getString("username");
        // The old password must now be refused and the new one accepted by the backend.
        assertFalse(App.post("/login", null, "username", user, "password", "secret1").getBoolean("success"));
        assertTrue(App.post("/login", null, "username", user, "password", "moi12345").getBoolean("success"));
    }

    @Test
    public void changePasswordFormChecks() throws Exception {
        loggedIn(register("minh"));
        final App app = openSettings();
        app.click(R.id.changPassBtn);
        type(app, R.id.oldPassword, "secret1");
        // Only the old password filled: the fill-everything message.
        tapAndSee(app, R.id.btnChangepass, "Yêu cầu nhập đầy đủ thông tin");
        type(app, R.id.newPassword, "moi12345");
        type(app, R.id.newPasswordConfirm, "khac1234");
        // New password and confirmation differ.
        tapAndSee(app, R.id.btnChangepass, "Mật khẩu không trùng nhau.");
        type(app, R.id.oldPassword, "sai12345");
        type(app, R.id.newPasswordConfirm, "moi12345");
        // Local checks pass, so the wrong old password is refused by the backend.
        tapAndSee(app, R.id.btnChangepass, "Mật khẩu cũ không đúng");
    }

    @Test
    public void logOutKeepsTheSettings() throws Exception {
        final JSONObject me = register("nga");
        loggedIn(me);
        // Non-account settings set before logout must survive it.
        App.prefs().edit().putBoolean("warningOn", false).putInt("distance", 300).commit();
        final App app = openSettings();
        app.until(() -> me.getString("username").equals(app.text(R.id.useTxt)));
        app.click(R.id.logoutBtn);
        assertNotNull(app.activity.findViewById(R.id.etxUsername_Login));
        assertNull(app.activity.findViewById(R.id.useTxt));
        // Every one of the five account keys must be removed, not merely reset.
        for (String key : new String[]{"isLoggedIn", "token", "userId", "username", "email"}) {
            assertFalse(key, App.prefs().contains(key));
        }
        assertFalse(App.prefs().getBoolean("warningOn", true));
        assertEquals(300, App.prefs().getInt("distance", 0));
        // helpViewed was set by openSettings and also has to stay.
        assertTrue(App.prefs().getBoolean("helpViewed", false));
    }

    @Test
    public void shareTheApp() throws Exception {
        final App app = openSettings();
        app.click(R.id.shareAppBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.title_dialog)).getText().toString().startsWith("Chia sẻ"));
        // Row 3 starts a chooser; the wrapped intent is an ACTION_SEND whose text ends with the
        // configured hostname plus "/s/install".
        app.pick(3);
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Cùng chia sẻ tình hình giao thông với tôi trên bản đồ giao thông, cài ứng dụng tại đường dẫn sau: " + GlobalClass.getHostname() + "/s/install",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Uploads a file as the app's own upload does (multipart part "file") and returns its reference. */
    static String upload(String token, File f) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST; the token goes as the raw Authorization
        // header.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(GlobalClass.getHostname() + "/api/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz");
        java.io.OutputStream out = c.getOutputStream();
        // The multipart body is built by hand with the fixed boundary xyz: one part named file,
        // the PNG bytes, then the closing boundary with its two trailing dashes.
        out.write("--xyz\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n".getBytes("UTF-8"));
        out.write(java.nio.file.Files.readAllBytes(f.toPath()));
        out.write("\r\n--xyz--\r\n".getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes Scanner return the whole response as one token, and the reference
        // is read from its data field.
        return new JSONObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("data");
    }
}
