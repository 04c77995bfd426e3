/*
 * Background task that sends the given info string and the saved token to
 * UserFunctions.changeInfo, then reloads the user's avatar. The progress bar runs from
 * onPreExecute until onPostExecute. onPostExecute builds the avatar URL from getAvatarUpdateUrl
 * and the saved userId and loads it into two image views through the ImageLoader singleton.
 */
package com.draletra.gong;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import android.util.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.UserFunctions;

final class AvatarUpdateTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object params[]) {
        UserFunctions userFunctions = new UserFunctions();
        String token = preferences.getString("token", null);
        // With no saved token the server is not called and null is returned. onPostExecute never
        // reads the result, so the avatars are reloaded in either case.
        return token != null ? userFunctions.changeInfo(username, token) : null;
    }

    @Override
    protected final void onPostExecute(Object response) {
        fragment.activity.progressBar.stopAnimation();
        // If userId is not saved, getString returns null and string concatenation makes the URL
        // end in "/null".
        Log.e("MINH KHOA AVATAR", UserFunctions.getAvatarUpdateUrl() + "/" + preferences.getString("userId", null));
        ImageLoader.getInstance().displayImage(UserFunctions.getAvatarUpdateUrl() + "/" + preferences.getString("userId", null), fragment.userAvatar);
        ImageLoader.getInstance().displayImage(UserFunctions.getAvatarUpdateUrl() + "/" + preferences.getString("userId", null), fragment.userAvatarButton);
    }

    @Override
    protected final void onPreExecute() {
        fragment.activity.progressBar.startAnimation();
        super.onPreExecute();
    }

    AvatarUpdateTask(SettingsFragment settingsFragment, SharedPreferences sharedPreferences, String info, UserFunctions userFunctions) {
        fragment = settingsFragment;
        preferences = sharedPreferences;
        username = info;
        functions = userFunctions;
    }

    final SettingsFragment fragment;
    final SharedPreferences preferences;
    final String username;
    final UserFunctions functions;
}
