/*
 * Swipe listener for the settings screen. A right swipe hides the settings fragment through the
 * activity, and the other directions do nothing.
 */
package com.draletra.gong;

import adapter.OnSwipeTouchListener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class SettingsSwipeListener extends OnSwipeTouchListener {
    SettingsSwipeListener(SettingsFragment settingsFragment, Context context) {
        super(context);
        this.settingsFragment = settingsFragment;
    }

    public final void onSwipeBottom() {
    }

    public final void onSwipeLeft() {
    }

    public final void onSwipeRight() {
        settingsFragment.activity.hideSettingFragment();
    }

    public final void onSwipeTop() {
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Every event is passed to the inherited gesture detector, and its result tells the view
        // whether the event was used.
        return gestureDetector.onTouchEvent(motionevent);
    }

    final SettingsFragment settingsFragment;
}
