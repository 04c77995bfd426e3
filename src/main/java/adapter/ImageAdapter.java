/*
 * Builds icon-grid cells, each pairing a drawable resource ID from thumbs with a caption from
 * texts at the same position. The count follows thumbs, so texts must be at least as long once
 * both setters have run, and getItem returns the caption.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletra.goong.R;

public class ImageAdapter extends BaseAdapter {
    private Context context;

    private Integer[] thumbs = new Integer[]{
    };
    private String[] texts = new String[]{
    };


    // Constructor
    public ImageAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return thumbs.length;
    }

    public String getItem(int position) {
        return texts[position];
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new cell and ignores convertView; the ImageView takes each thumbs
        // entry as a resource ID, so those entries must be valid drawable IDs.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.icon_grid, null);
        ((TextView) layout.findViewById(R.id.text_icon)).setText(texts[position]);
        ((ImageView) layout.findViewById(R.id.image_icon)).setImageResource(thumbs[position]);
        return layout;

    }

    public void setmTextIds(String[] texts) {
        this.texts = texts;
    }

    public void setmThumbIds(Integer[] icons) {
        this.thumbs = icons;
    }
}
