/*
 * Lists Playlist objects as single text rows that show each playlist's name. Each holder finds its
 * text view once in its constructor, and onBindViewHolder gives it the playlist at that position.
 * The adapter adds no click handling.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Playlist;

import java.util.List;

public class PlaylistSelectAdapter extends BaseRecyclerAdapter<Playlist, PlaylistSelectAdapter.ViewHolder> {

    public PlaylistSelectAdapter(Context context, List<Playlist> lstData) {
        super(context, lstData);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(list.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.items_text_spinner, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on every bind.
            tvName = itemView.findViewById(R.id.tv_text_items);

        }

        /**
         * A null playlist leaves the text unchanged, so a reused row keeps the name it showed
         * before.
         */
        public void binData(Playlist playlist) {
            if (playlist != null) {
                tvName.setText(playlist.getName());
            }


        }
    }
}
