/*
 * A toast whose custom view is inflated from toast_view, with setters for its icon, message, title
 * and background. The constructor looks up the three child views once and keeps them, so each
 * setter only updates a view that already exists.
 */
package widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draletra.goong.R;

public class MyToast extends Toast {

    private View view;
    private ImageView icon;
    private TextView messageText;
    private TextView titleText;

    public MyToast(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the toast takes ownership of the view through setView
        // below.
        view = inflater.inflate(R.layout.toast_view, null);
        messageText = (TextView) view.findViewById(R.id.like_popup_tv);
        icon = (ImageView) view.findViewById(R.id.like_popup_iv);
        titleText = (TextView) view.findViewById(R.id.textBar);

        setView(view);
    }

    public void setImage(int resId) {
        icon.setImageResource(resId);
    }

    public void setStyle(Drawable style) {
        view.setBackground(style);
    }

    /**
     * Writes to the custom message view, not to the base Toast text.
     */
    public void setText(String text) {
        messageText.setText(text);
    }

    public void setTitle(String text) {
        titleText.setText(text);
    }

}
