/*
 * Shows the play queue as rows with title and artist, and highlights tracks whose isUse flag is
 * set. The public position field records where the last such row was bound. Row taps, taps on the
 * close icon and a press on the left icon go to the PlayListQueueListener from setListener, and
 * every handler checks that listener for null first. The icon press passes the raw MotionEvent
 * action and the holder itself. The adapter also supplies each title's first character for the
 * scroll bubble.
 */
package com.weldator.musicplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;

import java.util.List;

public class QueueTracksAdapter extends BaseRecyclerAdapter<Tracks, QueueTracksAdapter.ViewHolder>
        implements AlphabetScrollRecyclerView.BubbleTextGetter {

    /**
     * -1 until a row whose track is in use has been bound. bindData then overwrites it with that
     * row's position. A later bind of a row that is not in use never resets it, so it can hold a
     * position from an earlier bind.
     */
    public int position = -1;
    private PlayListQueueListener listener;

    public QueueTracksAdapter(Context context, List<Tracks> lstData) {
        super(context, lstData);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(list.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_list_tracks_queue, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public String getTextToShowInBubble(int position) {
        // First character of the title at this position; an empty title gives an empty bubble.
        return list.get(position).getTitle().isEmpty() ? "" : list.get(position).getTitle().substring(0, 1);
    }

    public void setListener(PlayListQueueListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a row tap and a close tap, both given the row's track, and for a press on the
     * icon, given the event action and the holder.
     */
    public interface PlayListQueueListener {
        void onClickItem(Tracks tracks);

        void onCloseItem(Tracks tracks);

        void onTouchIconItem(int action, ViewHolder viewHolder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_name)
        TextView tvSongName;

        @BindView(R.id.tv_singer_name)
        TextView tvSingerName;

        @BindView(R.id.iv_close_media)
        ImageView ivCloseMedia;

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(Tracks mediaInfo, int pos) {

            tvSongName.setText(mediaInfo.getTitle());
            tvSingerName.setText(mediaInfo.getArctis());

            // These listeners are replaced on each bind, so a recycled holder always reports the
            // track it was bound to last.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickItem(mediaInfo);
                }
            });

            ivCloseMedia.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCloseItem(mediaInfo);
                }
            });

            // Rows flagged in use get blue text and a blue close icon. All other rows get white
            // and translucent white.
            if (mediaInfo.isUse()) {
                tvSingerName.setTextColor(itemView.getResources().getColor(R.color.color_801373BD));
                tvSongName.setTextColor(itemView.getResources().getColor(R.color.color_1373bd));
                ivCloseMedia.setColorFilter(itemView.getResources().getColor(R.color.color_1373bd));

                // This writes the adapter's position field, not a field of the holder, and the
                // last in-use row bound wins.
                position = pos;

            } else {
                tvSingerName.setTextColor(itemView.getResources().getColor(R.color.colorWhiteTrans70));
                tvSongName.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                ivCloseMedia.setColorFilter(itemView.getResources().getColor(R.color.colorWhite));
            }

            // Only ACTION_DOWN is forwarded and consumed. Returning true there makes Android send
            // the rest of that gesture to this icon, and the later events return false without
            // reaching the listener.
            ivIcon.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onTouchIconItem(motionEvent.getAction(), this);
                    }
                    return true;
                }
                return false;
            });

        }
    }
}
