/*
 * Lists address search results by name, keeping parsed Address objects in its own list that
 * setList refills from a JSON array. The count and the items come from that internal list, not
 * from the list passed to the ArrayAdapter constructor. Rows therefore appear only after setList
 * fills the list and disappear after clearArray.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draletra.goong.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ui.Address;

public class SearchAdapter extends ArrayAdapter {
    ArrayList addresses = new ArrayList();


    public SearchAdapter(Context context, ArrayList addressArray) {
        super(context, 0, addressArray);
    }

    public void clearArray() {
        addresses.clear();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Address getItem(int position) {
        return (Address) addresses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Address address = getItem(position);

        // Recycled rows are reused, and only the name text is bound again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_seach, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name_address)).setText(address.getName());
        return convertView;

    }


    public void setList(JSONArray addresses) {

        // A null array leaves the previous results in place.
        if (addresses != null) {
            this.addresses.clear();
            for (int i = 0; i < addresses.length(); i++) {
                try {
                    // An element that throws JSONException is logged and skipped, so the list can
                    // end up shorter than addresses.length().
                    this.addresses.add(new Address(addresses.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
