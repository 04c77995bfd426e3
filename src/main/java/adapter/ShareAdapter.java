/*
 * Shows a dialog that lists four share targets and hands the text, subject and uri to the list's
 * item listener together with this adapter. The Facebook, Facebook message and email targets share
 * one ACTION_SEND intent from sendIntent, while SMS builds its own smsto intent. All four paths
 * end in send, which starts an activity for the intent.
 */
package adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draletra.goong.R;

/**
 * Lets the user pick where to share a text, with an optional image: Facebook, Facebook message,
 * SMS or email, in that order (ShareItemClickListener relies on it).
 */
public class ShareAdapter {
    private Activity activity;
    /**
     * Set anew by each shareTo call, so it holds only the latest dialog.
     */
    AlertDialog dialog;

    public ShareAdapter(Activity activity) {
        this.activity = activity;
    }

    public void shareTo(String text, String subject, Uri uri) {
        // The parent is null because the AlertDialog attaches the view itself through setView.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.list_report, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.list_item);
        listView.setAdapter(new ArrayAdapter(activity, android.R.layout.select_dialog_item,
                new String[]{"Facebook", "Tin nhắn Facebook", "Tin nhắn SMS", "Email"}));
        listView.setOnItemClickListener(new ShareItemClickListener(this, text, subject, uri));
        ((TextView) dialogView.findViewById(R.id.title_dialog)).setText(subject);
        dialog = new AlertDialog.Builder(activity).setView(dialogView).show();
    }

    void sendFacebook(String text, String subject, Uri uri) {
        // The intent is tied to the Facebook app's package; when that app is not installed, send
        // drops the package and shows a chooser.
        send(sendIntent(text, subject, uri), "com.facebook.katana");
    }

    void sendFacebookMSG(String text, String subject, Uri uri) {
        send(sendIntent(text, subject, uri), "com.facebook.orca");
    }

    void sendMSG(String text) {
        // The smsto URI has no number, so the SMS app opens with no recipient; the subject and uri
        // are not passed on, only the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        send(intent, null);
    }

    void sendEmail(String text, String subject, Uri uri) {
        Intent intent = sendIntent(text, subject, uri);
        if (uri == null) {
            intent.setType("message/rfc822");
        }
        send(intent, null);
    }

    private Intent sendIntent(String text, String subject, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    // Goes straight to the given app when it is installed, otherwise lets the user choose one.
    private void send(Intent intent, String packageName) {
        if (packageName != null) {
            intent.setPackage(packageName);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
            // The package is cleared so the chooser is not limited to the app that is missing.
            intent.setPackage(null);
        }
        // With a null title the chooser shows the platform's default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
