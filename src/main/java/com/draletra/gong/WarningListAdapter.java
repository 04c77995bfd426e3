/*
 * Adapter that shows the global warning list, one row per Warning with a toggle, a name and an
 * icon. The toggle writes back through WarningCheckedListener, and a row click opens the sound
 * picker. The constructor registers a WarningSoundSelectListener with the global handler, so a
 * chosen sound updates the list.
 */
package com.draletra.gong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.draletra.goong.R;

import global.GlobalClass;

import ui.Warning;

import widgets.FileExplore;

final class WarningListAdapter extends BaseAdapter {
    private FileExplore fileExplorer;

    @Override
    public final int getCount() {
        // Count and items are read from GlobalClass on every call, so changes there appear after
        // notifyDataSetChanged.
        return GlobalClass.getListObjectWarning().size();
    }

    @Override
    public final Object getItem(int position) {
        return GlobalClass.getListObjectWarning().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. The toggle's state is
        // set before its listener is attached, so filling the row triggers no write back.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.warning_item, null);
        ((ToggleButton) layout.findViewById(R.id.btn_warning)).setChecked(((Warning) GlobalClass.getListObjectWarning().get(position)).isShow());
        ((ToggleButton) layout.findViewById(R.id.btn_warning)).setOnCheckedChangeListener(new WarningCheckedListener(this, position));
        ((TextView) layout.findViewById(R.id.description)).setText(((Warning) GlobalClass.getListObjectWarning().get(position)).getName());
        ((ImageView) layout.findViewById(R.id.avatar)).setImageResource(fragment.getIconFromCode(((Warning) GlobalClass.getListObjectWarning().get(position)).getName(), ((Warning) GlobalClass.getListObjectWarning().get(position)).getCode()));
        // A click on the row opens the sound picker for this warning.
        layout.setOnClickListener(new WarningRowClickListener(fileExplorer, position));
        return layout;
    }

    public WarningListAdapter(NotificationFragment notificationFragment, Context context) {
        fragment = notificationFragment;
        this.context = context;
        fileExplorer = new FileExplore(notificationFragment.getActivity());
        // Each adapter that is built adds one more sound handler to the global list, and that
        // handler refers back to this adapter.
        GlobalClass.getHandler().addHandler(new WarningSoundSelectListener(this, notificationFragment));
    }

    final NotificationFragment fragment;
    Context context;
}
