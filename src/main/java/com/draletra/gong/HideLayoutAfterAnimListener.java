package com.draletra.gong;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

/**
 * Hides the layout once its animation ends; 8 is View.GONE, so it takes no space.
 */
final class HideLayoutAfterAnimListener implements Animator.AnimatorListener {
    HideLayoutAfterAnimListener(StartActivity startactivity, LinearLayout linearlayout) {
        activity = startactivity;
        layout = linearlayout;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        layout.setVisibility(8);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    final StartActivity activity;
    final LinearLayout layout;
}
