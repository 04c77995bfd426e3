/*
 * Contract for a page indicator that binds to a ViewPager, follows its page changes and forwards
 * them to an optional listener.
 */
package adapter;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{

	public abstract void setViewPager(ViewPager view);


	public abstract void setViewPager(ViewPager view, int initialPosition);


	public abstract void setCurrentItem(int item);


	public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);


	public abstract void notifyDataSetChanged();

}
