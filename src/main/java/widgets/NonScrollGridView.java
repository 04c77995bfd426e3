/*
 * A GridView that measures itself tall enough to show every row, so it does not scroll on its own.
 */
package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class NonScrollGridView extends GridView
{

    public NonScrollGridView(Context context)
    {
        super(context);
    }

    public NonScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NonScrollGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. Passing it with AT_MOST lets the grid report its full content
        // height.
        int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Stores the measured height in the layout params so that later layout passes keep the
        // full height.
        params.height = getMeasuredHeight();
    }
}
