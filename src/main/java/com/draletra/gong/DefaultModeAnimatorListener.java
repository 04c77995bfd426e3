package com.draletra.gong;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

/**
 * Hides the layout when its animation ends and, if asked, returns the activity to default mode.
 */
final class DefaultModeAnimatorListener implements Animator.AnimatorListener {
    DefaultModeAnimatorListener(StartActivity startactivity, LinearLayout linearlayout, boolean flag) {
        activity = startactivity;
        layout = linearlayout;
        toDefault = flag;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // 8 is View.GONE.
        layout.setVisibility(8);
        if (toDefault) {
            activity.toDefaultMode();
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    final StartActivity activity;
    final LinearLayout layout;
    final boolean toDefault;
}
