package com.draletra.gong;

import adapter.OnSwipeTouchListener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hides notifications when a touch is lifted and hides settings on a right swipe.
 */
final class NotificationHideSwipeListener extends OnSwipeTouchListener {
    NotificationHideSwipeListener(StartActivity startactivity, Context context) {
        super(context);
        activity = startactivity;
    }

    public final void onSwipeBottom() {
    }

    public final void onSwipeLeft() {
    }

    public final void onSwipeRight() {
        activity.hideSettingFragment();
    }

    public final void onSwipeTop() {
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Action 1 is ACTION_UP, so any completed tap hides the notification screen.
        if (motionevent.getAction() == 1) {
            activity.hideNotificationFragment();
        }
        return gestureDetector.onTouchEvent(motionevent);
    }

    final StartActivity activity;
}
