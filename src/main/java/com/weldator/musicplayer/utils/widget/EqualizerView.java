package com.weldator.musicplayer.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.weldator.musicplayer.R;

/**
 * Three small bars on the playing row. animateBars makes them bounce and stopBars leaves them
 * still at rest heights. They take the playing row's highlight color.
 */
public class EqualizerView extends View {
    private static final int BARS = 3;
    /**
     * Bar heights, as shares of the view height, while the bars stand still.
     */
    private static final float[] REST = {0.4f, 0.8f, 0.6f};
    /**
     * Each bar bounces with its own period in milliseconds, so they move out of step.
     */
    private static final int[] PERIOD = {500, 700, 600};
    private static final long FRAME_MS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;

    public EqualizerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.color_1373bd));
    }

    public void animateBars() {
        animating = true;
        invalidate();
    }

    public void stopBars() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Bars and gaps share the width: three bars with two gaps half a bar wide.
        float barWidth = width / (BARS + (BARS - 1) * 0.5f);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            float share = REST[i];
            if (animating) {
                // A triangle wave between 20% and 100% of the height.
                float phase = (now % PERIOD[i]) / (float) PERIOD[i];
                share = 0.2f + 0.8f * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
            }
            float left = getPaddingLeft() + i * barWidth * 1.5f;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - height * share, left + barWidth, bottom, paint);
        }
        // The next frame is asked for only while animating and only while the view is drawn, so a
        // hidden or detached row costs nothing.
        if (animating) postInvalidateDelayed(FRAME_MS);
    }
}
