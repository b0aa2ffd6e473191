/*
 * Lists tracks, each with a checkbox, for picking songs to add to a playlist, using the list,
 * context and inflater inherited from BaseRecyclerAdapter. binData fills a row from one Tracks and
 * attaches click listeners that report that track to OnResult. getTextToShowInBubble gives the
 * alphabet scroller the first character of a track's title.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;
import com.weldator.musicplayer.utils.widget.CustomTextView;

import java.util.List;

public class SelectTracksAddPlaylistAdapter extends BaseRecyclerAdapter<Tracks,SelectTracksAddPlaylistAdapter.ViewHolder> implements AlphabetScrollRecyclerView.BubbleTextGetter {

    /**
     * Set through setListenerOnClick; both click listeners call it without a null check, so it
     * must be set before any row is tapped.
     */
    private   OnResult mOnResult;
    public void setListenerOnClick(OnResult result) {
        this.mOnResult = result;
    }

    public SelectTracksAddPlaylistAdapter(Context context, List<Tracks> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(list.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_list_add_tracks_playlist, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView imAudio;
        @BindView(R.id.tv_song_name)
        CustomTextView tvName;
        @BindView(R.id.tv_description)
        CustomTextView tvAdrits;
        @BindView(R.id.cb_select)
        CheckBox cbSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void binData(final Tracks mTracks) {
            // Views are filled only when imAudio was bound; the listeners below are attached
            // either way.
            if (imAudio != null) {
                tvName.setText(mTracks.getTitle());
                tvAdrits.setText(mTracks.getArctis());
                Glide.with(imAudio).load(mTracks.getUriImage()).apply(
                        new RequestOptions().
                                placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default)).into(imAudio);
                // The checkbox is set from the track's selected flag on every bind, because rows
                // are reused for other tracks.
                cbSelect.setChecked(mTracks.isSelected());
            }

            // Listeners are replaced on each bind so they always refer to the track now in this
            // row; a row tap toggles the checkbox itself and then reports the track.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbSelect.setChecked(!cbSelect.isChecked());
                    mOnResult.selectedAudio(mTracks);
                }
            });

            // The CheckBox toggles itself when tapped directly, so this listener only reports the
            // track.
            cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnResult.selectedAudio(mTracks);
                }
            });
        }
    }


    @Override
    public String getTextToShowInBubble(int i) {
        // Returns the title's first character, for example "Yesterday" gives "Y"; an empty title
        // makes substring throw.
        return list.get(i).getTitle().substring(0, 1);
    }
    /**
     * Receives the track each time its row or its checkbox is tapped.
     */
    public interface OnResult {
        void selectedAudio(Tracks mTracks);
    }
}
