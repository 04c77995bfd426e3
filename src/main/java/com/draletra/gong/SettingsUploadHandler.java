/*
 * Handles the server reply to an upload started from settings. Both callbacks stop the progress
 * animation and end with a toast. On success, the body is parsed as JSON, and any message field
 * replaces the default upload-error text. When success is true, the data string goes to the
 * settings avatar for GALLERY_AVATAR_REQUEST, or to the new marker's image otherwise.
 */
package com.draletra.gong;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JSONParser;

final class SettingsUploadHandler extends AsyncHttpResponseHandler {
	final StartActivity activity;
	final int type;
	/**
	 * This is the default toast text, kept unless the server's reply carries a message field.
	 */
	String errorMessage = "Có lỗi xảy ra trong quá trình tải lên";
	
	SettingsUploadHandler(StartActivity activity, int type){
		super();
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] body, final Throwable e) {
		activity.progressBar.stopAnimation();
		activity.toast.setText(errorMessage);
		activity.toast.show();
	}

	@Override
	public final void onSuccess(int status, Header[] headers, byte[] body) {
		activity.progressBar.stopAnimation();
		
		InputStream is = new ByteArrayInputStream(body);
		JSONParser jsonParser = new JSONParser();
		String json = jsonParser.convertInputStreamToString(is);
		
		try {
			JSONObject result = new JSONObject(json);
			if(result.has("message"))
				errorMessage = result.getString("message");
			// A missing success key throws JSONException. The catch logs it, and the toast still
			// shows whatever message was read before that.
			if(result.getBoolean("success")){
				// This test is the reverse of MapUploadHandler's: only GALLERY_AVATAR_REQUEST
				// updates the avatar, and every other type sets the marker image.
				if(type == StartActivity.GALLERY_AVATAR_REQUEST)
					((SettingsFragment)activity.settingsFragment).updateAvatar(result.getString("data")); //Upload avatar in settings
				else
					((MapsFragment)activity.mapFragment).setImageCapture(result.getString("data")); //Upload image in new marker
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		activity.toast.setText(errorMessage);
		activity.toast.show();
	}
}
