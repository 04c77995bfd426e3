/*
 * Presents FileEntry objects in the platform single-line dialog row and draws each entry's icon to
 * the left of its text.
 */
package widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class FileListAdapter
    extends ArrayAdapter
{
    final FileExplore explorer;

    FileListAdapter(FileExplore explorer, Context context, FileEntry[] entries)
    {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, entries);
        this.explorer = explorer;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // The icon comes from explorer.entries at the same position, so that array must line up
        // with the one passed to the constructor.
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView)view.findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(explorer.entries[position].icon, 0, 0, 0);
        // Converts 5dp to pixels, rounding to the nearest whole pixel. At density 2.0, 5 × 2 + 0.5
        // = 10.5, which truncates to 10.
        int dp5 = (int)(5F * explorer.activity.getResources().getDisplayMetrics().density + 0.5F);
        textView.setCompoundDrawablePadding(dp5);
        return view;
    }
}
