/*
 * Sends the tapped share option to the matching ShareAdapter method, passing the text, subject and
 * URI captured at construction, then hides the adapter's dialog.
 */
package adapter;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Dependencies: ShareAdapter
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareAdapter shareAdapter;
    final String text;
    final String subject;
    final Uri uri;

    ShareItemClickListener(ShareAdapter shareAdapter, String text, String subject, Uri uri) {
        this.shareAdapter = shareAdapter;
        this.text = text;
        this.subject = subject;
        this.uri = uri;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions 0 to 3 map to Facebook, Facebook message, a plain message with the text only,
        // and email; any other position sends nothing but still hides the dialog.
        if (position == 0) {
            this.shareAdapter.sendFacebook(this.text, this.subject, this.uri);
        } else if (position == 1) {
            this.shareAdapter.sendFacebookMSG(this.text, this.subject, this.uri);
        } else if (position == 2) {
            this.shareAdapter.sendMSG(this.text);
        } else if (position == 3) {
            this.shareAdapter.sendEmail(this.text, this.subject, this.uri);
        }

        if (this.shareAdapter.dialog != null) {
            this.shareAdapter.dialog.hide();
        }

    }

}
