package com.weldator.musicplayer.utils.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The play/pause icon of the player's buttons. setPlay shows the play triangle and setPause the
 * two pause bars; the shape morphs from one to the other. It draws in white unless a color filter
 * is set, e.g. by tinting the ImageView that holds it.
 */
public class PlayPauseDrawable extends Drawable {
    /**
     * Corners of each half of the icon in a unit square, as x, y pairs. The play triangle is cut
     * down its middle so that each half turns into one pause bar.
     */
    private static final float[] PLAY_LEFT = {0.15f, 0f, 0.55f, 0.25f, 0.55f, 0.75f, 0.15f, 1f};
    private static final float[] PLAY_RIGHT = {0.55f, 0.25f, 0.95f, 0.5f, 0.95f, 0.5f, 0.55f, 0.75f};
    private static final float[] PAUSE_LEFT = {0.15f, 0f, 0.4f, 0f, 0.4f, 1f, 0.15f, 1f};
    private static final float[] PAUSE_RIGHT = {0.6f, 0f, 0.85f, 0f, 0.85f, 1f, 0.6f, 1f};
    /**
     * The icon takes this share of the shorter side of the bounds, centred.
     */
    private static final float ICON_SCALE = 0.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final long duration;
    /**
     * 0 draws the play triangle and 1 the pause bars; values between are the morph.
     */
    private float progress;
    private ValueAnimator animator;

    public PlayPauseDrawable(Context context) {
        paint.setColor(Color.WHITE);
        duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void setPlay(boolean animate) {
        moveTo(0f);
    }

    public void setPause(boolean animate) {
        moveTo(1f);
    }

    private void moveTo(float target) {
        // A running morph is dropped and the new one starts from wherever it stopped.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height()) * ICON_SCALE;
        float left = bounds.exactCenterX() - size / 2;
        float top = bounds.exactCenterY() - size / 2;
        path.rewind();
        addHalf(PLAY_LEFT, PAUSE_LEFT, left, top, size);
        addHalf(PLAY_RIGHT, PAUSE_RIGHT, left, top, size);
        canvas.drawPath(path, paint);
    }

    private void addHalf(float[] play, float[] pause, float left, float top, float size) {
        for (int i = 0; i < 4; i++) {
            float x = left + size * (play[2 * i] + (pause[2 * i] - play[2 * i]) * progress);
            float y = top + size * (play[2 * i + 1] + (pause[2 * i + 1] - play[2 * i + 1]) * progress);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
