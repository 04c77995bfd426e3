/*
 * Shows a fixed two-row picker in which each row pairs a label from list with a drawable from
 * mThumbIds at the same index, drawn in a circular image view. Both arrays are public, so any
 * replacement must keep their lengths equal. Because getItem and getItemId carry no data, click
 * handlers must act on the position.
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

import widgets.CircleImageView;

public class SelectImageAdapter extends BaseAdapter {
    private Context context;

    public String[] list = {"Thư viện", "Camera"};
    public int[] mThumbIds = {
            R.drawable.ic_gallery_btn, R.drawable.ic_camera_btn
    };

    // Constructor
    public SelectImageAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return list.length;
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
        // Each call inflates a new row and does not use convertView.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_image, null);
        ((TextView) layout.findViewById(R.id.description)).setText(list[position]);

        ((CircleImageView) layout.findViewById(R.id.avatar)).setImageResource(mThumbIds[position]);
        return layout;

    }


}
