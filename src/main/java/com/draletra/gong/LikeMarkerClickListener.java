/*
 * Click handler for a marker's like button. It holds everything LikeMarkerTask needs: the fragment
 * for toasts and strings, the token, the activity, UserFunctions, the marker id and the layout
 * whose label is updated.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.draletra.goong.R;

import utils.UserFunctions;

final class LikeMarkerClickListener implements View.OnClickListener {
    final MarkerInfoFragment fragment;
    final String token;
    final StartActivity activity;
    final UserFunctions userFunctions;
    final String markerId;
    final LinearLayout likeLayout;

    LikeMarkerClickListener(MarkerInfoFragment markerInfoFragment, String userToken, StartActivity startActivity, UserFunctions functions, String id, LinearLayout layout) {
        fragment = markerInfoFragment;
        token = userToken;
        activity = startActivity;
        userFunctions = functions;
        markerId = id;
        likeLayout = layout;
    }

    @Override
    public final void onClick(View view) {
        // A null token means no login is stored, so the need_loged string is shown and no request
        // is sent.
        if (token == null) {
            fragment.toast.setText(fragment.resources.getString(R.string.need_loged));
            fragment.toast.show();
        } else {
            (new LikeMarkerTask(this)).execute(new String[0]);
        }
    }
}
