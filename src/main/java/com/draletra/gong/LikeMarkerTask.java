/*
 * Sends a like request for one marker in the background and updates the button label from the
 * reply. onPreExecute starts the activity progress bar and onPostExecute stops it. The task reads
 * all its inputs from its LikeMarkerClickListener.
 */
package com.draletra.gong;

import android.os.AsyncTask;
import android.widget.TextView;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class LikeMarkerTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object params[]) {
        return parent.userFunctions.likeMarker(parent.markerId, parent.token);
    }

    @Override
    protected final void onPostExecute(Object response) {
        JSONObject result = (JSONObject) response;
        // A null reply is treated as a connection failure and shows error_connect.
        if (result == null) {
            parent.activity.progressBar.stopAnimation();
            parent.fragment.toast.setText(parent.fragment.resources.getString(R.string.error_connect));
            parent.fragment.toast.show();
        } else {
            parent.activity.progressBar.stopAnimation();
            super.onPostExecute(result);
            try {
                // A true liked flag means the marker is now liked, so the button offers unlike;
                // false sets it back to like. If the flag is missing, the label is left unchanged.
                if (result.getBoolean("liked")) {
                    ((TextView) parent.likeLayout.findViewById(R.id.btnLikeText)).setText(parent.fragment.resources.getString(R.string.unlike));
                } else {
                    ((TextView) parent.likeLayout.findViewById(R.id.btnLikeText)).setText(parent.fragment.resources.getString(R.string.like));
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        parent.activity.progressBar.startAnimation();
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object values[]) {
    }

    LikeMarkerTask(LikeMarkerClickListener listener) {
        parent = listener;
    }


    final LikeMarkerClickListener parent;
}
