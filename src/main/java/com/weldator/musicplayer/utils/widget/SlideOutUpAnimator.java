package com.weldator.musicplayer.utils.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Moves the view up by its own height and leaves it there, still visible. It pairs with
 * CustomZoomOutAnimator, filling the room the shrunken cover leaves.
 */
public class SlideOutUpAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, -target.getHeight())
        );
    }
}
