/*
 * Handles the server reply to an image upload. Both callbacks stop the activity's progress
 * animation and finish with a toast. On success, the body is read as JSON. If success is true, the
 * returned data string goes either to the new marker's image or to the settings avatar, depending
 * on the request type.
 */
package com.draletra.gong;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JSONParser;

final class MapUploadHandler extends AsyncHttpResponseHandler {
	final StartActivity activity;
	final int type;
	/**
	 * This is the default toast text. It is replaced by the server's message field whenever the
	 * reply has one, even when the upload succeeded.
	 */
	String errorMessage = "Có lỗi xảy ra trong quá trình tải lên";
	
	MapUploadHandler(StartActivity activity, int type){
		super();
		this.activity = activity;
		this.type = type;
	}
	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] body, final Throwable error) {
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
			// If success is missing, getBoolean throws and the catch logs it. The toast below
			// still shows any message read before the failure.
			if(result.getBoolean("success")){
				// CAMERA_REQUEST sets the marker image. Every other type is treated as an avatar
				// upload.
				if(type == StartActivity.CAMERA_REQUEST)
					((MapsFragment)activity.mapFragment).setImageCapture(result.getString("data")); //Upload image in new marker
				else
					((SettingsFragment)activity.settingsFragment).updateAvatar(result.getString("data")); //Upload avatar in settings
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		activity.toast.setText(errorMessage);
		activity.toast.show();
	}
}
