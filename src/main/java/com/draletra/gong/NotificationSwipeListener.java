/*
 * Swipe listener for the notification panel. Touches go to the gesture detector from
 * OnSwipeTouchListener, and only a right swipe acts, asking the activity to hide the notification
 * fragment.
 */
package com.draletra.gong;

import adapter.OnSwipeTouchListener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class NotificationSwipeListener extends OnSwipeTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's return value is passed back and decides whether the touch counts as
        // consumed.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public final void onSwipeBottom() {
    }

    @Override
    public final void onSwipeLeft() {
    }

    @Override
    public final void onSwipeTop() {
    }

    @Override
    public final void onSwipeRight() {
        fragment.activity.hideNotificationFragment();
    }

    NotificationSwipeListener(NotificationFragment notificationFragment, Context context) {
        super(context);
        fragment = notificationFragment;
    }

    final NotificationFragment fragment;
}
