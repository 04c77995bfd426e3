/*
 * Adapter for four place categories in the dialog opened by AddLocationFragment.addPoint. Each row
 * pairs a label and an icon from the same index, and positionItemIdToCode maps a chosen row to a
 * place code.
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

public class ListPoint extends BaseAdapter
{
  final AddLocationFragment fragment;
  /**
   * Read with the same index as mContentIds, so both arrays must keep four entries in matching
   * order.
   */
  public int[] mThumbIds = { R.drawable.icc_gara, R.drawable.icc_benhvien, R.drawable.icc_cayatm, R.drawable.icc_cayxang };
  private Context context;
  public String[] mContentIds = { "Gara - Sửa xe", "Bệnh viện - TT Yt\u1ebf", "Ngân hàng", "Cửa hàng xăng dầu" };

  public ListPoint(AddLocationFragment paramAddLocationFragment, Context paramContext)
  {
    super();
    this.fragment = paramAddLocationFragment;
    this.context = paramContext;
  }

  @Override
  public int getCount()
  {
    return this.mContentIds.length;
  }

  @Override
  public String getItem(int paramInt)
  {
    return this.mContentIds[paramInt];
  }

  @Override
  public long getItemId(int paramInt)
  {
    // All rows share id 0, so only the position identifies a row.
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Each call inflates a fresh row and ignores the recycled convertView.
    LinearLayout itemLayout = (LinearLayout)((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.location_item, null);
    ((TextView)itemLayout.findViewById(R.id.description)).setText(this.mContentIds[position]);
    ((ImageView)itemLayout.findViewById(R.id.avatar)).setImageResource(this.mThumbIds[position]);
    return itemLayout;
  }

  /**
   * Only positions 0 to 3 have codes, so position 2 gives "ATM" while 4 or -1 gives "NH". Placing
   * default first has no effect, because a switch matches cases by value.
   */
  public String positionItemIdToCode(int paramInt)
  {
    String str;
    switch (paramInt)
    {
    default:
      str = "NH";
      break;
    case 0:
      str = "GR";
      break;
    case 1:
      str = "BV";
      break;
    case 2:
      str = "ATM";
      break;
    case 3:
      str = "XD";
    }
    return str;
  }
}
