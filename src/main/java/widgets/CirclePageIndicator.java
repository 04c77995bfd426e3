/*
 * Follows a ViewPager by making itself the pager's page-change listener and passing every event on
 * to an optional outside listener. onPageScrolled keeps currentPage and pageOffset in step with
 * the scroll, and onPageSelected moves snapPage. onDraw strokes one circle per page and then fills
 * one circle at a position that can fall between two pages. The current page is kept across
 * recreation through SavedState.
 */
package widgets;

import adapter.PageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of a ViewPager, centred, with the current page's circle filled. With snap
 * on, the fill jumps to the selected page instead of sliding while the pager scrolls.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    /**
     * Set through setOnPageChangeListener; this view takes the pager's own listener slot, so other
     * code gets its events from here.
     */
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * The page whose circle is filled when snap is on; only onPageSelected and state restore
     * change it.
     */
    private int snapPage;
    /**
     * The fraction, from 0 up to 1, of the scroll from currentPage towards the next page.
     */
    private float pageOffset;
    private int scrollState;
    private boolean snap;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The radius is 3dp, so 6px at density 2; the stroke is 1dp wide.
        radius = 3 * density;
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(density);
        paintStroke.setColor(0xFFDDDDDD);
        paintFill.setColor(0xFF088FD4); // the app's blue (status_bar_blue), seen on the white card
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The same pager is already attached, so it is not registered again.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the old pager so that pager stops calling this view.
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // setViewPager must be called first; viewPager is null until then.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With snap off, onPageScrolled already moves the fill during a drag, so selection sets
        // the page only when the pager is idle, for example after setCurrentItem with no scroll.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Each page gets 3 radii of width: 5 pages at radius 6px give 90px, plus the padding and
        // 1px for rounding down.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 3 * radius + 1);
        // The stroke width is added to the diameter so the outer half of the stroke is not
        // clipped.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + paintStroke.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        if (currentPage >= count) {
            // The page count has dropped to currentPage or below, so the pager moves to the last
            // page; setCurrentItem invalidates, and the next onDraw draws it.
            setCurrentItem(count - 1);
            return;
        }
        // Circles are 3 radii apart and centred in the padded area.
        float step = 3 * radius;
        // For example, a content width of 200 with 4 pages and a step of 18 gives 100 - 36 + 9 =
        // 73, so the circles sit at 73, 91, 109 and 127, even around 100.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - count * step / 2f + step / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, paintStroke);
        }
        // For example, currentPage 1 with an offset of 0.5 puts the fill halfway between circles 1
        // and 2.
        float filled = snap ? snapPage : currentPage + pageOffset;
        canvas.drawCircle(left + filled * step, cy, radius, paintFill);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        // Only currentPage is saved, so snapPage is restored to the same page.
        snapPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        // Only the page is saved; snap and pageOffset return to their current field values.
        savedState.currentPage = currentPage;
        return savedState;
    }

    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order that writeToParcel writes: the super state first, then the page.
         */
        SavedState(Parcel in, byte unused) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}
