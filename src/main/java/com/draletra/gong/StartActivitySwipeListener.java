/*
 * Touch listener for the main screen that hides the settings fragment. It does this both when a
 * finger lifts and when the gesture detector reports a right swipe.
 */
package com.draletra.gong;

import adapter.OnSwipeTouchListener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class StartActivitySwipeListener extends OnSwipeTouchListener {
    StartActivitySwipeListener(StartActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public final void onSwipeBottom() {
    }

    public final void onSwipeLeft() {
    }

    /**
     * A right swipe calls hideSettingFragment again after the ACTION_UP in onTouch may already
     * have called it.
     */
    public final void onSwipeRight() {
        activity.hideSettingFragment();
    }

    public final void onSwipeTop() {
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Any lifted touch hides settings, not only a swipe.
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            activity.hideSettingFragment();
        }
        // The hide happens before the event goes to the gesture detector, and the detector's
        // result is returned.
        return gestureDetector.onTouchEvent(motionevent);
    }

    final StartActivity activity;
}
