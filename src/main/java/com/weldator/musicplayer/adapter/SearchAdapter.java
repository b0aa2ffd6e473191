/*
 * Shows a mixed list of search results (albums, artists, tracks and any other elements) in a
 * RecyclerView, with every row built from one layout. getItemViewType picks a row kind from each
 * element's runtime class. onBindViewHolder fills the shared title, subtitle and image for that
 * kind and marks the query with Toolbox.setTextSpan. The ViewHolder's click handler opens album or
 * artist screens, starts playback with the list's tracks as the queue, or passes clicks on other
 * rows to OnResult. The adapter's Context is cast to BaseActivity on every click, so it must be
 * one.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; an element that is not an Album, Artist or Tracks,
     * including null, counts as HEADER.
     */
    public static final int HEADER = 0;
    public static final int ALBUM = 1;
    public static final int ARTIST = 2;
    public static final int SONG = 3;
    private Context mContext;
    /**
     * The caller's list is held by reference; binding, counting and the click handler all read
     * from it.
     */
    private List<Object> dataSet;
    private OnResult mOnResult;
    /**
     * Query text highlighted in the rows; it starts empty and only the two-argument swapDataSet
     * changes it.
     */
    private String txtSearch = "";

    public SearchAdapter(@NonNull Context context, @NonNull List<Object> list, OnResult onResult) {
        this.mContext = context;
        this.dataSet = list;
        this.mOnResult = onResult;
    }

    /**
     * Replaces the list and the query together; notifyDataSetChanged then rebinds every row, so
     * the new highlights appear.
     */
    public void swapDataSet(@NonNull List<Object> list, String text) {
        this.dataSet = list;
        this.txtSearch = text;
        notifyDataSetChanged();
    }

    /**
     * Keeps the previous query, so rows from the new list are highlighted with the old text.
     */
    public void swapDataSet(@NonNull List<Object> list) {
        this.dataSet = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataSet.get(position) instanceof Album) {
            return ALBUM;
        } else if (dataSet.get(position) instanceof Artist) {
            return ARTIST;
        } else if (dataSet.get(position) instanceof Tracks) {
            return SONG;
        }
        return HEADER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the kinds differ only in what onBindViewHolder
        // writes into its three views.
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ALBUM:
                Album album = (Album) dataSet.get(position);
                holder.title.setText(album.getAlbumName());
                // Called after setText because it works on the text already in the view.
                Toolbox.setTextSpan(holder.title, txtSearch);
                // For artist "X" with 12 songs this reads "X - 12", followed directly by the
                // R.string.songs text.
                holder.text.setText(album.getArtistName() + " - " + album.getNumbersongs() + mContext.getString(R.string.songs));
                // Glide loads the cover asynchronously; ic_music_default shows while it loads and
                // stays if the load fails.
                Glide.with(mContext).load(album.getAlbumImg()).apply(
                        new RequestOptions().
                                placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default)).into(holder.image);

                break;
            case ARTIST:
                Artist artist = (Artist) dataSet.get(position);
                holder.title.setText(artist.getName());
                Toolbox.setTextSpan(holder.title, txtSearch);
                // With 3 albums and 20 songs this reads "3 ", the album string, " - 20 ", then the
                // song string.
                holder.text.setText(artist.getNumberAlbum() + " " + mContext.getString(R.string.album) + " - "
                        + artist.getNumberSong() + " " + mContext.getString(R.string.song));
                Glide.with(mContext).load(artist.getArtistImg()).apply(
                        new RequestOptions().
                                placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default)).into(holder.image);

                break;
            case SONG:
                Tracks data = (Tracks) dataSet.get(position);
                holder.title.setText(data.getTitle());
                Toolbox.setTextSpan(holder.title, txtSearch);
                holder.text.setText(data.getArctis());
                // Song rows highlight the query in both the title and the artist line.
                Toolbox.setTextSpan(holder.text, txtSearch);
                Glide.with(mContext).load(data.getUriImage()).apply(
                        new RequestOptions().placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default)).into(holder.image);


                break;
            case HEADER:
                // HEADER rows turn the title into a centred 20sp label in appColor showing the
                // R.string.more text, and hide the subtitle and image.
                holder.title.setTextColor(mContext.getResources().getColor(R.color.appColor));
                holder.title.setTextSize(20);
                holder.title.setGravity(Gravity.CENTER);
                holder.title.setPadding(0, 30, 0, 30);
                holder.title.setText(mContext.getString(R.string.more));

                holder.image.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Receives the adapter position when a HEADER row is clicked.
     */
    public interface OnResult {
        void clickMore(int pos);
    }

    /**
     * Binds its three views through ButterKnife and listens for clicks on the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_sub_title)
        TextView text;
        @BindView(R.id.iv_image)
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks that arrive while the row has no adapter position, so dataSet.get is
            // never called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Object item = dataSet.get(getAdapterPosition());
            // Throws ClassCastException on the first click if the adapter was built with a Context
            // that is not a BaseActivity.
            BaseActivity mActivity = (BaseActivity) mContext;

            // Runs for every row kind, before its action.
            Toolbox.hideSoftKeyboard(mActivity);

            switch (getItemViewType()) {
                case HEADER:
                    if (mOnResult != null) {
                        mOnResult.clickMore(getAdapterPosition());
                    }
                    break;
                case ALBUM:
                    Album mAlbum = (Album) item;

                    if (mAlbum != null) {
                        // Makes the row's image the shared element named "transitionImg" for the
                        // scene transition into the detail screen.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                                v.findViewById(R.id.iv_image), "transitionImg");

                        Intent intent = new Intent(mActivity, AlbumInforActivity.class);
                        // Putting an Album into an Intent requires it to be Serializable or
                        // Parcelable; it is stored under this exact key string.
                        intent.putExtra("open genre and album detail", mAlbum);

                        // Transition options are passed only on API 16 and above, where
                        // startActivity(Intent, Bundle) exists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mActivity.startActivity(intent, options.toBundle());
                        } else {
                            mActivity.startActivity(intent);
                        }

                    }
                    break;

                case ARTIST:
                    Artist mArtist = (Artist) item;
                    if (mArtist != null) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                                v.findViewById(R.id.iv_image), "transitionImg");

                        Intent intent = new Intent(mActivity, ArtistInforActivity.class);
                        intent.putExtra("open artist detail", mArtist);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mActivity.startActivity(intent, options.toBundle());
                        } else {
                            mActivity.startActivity(intent);
                        }
                    }
                    break;

                case SONG:
                    Tracks tracks = (Tracks) item;
                        // Plays the clicked track and shows the player, then passes the activity
                        // the list's tracks as the queue tagged "search".
                        mActivity.playAudio(tracks);
                    mActivity.showMediaPlayer(tracks);
                    List<Tracks> modelAudios = new ArrayList<>();
                    // Keeps only Tracks elements, in list order; for example, [header, album, t1,
                    // t2] gives the queue [t1, t2].
                    for (Object data : dataSet) {
                        if (data instanceof Tracks) {
                            modelAudios.add((Tracks) data);
                        }
                    }
                    ((BaseActivity) mContext).setListAudioPlaying(modelAudios, "search");
                    break;
            }
        }
    }
}
