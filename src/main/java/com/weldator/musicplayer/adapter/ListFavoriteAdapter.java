/*
 * Shows favorites as rows with an optional type label, a name, a description and an image loaded
 * by Glide at a square size of half the screen width. Binding takes only the item, not its
 * position, and clicks forward the favorite to OnSelectFunction.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.utils.Toolbox;

import java.util.List;

public class ListFavoriteAdapter extends BaseRecyclerAdapter<Favorite, ListFavoriteAdapter.ViewHolder> {
    private OnSelectFunction onSelectFunction;

    public ListFavoriteAdapter(Context context, List<Favorite> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindViews(list.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_favorite_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_description)
        TextView tvDes;
        @BindView(R.id.im_fillter)
        ImageView imFillter;
        private int size;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViews(final Favorite favorite) {
            // A null favorite skips every update.
            if (favorite != null) {
                // On a 1080-pixel-wide screen this is 540, and the image loads at 540 by 540 with
                // no margin subtracted.
                size = Toolbox.getScreenResolution(itemView.getContext()).x / 2;
                // The label shows only when the type differs from the favorite_en string, compared
                // exactly against the resource text in the current locale; a match hides it with
                // GONE so it takes no space.
                if (!favorite.getType().equals(mContext.getString(R.string.favorite_en))) {
                    tvType.setText(favorite.getType());
                    tvType.setVisibility(View.VISIBLE);
                } else {
                    tvType.setVisibility(View.GONE);
                }
                tvName.setText(favorite.getName());
                tvDes.setText(favorite.getDescription());
                // The default drawable stands in while loading and when the load fails.
                Glide.with(mContext)
                        .load(favorite.getUrlImage())
                        .apply(new RequestOptions().override(size, size).centerCrop()
                                .placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default)).into(ivImage);
                // The listener is read when the click happens, so one set after binding still
                // applies.
                itemView.setOnClickListener(v -> {
                    if (onSelectFunction != null) {
                        onSelectFunction.onClickItem(itemView, favorite);
                    }
                });
            }
        }
    }

    public void setOnSelectFunction(ListFavoriteAdapter.OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public interface OnSelectFunction {
        void onClickItem(View v, Favorite favorite);
    }
}
