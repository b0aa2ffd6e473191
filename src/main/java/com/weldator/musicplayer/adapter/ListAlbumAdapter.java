/*
 * Shows albums as clickable rows: each bind sets the album and artist names and loads the cover
 * with Glide at a square size derived from half the screen width. Clicks go to OnSelectFunction
 * with the album. The type value passed at construction decides whether each item gets a fixed
 * width.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.utils.Toolbox;

import java.util.List;

public class ListAlbumAdapter extends BaseRecyclerAdapter<Album, ListAlbumAdapter.ViewHolder> {
    private OnSelectFunction onSelectFunction;
    /**
     * A value of 1 gives items a fixed width; 0, set by the two-argument constructor, and any
     * other value keep the layout's own width.
     */
    private int type = 0;

    public ListAlbumAdapter(Context context, int type, List<Album> list) {
        super(context, list);
        this.type = type;
    }

    public ListAlbumAdapter(Context context, List<Album> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindViews(list.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_list_album, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lo_item_main)
        LinearLayout loItemMain;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_album_name)
        TextView tvAlbum;
        @BindView(R.id.tv_artist_name)
        TextView tvArtistName;
        private int size;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViews(final Album album, final int pos) {
            if (album != null) {
                // This is half the screen width; on a 1080-pixel-wide screen size is 540, so a
                // type 1 item is 490 wide and the cover loads at 490 by 490.
                size = Toolbox.getScreenResolution(itemView.getContext()).x / 2;
                if (type == 1) {
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(size - 50, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                tvAlbum.setText(album.getAlbumName());
                tvArtistName.setText(album.getArtistName());
                // The request is tied to the image view, and the default drawable shows while
                // loading and when the load fails.
                Glide.with(ivImage)
                        .load(album.getAlbumImg())
                        .apply(new RequestOptions().override(size - 50, size - 50).centerCrop()
                                .placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default)).into(ivImage);
                // onSelectFunction is read at click time, so a listener set after binding still
                // receives clicks.
                itemView.setOnClickListener(v -> {
                    if (onSelectFunction != null) {
                        onSelectFunction.onClickItem(itemView, album);
                    }
                });
            }
        }
    }

    public void setOnSelectFunction(ListAlbumAdapter.OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public interface OnSelectFunction {
        void onClickItem(View v, Album album);
    }
}
