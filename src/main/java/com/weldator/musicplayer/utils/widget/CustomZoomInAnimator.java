package com.weldator.musicplayer.utils.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Grows the view from half size back to full size. It ends at scale 1, the value
 * MediaDetailBottomSheet.playPauseAnim expects while playing.
 */
public class CustomZoomInAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 0.5f, 1f)
        );
    }
}
