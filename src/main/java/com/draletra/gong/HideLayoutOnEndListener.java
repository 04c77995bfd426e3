package com.draletra.gong;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

/**
 * Hides the layout after the animation ends; 8 is View.GONE.
 */
final class HideLayoutOnEndListener implements Animator.AnimatorListener {
    HideLayoutOnEndListener(StartActivity startactivity, LinearLayout linearlayout) {
        activity = startactivity;
        layout = linearlayout;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // Cancel does nothing here, but a canceled animator still calls onAnimationEnd.
        layout.setVisibility(8);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    final StartActivity activity;
    final LinearLayout layout;
}
