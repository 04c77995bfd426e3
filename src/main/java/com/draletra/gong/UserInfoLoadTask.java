/*
 * Loads the logged-in user's profile in the background and fills the settings screen with it. The
 * progress bar runs from onPreExecute until onPostExecute. Counters are saved to preferences and
 * then read back into the text views. Both avatar views load the image for the stored userId. A
 * null result logs the user out.
 */
package com.draletra.gong;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class UserInfoLoadTask extends AsyncTask {
	@Override
	protected final Object doInBackground(Object aobj[]) {
		UserFunctions userfunctions = new UserFunctions();
		// With no stored token, no request is made and null is returned, which sends the user to
		// the login frame.
		String token = preferences.getString("token", null);
		JSONObject jsonobject = null;
		if (token != null) {
			jsonobject = userfunctions.getUserInfo(token);
		}
		return jsonobject;
	}

	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		settingsFragment.activity.progressBar.stopAnimation();
		super.onPostExecute(jsonobject);
		// Null covers both a missing token and a failed request. Either way the user is logged out
		// and the login frame is shown.
		if (jsonobject == null) {
			(new UserFunctions())
					.logOut(settingsFragment.rootView.getContext());
			settingsFragment.showLoginFrame();
		} else {
			android.content.SharedPreferences.Editor editor = preferences
					.edit();
			// Each counter starts at "0", so a false success flag stores zeros for all three.
			String s = "0";
			String s1 = "0";
			String s2 = "0";
			try {
				if (jsonobject.getBoolean("success")) {
					JSONObject jsonobject1 = jsonobject.getJSONObject("data");
					// Counters are read in the order like, star, reported. If total_star is
					// missing, the like count already read is kept while star and reported stay
					// "0".
					s1 = jsonobject1.getString("total_like");
					s = jsonobject1.getString("total_star");
					s2 = jsonobject1.getString("be_reported");
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			// The counters are written even when parsing failed, so older values are replaced.
			editor.putString("starCount", s);
			editor.putString("likeCount", s1);
			editor.putString("reportCount", s2);
			editor.apply();
			usernameView.setText(preferences.getString("username", "..."));
			// apply() has already updated the in-memory preferences, so these reads return the
			// values just stored. The defaults passed here match them.
			starCountView.setText(preferences.getString("starCount", s));
			likeCountView.setText(preferences.getString("likeCount", s1));
			reportCountView
					.setText(preferences.getString("reportCount", s2));
			UserFunctions userfunctions = new UserFunctions();
			ImageLoader imageloader = ImageLoader.getInstance();
			// The avatar URL is getAvatarUpdateUrl() + "/" + userId. A missing userId appends the
			// text null, because StringBuilder writes a null String that way.
			StringBuilder stringbuilder = (new StringBuilder()).append(
					UserFunctions.getAvatarUpdateUrl()).append("/");
			String s3 = preferences.getString("userId", null);
			imageloader.displayImage(stringbuilder.append(s3).toString(),
					settingsFragment.userAvatar);
			// The same URL is built a second time for the avatar button, so both views show one
			// image.
			ImageLoader imageloader1 = ImageLoader.getInstance();
			StringBuilder stringbuilder1 = (new StringBuilder()).append(
					UserFunctions.getAvatarUpdateUrl()).append("/");
			String s4 = preferences.getString("userId", null);
			imageloader1.displayImage(stringbuilder1.append(s4).toString(),
					settingsFragment.userAvatarButton);
		}
	}

	protected final void onPreExecute() {
		settingsFragment.activity.progressBar.startAnimation();
		super.onPreExecute();
	}

	UserInfoLoadTask(SettingsFragment settingsFragment,
			SharedPreferences preferences, TextView usernameView,
			TextView starCountView, TextView likeCountView, TextView reportCountView) {
		this.settingsFragment = settingsFragment;
		this.preferences = preferences;
		this.usernameView = usernameView;
		this.starCountView = starCountView;
		this.likeCountView = likeCountView;
		this.reportCountView = reportCountView;
	}

	final TextView likeCountView;
	final SettingsFragment settingsFragment;
	final SharedPreferences preferences;
	final TextView reportCountView;
	final TextView starCountView;
	final TextView usernameView;
}
