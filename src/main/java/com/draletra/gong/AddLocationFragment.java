/*
 * Shows a grid of location types and passes the user's choice to the map fragment. onCreateView
 * inflates the layout, takes the MapsFragment from the StartActivity host, and wires the grid and
 * the activity's share_fragment view to listener classes that receive this fragment. addPoint and
 * addBoard open a dialog listing a ListPoint or ListBoard adapter. addMarker gives a type, name
 * and optional image to the map fragment, and both it and hide close the panel through
 * StartActivity.hideShareFragment.
 */
package com.draletra.gong;

import adapter.ImageAdapter;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draletra.goong.R;

import widgets.MyToast;

public class AddLocationFragment extends Fragment {
    /**
     * Package-visible and replaced by each addPoint or addBoard call, so it holds only the latest
     * dialog.
     */
    AlertDialog dialog;
    private View rootView;
    private MapsFragment mapFragment;
    private Resources resources;

    /**
     * Cases 0 to 7 follow the order of the eight thumbnails set in onEventListener, so position 3
     * returns "NL". Any other position, such as 8 or -1, falls to "NH", the same code as position
     * 4.
     */
    public String itemIdToCode(int position) {
        String typecode;
        switch (position) {
            case 0:
                typecode = "DD";
                break;
            case 1:
                typecode = "CA";
                break;
            case 2:
                typecode = "TD";
                break;
            case 3:
                typecode = "NL";
                break;
            case 4:
                typecode = "NH";
                break;
            case 5:
                typecode = "BTD";
                break;
            case 6:
                typecode = "CMR";
                break;
            case 7:
                typecode = "BB";
                break;
            default:
                typecode = "NH";
        }
        return typecode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before onEventListener runs, because every grid label is read from it
        // there.
        resources = getResources();
        rootView = inflater.inflate(R.layout.add_location, container, false);
        // The cast throws ClassCastException unless the host activity is a StartActivity.
        mapFragment = (MapsFragment) ((StartActivity) getActivity()).mapFragment;
        onEventListener();
        rootView.setDrawingCacheEnabled(true);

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

    /**
     * Both arrays are indexed by grid position, so they must stay the same length and in the order
     * itemIdToCode expects.
     */
    public void onEventListener() {
        ImageAdapter imageAdapter = new ImageAdapter(getActivity());
        imageAdapter.setmThumbIds(new Integer[]{R.drawable.add_location, R.drawable.icc_congan,
                R.drawable.icc_tacduong, R.drawable.icc_ngaplut, R.drawable.icc_nguyhiem,
                R.drawable.icc_bantocdo, R.drawable.icc_phatnguoi, R.drawable.icc_giamtocdo});
        imageAdapter.setmTextIds(new String[]{resources.getString(R.string.dia_diem),
                resources.getString(R.string.text_congan), resources.getString(R.string.text_tacduong),
                resources.getString(R.string.text_ngaplut), resources.getString(R.string.text_nguyhiem),
                resources.getString(R.string.text_bantocdo), resources.getString(R.string.text_cameragt),
                resources.getString(R.string.bien_bao)});
        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setAdapter(imageAdapter);
        // share_fragment is looked up in the activity, not in rootView, so that view must already
        // be in the activity's layout.
        gridView.setOnItemClickListener(new AddLocationItemClickListener(this, imageAdapter));
        (getActivity().findViewById(R.id.share_fragment)).setOnClickListener(new AddLocationHideClickListener(this));
    }

    /**
     * Shows a long toast 250 px below the top and closes the panel before configuring the map
     * fragment. checkMarkerShare is called last, after the type, name, movable flag and any image
     * are set. A null imageCapture skips setImageCapture.
     */
    public void addMarker(String content, String avatarUser, String imageCapture) {
        MyToast myToast = new MyToast(getActivity());
        myToast.setDuration(Toast.LENGTH_LONG);
        myToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
        myToast.setText(resources.getString(R.string.noti_location_chose));
        myToast.show();
        ((StartActivity) getActivity()).hideShareFragment();
        mapFragment.setTypeAddMarker(content);
        mapFragment.setNameAddMarker(avatarUser);
        mapFragment.setEnablerMoveMarker(true);
        if (imageCapture != null) {
            mapFragment.setImageCapture(imageCapture);
        }
        mapFragment.checkMarkerShare();
    }

    public void addPoint() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View reportFragment = inflater.inflate(R.layout.list_report, null);
        ListView listItem = (ListView) reportFragment.findViewById(R.id.list_item);
        final ListPoint listPoint = new ListPoint(this,
                getActivity().getApplicationContext());
        listItem.setAdapter(listPoint);
        // The listener gets the adapter too, so a clicked position can be turned into a code with
        // positionItemIdToCode.
        listItem.setOnItemClickListener(new ListPointItemClickListener(this, listPoint));
        ((TextView) reportFragment.findViewById(R.id.title_dialog)).setText("Chọn loại địa điểm");

        // show() builds and displays the dialog in one call.
        dialog = new AlertDialog.Builder(getActivity()).setView(reportFragment).show();
    }

    /**
     * Follows the same steps as addPoint, but with the ListBoard entries and a different fixed
     * title.
     */
    public void addBoard() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View reportFragment = inflater.inflate(R.layout.list_report, null);
        ListView listItem = (ListView) reportFragment.findViewById(R.id.list_item);
        final ListBoard listBoard = new ListBoard(this,
                getActivity().getApplicationContext());
        listItem.setAdapter(listBoard);
        listItem.setOnItemClickListener(new ListBoardItemClickListener(this, listBoard));
        ((TextView) reportFragment.findViewById(R.id.title_dialog)).setText("Chọn loại biển báo");

        dialog = new AlertDialog.Builder(getActivity()).setView(reportFragment).show();
    }

    /**
     * getActivity() returns null once the fragment is detached, so calling this after detaching
     * throws.
     */
    public void hide() {
        ((StartActivity) getActivity()).hideShareFragment();
    }
}
