package com.weldator.musicplayer.utils.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag to reorder for a RecyclerView. A drag that starts on a row's handle view (setViewHandleId)
 * lifts an image of that row, which follows the finger. On release the listener gets the row's
 * adapter position and the position of the row under the finger. A tap on the handle stays a tap,
 * because the drag only starts once the finger has moved past the touch slop.
 * Attach it with addItemDecoration, addOnItemTouchListener and addOnScrollListener(getScrollListener()).
 */
public class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private final Paint floatingPaint = new Paint();
    private int viewHandleId = View.NO_ID;
    private OnItemMovedListener onItemMovedListener;

    /**
     * The row touched on its handle, waiting for the finger to move far enough.
     */
    private View pendingRow;
    private float downY;
    /**
     * While dragging: the row's adapter position, its image, where it was grabbed and the finger.
     */
    private int fromPosition = RecyclerView.NO_POSITION;
    private Bitmap floatingItem;
    private int floatingLeft;
    private float grabOffsetY;
    private float fingerY;

    public DragSortRecycler() {
        floatingPaint.setAlpha(200);
    }

    public void setViewHandleId(int viewHandleId) {
        this.viewHandleId = viewHandleId;
    }

    public void setOnItemMovedListener(OnItemMovedListener onItemMovedListener) {
        this.onItemMovedListener = onItemMovedListener;
    }

    /**
     * A listener that does nothing: the list does not scroll while a row is dragged.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
        };
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pendingRow = null;
                View row = rv.findChildViewUnder(e.getX(), e.getY());
                View handle = row == null ? null : row.findViewById(viewHandleId);
                if (handle != null) {
                    Rect handleRect = new Rect();
                    handle.getDrawingRect(handleRect);
                    rv.offsetDescendantRectToMyCoords(handle, handleRect);
                    if (handleRect.contains((int) e.getX(), (int) e.getY())) {
                        pendingRow = row;
                        downY = e.getY();
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // The same slop as the list's own scrolling, so the drag wins over a scroll.
                if (pendingRow != null && Math.abs(e.getY() - downY) > ViewConfiguration.get(rv.getContext()).getScaledTouchSlop()) {
                    startDrag(rv, pendingRow, e.getY());
                    pendingRow = null;
                    return true;
                }
                return false;
            default:
                pendingRow = null;
                return false;
        }
    }

    private void startDrag(RecyclerView rv, View row, float y) {
        fromPosition = rv.getChildAdapterPosition(row);
        floatingItem = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatingItem));
        floatingLeft = row.getLeft();
        grabOffsetY = downY - row.getTop();
        fingerY = y;
        rv.getParent().requestDisallowInterceptTouchEvent(true);
        rv.invalidate();
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                fingerY = e.getY();
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int to = targetPosition(rv, e.getY());
                int from = fromPosition;
                endDrag(rv);
                if (onItemMovedListener != null && from != RecyclerView.NO_POSITION
                        && to != RecyclerView.NO_POSITION && from != to) {
                    onItemMovedListener.onItemMoved(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(rv);
                break;
        }
    }

    /**
     * The adapter position of the row under the finger. Above the first row or below the last one
     * it is the first or the last row shown.
     */
    private int targetPosition(RecyclerView rv, float y) {
        if (rv.getChildCount() == 0) return RecyclerView.NO_POSITION;
        View row = rv.findChildViewUnder(rv.getWidth() / 2f, y);
        if (row == null) {
            View first = rv.getChildAt(0);
            row = y < first.getTop() ? first : rv.getChildAt(rv.getChildCount() - 1);
        }
        return rv.getChildAdapterPosition(row);
    }

    private void endDrag(RecyclerView rv) {
        fromPosition = RecyclerView.NO_POSITION;
        floatingItem = null;
        rv.invalidate();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (floatingItem != null) {
            c.drawBitmap(floatingItem, floatingLeft, fingerY - grabOffsetY, floatingPaint);
        }
    }

    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }
}
