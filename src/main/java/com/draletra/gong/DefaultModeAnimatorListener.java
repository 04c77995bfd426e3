/*
 * Animator listener that hides the given layout when an animation ends and, if built with
 * toDefault set, then calls toDefaultMode on the activity. The start, repeat and cancel callbacks
 * are empty, so nothing happens at those points.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

final class DefaultModeAnimatorListener implements Animator.AnimatorListener {
    DefaultModeAnimatorListener(StartActivity activity, LinearLayout layout, boolean toDefault) {
        this.activity = activity;
        this.layout = layout;
        this.toDefault = toDefault;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        layout.setVisibility(View.GONE);
        // The layout is already GONE when toDefaultMode runs, because it was hidden on the line
        // above.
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
