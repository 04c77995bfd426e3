/*
 * Touch listener whose gesture detection comes from OnSwipeTouchListener. Lifting a finger hides
 * the notification fragment, and a right swipe hides the settings fragment. The other swipe
 * directions do nothing.
 */
package com.draletra.gong;

import adapter.OnSwipeTouchListener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class NotificationHideSwipeListener extends OnSwipeTouchListener {
    NotificationHideSwipeListener(StartActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public final void onSwipeBottom() {
    }

    public final void onSwipeLeft() {
    }

    /**
     * This hides the settings fragment, not the notification fragment.
     */
    public final void onSwipeRight() {
        activity.hideSettingFragment();
    }

    public final void onSwipeTop() {
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Any completed tap hides the notification screen.
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            activity.hideNotificationFragment();
        }
        // The event still goes to the gesture detector after the hide, so a swipe that ends with
        // this lift can also fire its swipe callback. The detector's result is returned as this
        // listener's result.
        return gestureDetector.onTouchEvent(motionevent);
    }

    final StartActivity activity;
}
