package com.weldator.musicplayer.utils.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Moves the view down from one height above back to its place. It undoes SlideOutUpAnimator and
 * pairs with CustomZoomInAnimator.
 */
public class SlideInDownAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 0)
        );
    }
}
