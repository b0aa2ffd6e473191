/*
 * Shows a list of Tracks as rows with artwork, title and artist, and highlights the row whose id
 * matches the track MediaPlayerService reports in use. An equalizer on that row animates or stops
 * with the player state. onCreateViewHolder inflates a row whose holder binds its views, and
 * onBindViewHolder passes it the track at that position. The adapter also supplies a title's first
 * letter for the scroll bubble, lets callers edit the shared list, and records in url the address
 * of the first artwork that finishes loading. Row taps go to the OnSelectFunction given to
 * setOnSelectFunction.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;
import com.weldator.musicplayer.utils.widget.CustomTextView;
import com.weldator.musicplayer.utils.widget.EqualizerView;

import java.util.List;

public class PlaylistDetailAdapter extends BaseRecyclerAdapter<Tracks, PlaylistDetailAdapter.ViewHolder>
        implements AlphabetScrollRecyclerView.BubbleTextGetter {
    private OnSelectFunction onSelectFunction;

    /**
     * Starts empty. The image listener writes it only while it is still empty, so it keeps the
     * address from whichever load finishes first, not from the first row bound.
     */
    private String url = "";


    public PlaylistDetailAdapter(Context context, List<Tracks> lstData) {
        super(context, lstData);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindViews(list.get(position), position);
    }

    /**
     * Only the backing list changes here and nothing is notified, so the caller has to tell the
     * RecyclerView about the removal.
     */
    public void removeSongAt(int index) {
        list.remove(index);
    }

    /**
     * Inserts into the backing list without a notify call, the same as removeSongAt.
     */
    public void addSongTo(int index, Tracks tracks) {
        list.add(index, tracks);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_list_tracks_v3, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public String getTextToShowInBubble(int position) {

        // An empty list gives an empty bubble. Otherwise the bubble shows the first character of
        // the title, so "Yesterday" gives "Y".
        if (list.size() == 0) {
            return "";
        } else {
            return list.get(position).getTitle().substring(0, 1);
        }
    }

    public void setOnSelectFunction(OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_song_name)
        CustomTextView tvSongName;
        @BindView(R.id.tv_description)
        CustomTextView tvDescription;
        @BindView(R.id.equalizer)
        EqualizerView mEqualizerView;
        /**
         * Holds the track most recently bound, which the click listener reads when the row is
         * tapped.
         */
        private Tracks tracks;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViews(Tracks tracks, int pos) {
            this.tracks = tracks;
            if (tracks != null) {
                // Shows the default music icon while the image loads and when it fails. Both
                // listener methods return false, so Glide still places the loaded or error
                // drawable itself.
                Glide.with(ivImage)
                        .load(tracks.getUriImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Remember the first image that loaded successfully
                                if (url.isEmpty()) {
                                    url = tracks.getUriImage();
                                }
                                return false;
                            }
                        })
                        .apply(new RequestOptions().placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default))
                        .into(ivImage);

                // When no service instance exists, this whole step is skipped, and a recycled row
                // keeps the colors and equalizer state from its earlier bind.
                if (MediaPlayerService.getInstance() != null) {
                    Tracks current = MediaPlayerService.getInstance().getUseAudio();
                    // The row counts as the current track when its id equals the id of the
                    // service's track. It then gets the blue text colors and a visible equalizer.
                    if (current != null && current.getId() == tracks.getId()) {
                        tvSongName.setTextColor(mContext.getResources().getColor(R.color.color_1373bd));
                        tvDescription.setTextColor(mContext.getResources().getColor(R.color.color_801373BD));
                        mEqualizerView.setVisibility(View.VISIBLE);
                    } else {
                        tvSongName.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                        tvDescription.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                        mEqualizerView.setVisibility(View.GONE);
                    }
                    // Follows the player state on every row, including rows where the equalizer
                    // was just hidden.
                    if (MediaPlayerService.getInstance().isPlaying()) {
                        mEqualizerView.animateBars();
                    } else {
                        mEqualizerView.stopBars();
                    }
                }

                tvSongName.setText(tracks.getTitle());
                tvDescription.setText(tracks.getArctis());
                // The lambda reads this.tracks when the row is tapped, so a reused holder reports
                // the track it was last bound to. The listener is attached only for a non-null
                // track.
                itemView.setOnClickListener(v -> {
                    if (onSelectFunction != null) {
                        onSelectFunction.onClickItem(this.tracks);
                    }
                });

            }
        }
    }

    /**
     * Receives the track bound to the row that was tapped.
     */
    public interface OnSelectFunction {
        void onClickItem(Tracks tracks);
    }
}
