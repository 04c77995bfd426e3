/*
 * Supplies the rows of a bank picker list. Each row shows a display name, a second label and a
 * logo, taken from three index-aligned arrays at the row's position. A fourth array, listSearch,
 * follows the same order. LocationsFragment.checkATM builds this adapter, puts it in a ListView
 * inside a dialog and passes it to the item click listener. getItem and getItemId return null and
 * 0, so a row is identified only by its position.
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

import com.draletra.goong.R;

public class ListBank extends BaseAdapter {
    final LocationsFragment fragment;

    /**
     * Lowercase search terms in the same order as list. Every array in this class holds 41
     * entries. Adding or removing a bank means editing all four arrays at the same index, or the
     * rows will show a name, label and logo that don't belong together.
     */
    public String listSearch[] = {"", "agribank", "vietcombank", "vietinbank", "bidv",
            "techcombank", "tienphong", "oceanbank", "pg", "indovina", "mb", "eximbank", "trustbank",
            "southern", "abbank", "acb", "anz", "bac a", "baoviet", "citibank", "daiabank", "donga",
            "gpbank", "hdbank", "hsbc", "kienlong", "lienvietpostbank", "maritime", "nam a",
            "navibank", "ocb", "saigonbank", "scb", "seabank", "sacombank", "shb",
            "vib", "vietabank", "vpbank", "vrb", "western"};

    public String list[] = {"Tất cả", "Agribank", "Vietcombank", "Vietinbank", "BIDV",
            "Techcombank", "TP Bank", "Ocean Bank", "PG Bank", "IVB", "MB Bank", "Eximbank", "Trust Bank",
            "Southern Bank", "AB Bank", "ACB", "ANZ", "Bắc Á", "Bảo Việt", "CITI", "Đại Á", "Đông Á",
            "GP Bank", "HD Bank", "HSBC", "Kiên Long", "Liên Việt Post", "Martimebank",
            "Nam Á", "Nam Việt", "Phương Đông", "Sài Gòn Bank", "SCB", "SEA Bank", "Sacombank", "SHB",
            "VIB Bank", "Việt Á Bank", "VP Bank", "VRB Bank", "Western Bank"};

    /**
     * Second label of each row, written into the R.id.time view. It holds mostly unaccented
     * spellings at the same index as list, so position 2 shows "Vietcombank" in both views.
     */
    public String mContentIds[] = {"Tất cả", "Agribank", "Vietcombank", "Vietinbank", "BIDV",
            "Techcombank", "TP Bank", "Ocean Bank", "PG Bank", "IVB", "MB Bank", "Eximbank", "Trust Bank",
            "Southern Bank", "AB Bank", "ACB", "ANZ", "Bac A", "Bao Viet", "CITI", "Dai A", "Dong A",
            "GP Bank", "HD Bank", "HSBC", "Kien Long", "LienVietPost", "Martimebank",
            "Nam A", "Navi", "Phuong Dong Bank", "Sai Gon Bank", "SCB", "SEA Bank",
            "SG Bank", "SHB", "VIB Bank", "Viet A Bank", "VP Bank", "VRB Bank", "Western Bank"};

    /**
     * Logo resource of each row. Index 0 uses the generic ATM icon, not a bank logo. This array
     * must be at least as long as list, or getView throws ArrayIndexOutOfBoundsException for the
     * last rows.
     */
    public int mThumbIds[] = {R.drawable.icb_cayatm, R.drawable.ic_atm_agri, R.drawable.ic_atm_vietcom,
            R.drawable.ic_atm_vietin, R.drawable.ic_atm_bidv, R.drawable.ic_atm_techcom, R.drawable.ic_atm_tpbank,
            R.drawable.ic_atm_ocean, R.drawable.ic_atm_pg, R.drawable.ic_atm_ivb, R.drawable.ic_atm_mb,
            R.drawable.ic_atm_exim, R.drawable.ic_atm_trust, R.drawable.ic_atm_southern, R.drawable.ic_atm_abbank,
            R.drawable.ic_atm_acb, R.drawable.ic_atm_anz, R.drawable.ic_atm_baca, R.drawable.ic_atm_baoviet,
            R.drawable.ic_atm_citi, R.drawable.ic_atm_daia, R.drawable.ic_atm_dongda, R.drawable.ic_atm_gp,
            R.drawable.ic_atm_hd, R.drawable.ic_atm_hsbc, R.drawable.ic_atm_kienlong, R.drawable.ic_atm_lienvietpost,
            R.drawable.ic_atm_martime, R.drawable.ic_atm_nama, R.drawable.ic_atm_navi,
            R.drawable.ic_atm_phuongdong, R.drawable.ic_atm_saigon, R.drawable.ic_atm_scb, R.drawable.ic_atm_sea,
            R.drawable.ic_atm_sg, R.drawable.ic_atm_shb, R.drawable.ic_atm_vib,
            R.drawable.ic_atm_vieta, R.drawable.ic_atm_vpbank, R.drawable.ic_atm_vrb,
            R.drawable.ic_atm_western};

    /**
     * Used only to get the LayoutInflater in getView. LocationsFragment passes the application
     * context here, not the activity.
     */
    private Context context;

    public ListBank(LocationsFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from list alone, so positions 0 to 40 are also used to index mContentIds
        // and mThumbIds.
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        // Always null and id 0. Positions are the only handle on a row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so no row view is reused while
        // scrolling. Because the root passed to inflate is null, layout_ attributes on the root of
        // atm_item are not applied. For example, position 2 gets list[2], mContentIds[2] and
        // ic_atm_vietcom.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout itemLayout = (LinearLayout) mInflater.inflate(R.layout.atm_item, null);

        TextView txt = (TextView) itemLayout.findViewById(R.id.description);
        txt.setText(list[position]);

        TextView txtid = (TextView) itemLayout.findViewById(R.id.time);
        txtid.setText(mContentIds[position]);

        ImageView i = (ImageView) itemLayout.findViewById(R.id.avatar);
        i.setImageResource(mThumbIds[position]);

        return itemLayout;
    }
}
