/*
 * Animator listener whose only work is done in onAnimationEnd. The cancel, repeat and start
 * callbacks are empty.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

/**
 * Hides the layout once its animation ends, so it takes no space.
 */
final class HideLayoutAfterAnimListener implements Animator.AnimatorListener {
    /**
     * Keeps the activity and the layout that should be hidden once the animation ends.
     */
    HideLayoutAfterAnimListener(StartActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Only visibility changes here, so any property the animation changed keeps its end value
     * until the layout is shown again.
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
