package com.weldator.musicplayer.utils.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Shrinks the view from full size to half size. It ends at scale 0.5, the value
 * MediaDetailBottomSheet.playPauseAnim expects while paused.
 */
public class CustomZoomOutAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.5f)
        );
    }
}
