/*
 * Supplies the help pager's pages from a fixed list of two layouts, inflating one per position.
 * Any page that has a skip button gets a listener that asks the help fragment to open its note.
 * Each page is inserted into the pager at index 0 and removed in destroyItem. The page's root view
 * is the key object that isViewFromObject compares.
 */
package com.draletra.gong;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draletra.goong.R;

final class HelpPagerAdapter extends PagerAdapter {
	
	HelpPagerAdapter(HelpFragment helpFragment) {
		super();
		this.helpFragment = helpFragment;
	}

	final HelpFragment helpFragment;

	/**
	 * Page order follows this array, and getCount returns its length, so adding a layout id adds a
	 * page.
	 */
	final private int[] layoutIds = new int[] { R.layout.help_meet_police, R.layout.help_share_location };
	
    @Override
    public final int getCount() {
        return layoutIds.length;
    }
	
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }
	
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) helpFragment.getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root element has to be a RelativeLayout
        // or the cast fails.
        RelativeLayout viewPageLayout = (RelativeLayout) inflater.inflate(layoutIds[position], null);

        // Pages without a skipBtn are left unwired.
        if(viewPageLayout.findViewById(R.id.skipBtn) != null) {
            viewPageLayout.findViewById(R.id.skipBtn).setOnClickListener(new HelpPagerSkipClickListener(this));
        }
    	
        ((ViewPager) container).addView(viewPageLayout,0);
        return viewPageLayout;
    }
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
