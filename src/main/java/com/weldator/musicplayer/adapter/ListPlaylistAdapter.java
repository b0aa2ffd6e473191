/*
 * Shows playlists as rows with a cover, a name and an optional song count, and passes a tapped
 * playlist to the OnSelectFunction listener. The list, the inflater and the context come from
 * BaseRecyclerAdapter, and onBindViewHolder hands each entry to binData. A null entry empties the
 * row's container. A later non-null bind into that recycled row puts the image and the name block
 * back before filling them. remove takes an entry out of the shared list and redraws every row.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.utils.widget.CustomTextView;

import java.util.List;

public class ListPlaylistAdapter extends BaseRecyclerAdapter<Playlist, ListPlaylistAdapter.ViewHolder> {
    private OnSelectFunction onSelectFunction;
    /**
     * When false the count view is hidden, though its text is still set.
     */
    private boolean showNumberTracks;

    public interface OnSelectFunction {
        void onClickItem(Playlist playlist);
    }

    public ListPlaylistAdapter(Context context, List<Playlist> list) {
        super(context, list);
        // The two-argument form always shows the count.
        this.showNumberTracks = true;
    }

    public ListPlaylistAdapter(Context context, boolean showNumberTracks, List<Playlist> list) {
        super(context, list);
        this.showNumberTracks = showNumberTracks;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(list.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_list_playlist, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rows bound earlier read this field on each click, so they pick up a listener set later.
     */
    public void setOnSelectFunction(OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public void remove(Playlist playlist) {
        // List.remove drops the first entry equal to the playlist; with no match the list is
        // unchanged but the full redraw still runs.
        list.remove(playlist);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lo_item_main)
        LinearLayout loItemMain;
        @BindView(R.id.tv_playlist_name)
        CustomTextView tvPlayListName;
        @BindView(R.id.tv_num_of_song)
        CustomTextView tvNumOfSong;
        @BindView(R.id.iv_image)
        ImageView ivAva;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void binData(Playlist playList, int position) {
            if (playList != null) {
                // A recycled row emptied for a null entry gets its children back.
                if (ivAva.getParent() == null) {
                    loItemMain.addView(ivAva);
                    loItemMain.addView((View) tvPlayListName.getParent());
                }
                tvPlayListName.setText(playList.getName());
                int numOfSong = playList.getNumOfSong();
                tvNumOfSong.setVisibility((showNumberTracks)?View.VISIBLE:View.GONE);
                // Only counts above 1 take the plural string: 2 gives "2 " plus songs, while 1 and
                // 0 both take the singular.
                tvNumOfSong.setText(numOfSong + " " + ((numOfSong > 1) ? mContext.getString(R.string.songs) : mContext.getString(R.string.song)));
                Glide.with(mContext)
                        .load(playList.getUrlImage())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default))
                        .into(ivAva);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSelectFunction != null) {
                            onSelectFunction.onClickItem(playList);
                        }
                    }
                });
            } else {
                // Removing all children blanks the row instead of leaving the previous playlist's
                // views visible.
                loItemMain.removeAllViews();
            }
        }

    }
}
