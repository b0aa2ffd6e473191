/*
 * Shows playlists as rows with a name, a song count and artwork, and reports the adapter position
 * of a tapped row to the OnClick passed to the constructor. It extends RecyclerView.Adapter
 * directly and keeps its own context and list instead of a shared base class. onCreateViewHolder
 * inflates a row whose holder binds its views, and onBindViewHolder passes that holder the
 * playlist and its position.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Playlist;

import java.util.List;

public class PlaylistTempAdapter extends RecyclerView.Adapter<PlaylistTempAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list reference, and getItemCount reads its size on every call.
     */
    private List<Playlist> lstData;
    /**
     * Called from every row tap without a null check, so the constructor needs a non-null value.
     */
    private OnClick mOnClick;

    public PlaylistTempAdapter(Context mContext, List<Playlist> lstData, OnClick mOnClick) {
        this.mContext = mContext;
        this.lstData = lstData;
        this.mOnClick = mOnClick;
    }

    @NonNull
    @Override
    public PlaylistTempAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_playlist_temp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistTempAdapter.ViewHolder holder, int position) {
        holder.binData(lstData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    public interface OnClick {
        void clickItem(int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void binData(Playlist playlist, int position) {
            if (playlist != null) {
                tvTitle.setText(playlist.getName());

                // Counts of 0 or 1 use the singular string and larger counts use the plural. For
                // example, 3 gives "3 " followed by the songs string.
                tvSubTitle.setText(playlist.getNumOfSong() + " " + (playlist.getNumOfSong() <= 1
                        ? mContext.getString(R.string.song) : mContext.getString(R.string.songs)));

                // The default music icon shows while the image loads and when the load fails.
                Glide.with(mContext).load(playlist.getUrlImage()).apply(new RequestOptions().placeholder(R.drawable.ic_music_default)
                        .error(R.drawable.ic_music_default)).into(ivImage);
            }

            // This is set even when playlist is null. It reports the position passed in at bind
            // time, not the holder's current adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClick.clickItem(position);
                }
            });
        }
    }
}
