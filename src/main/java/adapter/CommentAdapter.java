/*
 * Renders each comment row by inflating a layout and filling its text, elapsed time and avatar
 * from three parallel string arrays that the setters supply. The row count follows the avatar
 * array, so callers set all three arrays with matching lengths before the list draws. Every
 * getView call inflates a new row and does not reuse convertView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletra.goong.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import global.GlobalClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import utils.UserFunctions;

import widgets.CircleImageView;

public class CommentAdapter extends BaseAdapter {
    private Context context;

    /**
     * The empty defaults make getCount return zero until setmThumbIds supplies data.
     */
    private String[] avatars = new String[]{};
    private String[] times = new String[]{};
    private String[] descriptions = new String[]{};

    // Constructor
    public CommentAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return avatars.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.comments, null);
        ((TextView) layout.findViewById(R.id.description)).setText(descriptions[position]);
        // Times are parsed as date-time strings with milliseconds and a numeric offset, cut to
        // their first 28 characters; for example "2015-03-01T10:20:30.000+0700" is exactly 28
        // characters long.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("ICT"));
        Date date = null;
        try {
            // substring(0, 28) throws StringIndexOutOfBoundsException for times shorter than 28
            // characters; a ParseException only leaves date null.
            date = format.parse(times[position].substring(0, 28));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        UserFunctions loginCheck = new UserFunctions();
        // When parsing failed, the time view keeps whatever the layout defines.
        if (date != null) {
            ((TextView) layout.findViewById(R.id.time)).setText(GlobalClass.timeElapsedString(date.getTime()));
        }

        // Image loader
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Each avatar entry is a file name appended after a slash to the base URL from
        // UserFunctions, and the shared ImageLoader instance loads that image into the circular
        // view.
        imageLoader.displayImage(UserFunctions.getAvatarUpdateUrl() + "/" + avatars[position],
                ((CircleImageView) (layout.findViewById(R.id.avatar))));
        return layout;

    }

    public void setmThumbIds(String[] avatars) {
        this.avatars = avatars;
    }

    public void setmTimeIds(String[] times) {
        this.times = times;
    }

    public void setmContentIds(String[] descriptions) {
        this.descriptions = descriptions;
    }
}
