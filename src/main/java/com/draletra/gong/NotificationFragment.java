/*
 * Shows a swipeable list of warnings through WarningListAdapter. Item taps go to
 * NotificationItemClickListener and swipes on the root to NotificationSwipeListener. The host must
 * be a StartActivity, because it is cast in onCreateView. getIconFromCode maps the marker type
 * codes to the icc_ icon set.
 */
package com.draletra.gong;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.draletra.goong.R;

import widgets.MyToast;

public class NotificationFragment extends Fragment {

    private View rootView;
    private ViewGroup container;
    private LayoutInflater inflater;
    private MyToast toast;
    StartActivity activity;

    /**
     * Works like MarkerInfoFragment.codeToDrawItem but with icc_ icons and fewer codes. GTD always
     * gets icc_giamtocdo without reading a speed. Codes such as CNC or OCV fall back to the
     * default icc_nguyhiem, as does a null code.
     */
    public int getIconFromCode(String name, String code) {
        // default is nguy hiem
        int icon = R.drawable.icc_nguyhiem;

        if (code != null) {
            if (code.equals("CA")) {
                icon = R.drawable.icc_congan;
            } else if (code.equals("TD")) {
                icon = R.drawable.icc_tacduong;
            } else if (code.equals("BV")) {
                icon = R.drawable.icc_benhvien;
            } else if (code.equals("ATM")) {
                icon = R.drawable.icc_cayatm;
            } else if (code.equals("NL")) {
                icon = R.drawable.icc_lulut;
            } else if (code.equals("TN")) {
                icon = R.drawable.icc_tainan;
            } else if (code.equals("NH")) {
                icon = R.drawable.icc_nguyhiem;
            } else if (code.equals("BTD")) {
                icon = R.drawable.icc_bantocdo;
            } else if (code.equals("GR")) {
                icon = R.drawable.icc_gara;
            } else if (code.equals("DX")) {
                icon = R.drawable.icc_gara;
            } else if (code.equals("XD")) {
                icon = R.drawable.icc_cayxang;
            } else if (code.equals("GTD")) {
                icon = R.drawable.icc_giamtocdo;
            } else if (code.equals("CMR")) {
                icon = R.drawable.icc_phatnguoi;
            }
        }

        return icon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.container = container;
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.notification_fragment, container, false);
        rootView.setDrawingCacheEnabled(true);

        // The toast is placed at the top centre, offset 250 down, and stays for LENGTH_LONG.
        toast = new MyToast(getActivity());
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
        toast.setDuration(Toast.LENGTH_LONG);

        // Throws ClassCastException if the hosting activity is not a StartActivity.
        activity = (StartActivity) getActivity();

        getActivity().getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        View v = inflater.inflate(R.layout.list_report, null);

        ListView listView = (ListView) rootView.findViewById(R.id.list_item_notification);
        // The adapter gets the application context rather than the activity.
        final WarningListAdapter listWarning = new WarningListAdapter(this, getActivity().getApplicationContext());

        listView.setAdapter(listWarning);
        listView.setOnItemClickListener(new NotificationItemClickListener(this));

        // click swipe
        rootView.setOnTouchListener(new NotificationSwipeListener(this, rootView.getContext()));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void listFolder() {
    }
}
