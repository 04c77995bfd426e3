/*
 * Listens to the menu animation and, when it ends, wires the share and direction buttons to their
 * click listeners, handing itself over so they can reach the fragment.
 */
package com.draletra.gong;

import com.draletra.goong.R;
import com.nineoldandroids.animation.Animator;

final class MenuAnimatorListener implements Animator.AnimatorListener {
    final MapsFragment mapsFragment;

    MenuAnimatorListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Each time an animation ends, new listener instances replace any set earlier on these two
     * buttons.
     */
    public final void onAnimationEnd(Animator animator) {
        this.mapsFragment.activity.findViewById(R.id.shareSelectBtn).setOnClickListener(new ShareLocationClickListener(this));
        this.mapsFragment.activity.findViewById(R.id.directionSelectBtn).setOnClickListener(new DirectionClickListener(this));
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
