package com.draletra.gong;

import com.github.nkzawa.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a server-pushed "message" field as a toast; any other payload shape is ignored.
 */
final class SocketMessageListener implements Emitter.Listener {
    final MapsFragment mapsFragment;

    SocketMessageListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void call(Object... objArr) {
        try {
            // A non-JSONObject first argument or an empty argument array throws here and is
            // swallowed by the outer catch, so nothing is shown.
            JSONObject jSONObject = (JSONObject) objArr[0];
            if (jSONObject != null) {
                try {
                    // A payload lacking "message" throws JSONException, which is printed and no
                    // toast is shown. The toast is shown on the UI thread, as setCountOnline does.
                    this.mapsFragment.getActivity().runOnUiThread(new SocketMessageRunnable(this.mapsFragment, jSONObject.getString("message")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
        }
    }
}
