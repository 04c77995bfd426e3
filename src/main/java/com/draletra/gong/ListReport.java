/*
 * Adapter for the four report reasons offered on a marker, each row a single string resource in
 * report_item. It reads resources and context from the owning MarkerInfoFragment. That fragment's
 * onCreateView must therefore have run before this adapter is built or asked for views.
 */
package com.draletra.gong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletra.goong.R;

public class ListReport extends BaseAdapter {
    final MarkerInfoFragment fragment;
    public String list[];

    public ListReport(MarkerInfoFragment fragment) {
        super();
        this.fragment = fragment;
        // Labels are resolved once, in this order, so positions 0 to 3 map to not_location,
        // remove_location, wrong_location and wrong_name_location.
        list = new String[]{
                fragment.resources.getString(R.string.not_location),
                fragment.resources.getString(R.string.remove_location),
                fragment.resources.getString(R.string.wrong_location),
                fragment.resources.getString(R.string.wrong_name_location)
        };
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row per call with convertView ignored, using the fragment's stored
        // context.
        LayoutInflater mInflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout itemLayout = (LinearLayout) mInflater.inflate(R.layout.report_item, null);

        TextView txt = (TextView) itemLayout.findViewById(R.id.description);
        txt.setText(list[position]);

        return itemLayout;
    }
}
