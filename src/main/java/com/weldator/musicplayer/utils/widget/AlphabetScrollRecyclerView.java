package com.weldator.musicplayer.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldator.musicplayer.R;

/**
 * Fast scroller laid beside a RecyclerView. Dragging the handle on its right edge scrolls the list
 * to the same share of its length, and a round bubble beside the finger shows the adapter's
 * BubbleTextGetter text for that row. Touches away from the handle fall through to the list.
 */
public class AlphabetScrollRecyclerView extends FrameLayout {
    private final View handle;
    private final TextView bubble;
    /**
     * The handle also takes touches this far to its left, so a thumb can grab it.
     */
    private final int grabSlop;
    private RecyclerView recyclerView;
    private boolean dragging;

    public AlphabetScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.color_1373bd);
        grabSlop = (int) (16 * dp);

        GradientDrawable handleShape = new GradientDrawable();
        handleShape.setColor(color);
        handleShape.setCornerRadius(3 * dp);
        handle = new View(context);
        ViewCompat.setBackground(handle, handleShape);
        addView(handle, new LayoutParams((int) (6 * dp), (int) (40 * dp), Gravity.END));

        GradientDrawable bubbleShape = new GradientDrawable();
        bubbleShape.setShape(GradientDrawable.OVAL);
        bubbleShape.setColor(color);
        bubble = new TextView(context);
        ViewCompat.setBackground(bubble, bubbleShape);
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        bubble.setTypeface(Typeface.DEFAULT_BOLD);
        bubble.setVisibility(INVISIBLE);
        LayoutParams bubbleParams = new LayoutParams((int) (56 * dp), (int) (56 * dp), Gravity.END);
        bubbleParams.rightMargin = (int) (16 * dp);
        addView(bubble, bubbleParams);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The handle follows the list while it is scrolled by hand.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dragging) return;
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                moveHandle(range > 0 ? rv.computeVerticalScrollOffset() / (float) range : 0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Away from the handle (left of its column, above or below it) the touch is
                // refused, so it reaches the list below (a row's own buttons keep their taps).
                if (event.getX() < handle.getLeft() - grabSlop || event.getY() < handle.getY() - grabSlop
                        || event.getY() > handle.getY() + handle.getHeight() + grabSlop) return false;
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                bubble.setVisibility(VISIBLE);
                setPosition(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                setPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The finger's share of this view's height picks the row: with 200 rows, a finger halfway
     * down brings row 100 to the top of the list and shows its bubble text.
     */
    private void setPosition(float y) {
        float proportion = Math.max(0f, Math.min(1f, y / getHeight()));
        moveHandle(proportion);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) return;
        int position = Math.min((int) (proportion * count), count - 1);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (adapter instanceof BubbleTextGetter) {
            bubble.setText(((BubbleTextGetter) adapter).getTextToShowInBubble(position));
        }
    }

    /**
     * Places the handle at this share of the free height, with the bubble centred beside it.
     */
    private void moveHandle(float proportion) {
        float handleY = proportion * (getHeight() - handle.getHeight());
        handle.setY(handleY);
        float bubbleY = handleY + (handle.getHeight() - bubble.getHeight()) / 2f;
        bubble.setY(Math.max(0f, Math.min(bubbleY, getHeight() - bubble.getHeight())));
    }

    /**
     * Implemented by the adapters of lists that use this scroller: the text for the row at pos,
     * usually its first letter.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }
}
