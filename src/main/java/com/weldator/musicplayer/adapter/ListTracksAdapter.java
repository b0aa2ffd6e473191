/*
 * Shows tracks in one of two row styles and marks the track the player service is using. The type
 * field, fixed at construction, picks the layout in onCreateViewHolder and the branch in
 * bindViews: type 0 shows a cover and artist text, type 1 shows a running number and a duration.
 * bindViews asks MediaPlayerService for its current track and playing state on each bind, so a
 * row's highlight changes only when the row is rebound. Taps and long presses go to
 * OnSelectFunction, and getTextToShowInBubble gives the scroll bubble the first letter of a title.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;
import com.weldator.musicplayer.utils.widget.CustomTextView;
import com.weldator.musicplayer.utils.widget.EqualizerView;

import java.util.List;

public class ListTracksAdapter extends BaseRecyclerAdapter<Tracks, ListTracksAdapter.ViewHolder>
        implements AlphabetScrollRecyclerView.BubbleTextGetter {
    /**
     * Either 0 or 1. It must match the layout the holders were inflated from, because bindViews
     * touches only the views of that layout's branch.
     */
    private int type;
    private OnSelectFunction onSelectFunction;

    public interface OnSelectFunction {
        void onClickItem(Tracks tracks);

        /**
         * view is the whole row of the long-pressed track.
         */
        void longClickItem(Tracks tracks, View view);

    }

    public ListTracksAdapter(Context context, List<Tracks> list) {
        super(context, list);
        // Without a type, the cover-and-artist rows are used.
        type = 0;
    }

    public ListTracksAdapter(Context context, List<Tracks> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindViews(list.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (type) {
            case 0:
                view = layoutInflater.inflate(R.layout.item_list_tracks_v3, parent, false);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.item_list_tracks_v2, parent, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // An empty list gives an empty bubble; otherwise it is the first character of the title at
        // pos, so Yesterday gives Y.
        if (list.size() == 0) return "";
        return list.get(pos).getTitle().substring(0, 1);
    }

    public void setOnSelectFunction(OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_name)
        CustomTextView tvSongName;
        @Nullable
        @BindView(R.id.tv_description)
        CustomTextView tvDescription;
        @Nullable
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @Nullable
        @BindView(R.id.tv_stt)
        CustomTextView tvStt;
        @Nullable
        @BindView(R.id.tv_duration)
        CustomTextView tvDuration;
        @Nullable
        @BindView(R.id.equalizer)
        EqualizerView mEqualizerView;

        /**
         * Holds the track of the latest bind; the tap listener reads it at click time.
         */
        private Tracks tracks;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViews(Tracks tracks, int pos) {
            this.tracks = tracks;
            tvSongName.setText(tracks.getTitle());
            if (type == 1) {
                tvDuration.setText(Toolbox.converstTime(tracks.getDuration()));
                // Numbers are 1-based: position 0 shows "1." and position 9 shows "10.".
                tvStt.setText((pos + 1) + ".");
            } else {
                tvDescription.setText(tracks.getArctis());
                Glide.with(mContext).load(tracks.getUriImage())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default))
                        .into(ivImage);
            }

            // check use play
            if (MediaPlayerService.getInstance() != null) {
                Tracks useAudio = MediaPlayerService.getInstance().getUseAudio();
                // The match is by id, so the same track held in another list object still counts
                // as the one in use.
                if (useAudio != null && useAudio.getId() == this.tracks.getId()) {
                    tvSongName.setTextColor(mContext.getResources().getColor(R.color.color_1373bd));
                    if (type == 0) {
                        tvDescription.setTextColor(mContext.getResources().getColor(R.color.color_801373BD));
                    } else {
                        tvStt.setTextColor(mContext.getResources().getColor(R.color.color_801373BD));
                        // The playing row hides its duration and shows the equalizer; the else
                        // branch reverses each of these changes because the holder is reused for
                        // other tracks.
                        tvDuration.setVisibility(View.GONE);
                    }
                    mEqualizerView.setVisibility(View.VISIBLE);
                } else {
                    tvSongName.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                    if (type == 0) {
                        tvDescription.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    } else {
                        tvStt.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                        tvDuration.setVisibility(View.VISIBLE);
                    }
                    mEqualizerView.setVisibility(View.GONE);
                }
                // The bars move only while the service plays; on a paused track the equalizer
                // stays visible but still.
                if (MediaPlayerService.getInstance().isPlaying()) {
                    mEqualizerView.animateBars();
                } else {
                    mEqualizerView.stopBars();
                }
            }

            // Each bind sets fresh listeners, replacing those of the track this row held before.
            itemView.setOnClickListener(view -> {
                if (onSelectFunction != null) {
                    onSelectFunction.onClickItem(this.tracks);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onSelectFunction != null) {
                        onSelectFunction.longClickItem(tracks, itemView);
                    }
                    // Returning true consumes the long press, so no tap follows it.
                    return true;
                }
            });
        }
    }
}
