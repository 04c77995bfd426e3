/*
 * Builds the place search screen: a four-cell category grid, two autocomplete address inputs and a
 * go button. Each of these is wired to a listener class that receives this fragment, and mostly
 * the hosting StartActivity too. The host must be a StartActivity whose mapFragment is a
 * MapsFragment, because both are cast in onCreateView. Grid positions 0 to 3 are tied to category
 * codes by itemIdToCode. Position 3 also opens a bank chooser through checkATM, backed by
 * ListBank.
 */
package com.draletra.gong;

import adapter.ImageAdapter;
import adapter.SearchAdapter;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draletra.goong.R;

import java.util.ArrayList;

import ui.Address;

public class LocationsFragment extends Fragment {
    View rootView;
    private Resources resources;
    StartActivity activity;
    MapsFragment mapFragment;
    AlertDialog dialog;
    AutoCompleteTextView searchInputAfter, searchInputBefore;
    AsyncTask searchTask;
    Address originAddress, destinationAddress;
    SearchAdapter searchAfterAdapter, searchBeforeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();

        rootView = inflater.inflate(R.layout.location_fragment, container, false);
        rootView.setDrawingCacheEnabled(true);

        // click
        final StartActivity activity = (StartActivity) getActivity();
        this.activity = activity;
        mapFragment = (MapsFragment) activity.mapFragment;
        // The back control lives in the activity's layout rather than in rootView, so it is looked
        // up through getActivity().
        getActivity().findViewById(R.id.find_fragment)
                .setOnClickListener(new LocationsBackClickListener(this, activity));

        // list item grid
        ImageAdapter imageAdapter = new ImageAdapter(getActivity());
        // Icon and label order must match itemIdToCode and checkATM: index 0 is XD, 1 BV, 2 GR and
        // 3 ATM. Reordering only the arrays would show one category and send another code.
        imageAdapter.setmThumbIds(new Integer[]{
                R.drawable.icc_cayxang, R.drawable.icc_benhvien, R.drawable.icc_gara, R.drawable.icc_cayatm
        });
        imageAdapter.setmTextIds(new String[]{
                resources.getString(R.string.cayxang),
                resources.getString(R.string.benhvien),
                resources.getString(R.string.gara),
                resources.getString(R.string.atm)
        });

        GridView grid = (GridView) rootView.findViewById(R.id.gridview);
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new LocationsListItemClickListener(this, activity));

        // initial atctv location
        searchInputAfter = (AutoCompleteTextView) rootView.findViewById(R.id.search_input_after);
        searchInputBefore = (AutoCompleteTextView) rootView.findViewById(R.id.search_input_before);

        // Each input gets its own SearchAdapter over its own empty list, so both dropdowns start
        // with no suggestions.
        searchAfterAdapter = new SearchAdapter(rootView.getContext(), new ArrayList<Address>());
        searchInputAfter.setAdapter(searchAfterAdapter);
        searchBeforeAdapter = new SearchAdapter(rootView.getContext(), new ArrayList<Address>());
        searchInputBefore.setAdapter(searchBeforeAdapter);
        // The second input starts disabled, and nothing in this class enables it.
        searchInputBefore.setEnabled(false);

        searchInputAfter.addTextChangedListener(new LocationsSearchTextWatcher(this, activity));
        searchInputAfter.setOnItemClickListener(new LocationsSuggestItemClickListener(this));

        searchInputBefore.addTextChangedListener(new LocationsDistrictTextWatcher(this, activity));
        searchInputBefore.setOnItemClickListener(new LocationsAddressItemClickListener(this, activity));

        // click start
        rootView.findViewById(R.id.done_search).setOnClickListener(new LocationsGoClickListener(this, activity));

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

    public void hide() {
    }

    public boolean checkATM(int position) {
        // check if it is ATM
        boolean show = false;
        // Only grid position 3 opens the bank dialog. For any other position nothing is shown and
        // false is returned.
        if (position == 3) {
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View mView = layoutInflaterAndroid.inflate(R.layout.list_report, null);
            ListView listView = (ListView) mView.findViewById(R.id.list_item);
            // ListBank gets the application context, which it uses only to inflate rows. The
            // dialog itself is built on the activity.
            final ListBank listBank = new ListBank(this, getActivity().getApplicationContext());
            listView.setAdapter(listBank);
            listView.setOnItemClickListener(new LocationsAtmFilterItemClickListener(this, listBank));
            ((TextView) mView.findViewById(R.id.title_dialog)).setText("Chọn ngân hàng");
            // The shown dialog is kept in the package-visible dialog field, replacing any earlier
            // reference. Cancelling it runs LocationsCancelListener.
            dialog = new AlertDialog.Builder(getActivity())
                    .setView(mView)
                    .setOnCancelListener(new LocationsCancelListener(this)).show();

            show = true;
        }
        return show;
    }

    public String itemIdToCode(int id) {
        // default is NH
        String code = "NH";
        // Ids outside 0 to 3 keep the default. For example, 3 gives "ATM" and 5 gives "NH".
        switch (id) {
            case 0:
                code = "XD";
                break;
            case 1:
                code = "BV";
                break;
            case 2:
                code = "GR";
                break;
            case 3:
                code = "ATM";
                break;
        }

        return code;
    }
}
