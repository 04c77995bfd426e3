/*
 * Adapter for thirteen sign entries, where each row shows the label in mContentIds and the icon in
 * mThumbIds at the same index. AddLocationFragment.addBoard sets it on a dialog's ListView, and
 * positionItemIdToCode turns a row position into a sign code.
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

public class ListBoard extends BaseAdapter
{
  final AddLocationFragment fragment;
  /**
   * Parallel to mContentIds. getCount reads only mContentIds, so a shorter array here would make
   * getView throw ArrayIndexOutOfBoundsException.
   */
  public int[] mThumbIds = { R.drawable.ic_tocdo40, R.drawable.ic_tocdo50, R.drawable.ic_tocdo80, R.drawable.ic_tocdo100, R.drawable.ic_doxe, R.drawable.ic_camoto, R.drawable.ic_camretrai, R.drawable.ic_camquaydau, R.drawable.ic_camrephai, R.drawable.ic_camvuot, R.drawable.ic_camretraioto, R.drawable.ic_camrephaioto, R.drawable.ic_camdinguocchieu };
  private Context context;
  public String[] mContentIds = { "Giới hạn tốc độ 40", "Giới hạn tốc độ 50", "Giới hạn tốc độ 80", "Giới hạn tốc độ 100", "Bãi đỗ xe", "Cấm ô tô", "Cấm rẽ trái", "Cấm quay đầu", "Cấm rẽ phải", "Cấm vượt", "Cấm ô tô rẽ trái", "Cấm ô tô rẽ phải", "Cấm đi ngược chiều" };

  public ListBoard(AddLocationFragment paramAddLocationFragment, Context paramContext)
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
    // A position outside 0 to 12 throws ArrayIndexOutOfBoundsException rather than returning null.
    return this.mContentIds[paramInt];
  }

  @Override
  public long getItemId(int paramInt)
  {
    // Every row reports id 0, so click handlers must use the position to tell rows apart.
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated on every call; convertView is never reused.
    LinearLayout itemLayout = (LinearLayout)((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.location_item, null);
    ((TextView)itemLayout.findViewById(R.id.description)).setText(this.mContentIds[position]);
    ((ImageView)itemLayout.findViewById(R.id.avatar)).setImageResource(this.mThumbIds[position]);
    return itemLayout;
  }

  /**
   * The first four rows all give "GTD", and rows 4 to 12 each get their own code. For example,
   * position 2 returns "GTD", and position 13 falls back to "NH".
   */
  public String positionItemIdToCode(int paramInt)
  {
    String str;
    switch (paramInt)
    {
    case 1:
    case 2:
    case 3:
    case 0:
      str = "GTD";
      break;
    case 4:
      str = "DX";
      break;
    case 5:
      str = "OC";
      break;
    case 6:
      str = "CRT";
      break;
    case 7:
      str = "CQD";
      break;
    case 8:
      str = "CRP";
      break;
    case 9:
      str = "OCV";
      break;
    case 10:
      str = "OCRT";
      break;
    case 11:
      str = "OCRP";
      break;
    case 12:
      str = "CNC";
      break;
    default:
      str = "NH";
    }
    return str;
  }
}
