/*
 * Animator listener with a single action at the end of an animation. The cancel, start and repeat
 * callbacks are empty.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

/**
 * Hides the layout after the animation ends.
 */
final class HideLayoutOnEndListener implements Animator.AnimatorListener {
    HideLayoutOnEndListener(StartActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Only visibility is set, so any property the animation changed keeps its end value; showing
     * the layout again may need those values reset.
     */
    public final void onAnimationEnd(Animator animator) {
        layout.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    final StartActivity activity;
    final LinearLayout layout;
}
