/*
 * Lists artists with their album and song counts, and shows a native ad in any slot whose list
 * entry is null. The adapter owns a single ad view that moves between rows. An ad slot strips its
 * row and attaches the ad view. A later artist bind on that holder detaches the ad and restores
 * the image and text. The adapter also gives the alphabet scroller the first letter of each name
 * as a bubble label, and forwards row clicks to OnSelectFunction.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.ads.NativeGoogleAds;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;
import com.weldator.musicplayer.utils.widget.CustomTextView;

import java.util.List;

public class ListArtistAdapter extends BaseRecyclerAdapter<Artist, ListArtistAdapter.ViewHolder>
        implements AlphabetScrollRecyclerView.BubbleTextGetter {
    private OnSelectFunction onSelectFunction;
    /**
     * Field initializers run after the super constructor, so mContext is already set here; a view
     * has at most one parent, which is why the bindings move this single instance between rows.
     */
    private NativeGoogleAds nativeGoogleAds = new NativeGoogleAds(mContext);

    public ListArtistAdapter(Context context, List<Artist> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(list.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_list_artist, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Null entries mark ad slots and get an empty bubble, as do an empty list and an artist with
     * no name. Otherwise the label is the first character of the name.
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        if (list.size() == 0) {
            return "";
        }
        if (list.get(pos) == null || TextUtils.isEmpty(list.get(pos).getName())){
            return "";
        }
        // This returns the first character as stored, with no change of case; an artist named Zed
        // gives Z.
        return list.get(pos).getName().substring(0, 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lo_item_main)
        LinearLayout loItemMain;
        @BindView(R.id.iv_image)
        ImageView imAva;
        @BindView(R.id.tv_artist_name)
        CustomTextView tvArtistName;
        @BindView(R.id.tv_infor)
        CustomTextView tvInfor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void binData(final Artist artist, final int pos) {
            if (artist != null) {
                tvArtistName.setText("" + artist.getName());
                // For 3 albums and 12 songs this reads 3, the album string, a dash, 12, then the
                // song string.
                tvInfor.setText(artist.getNumberAlbum() + " " + mContext.getString(R.string.album) + " - " + artist.getNumberSong() + " " + mContext.getString(R.string.song));
                Glide.with(mContext)
                        .load(artist.getArtistImg())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default)).into(imAva);
                itemView.setOnClickListener(v -> {
                    if (onSelectFunction != null) {
                        onSelectFunction.onClickItem(itemView, artist);
                    }
                });
                // A recycled holder may still hold the shared ad view from an earlier ad slot;
                // detach it from this row and put back the children the ad slot removed.
                if (nativeGoogleAds != null) {
                    loItemMain.removeView(nativeGoogleAds);
                }
                // The image has no parent only after this row was an ad slot. It goes back first,
                // followed by the text view's parent, which removeAllViews detached together with
                // its children.
                if (imAva.getParent() == null) {
                    loItemMain.addView(imAva);
                    loItemMain.addView((View) tvArtistName.getParent());
                }
            } else {
                // A null entry marks the slot for the native ad
                loItemMain.removeAllViews();
                // Without first detaching it from the row that showed it last, addView would throw
                // IllegalStateException.
                if (nativeGoogleAds.getParent() != null) {
                    ((ViewGroup) nativeGoogleAds.getParent()).removeView(nativeGoogleAds);
                }
                loItemMain.addView(nativeGoogleAds);
            }
        }
    }

    public void setOnSelectFunction(ListArtistAdapter.OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public interface OnSelectFunction {
        void onClickItem(View v, Artist artist);
    }
}
