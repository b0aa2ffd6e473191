/*
 * Shows the same search-result rows as a ListAdapter. Each list passed in goes to submitList,
 * which diffs it against the shown list with SearchDiffUtilCallBack and updates only the rows that
 * changed. Binding, row kinds and clicks read elements through getItem from the list currently
 * displayed. Clicks open album or artist screens, play a track with the tracks as the queue, or
 * pass clicks on other rows to OnResult. The dataSet field keeps the list last passed in, and only
 * the click handler uses it to build the playback queue. The adapter's Context is cast to
 * BaseActivity on every click, so it must be one.
 */
package com.weldator.musicplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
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
import com.weldator.musicplayer.models.globallModel.BaseObject;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter_V2 extends ListAdapter<BaseObject,SearchAdapter_V2.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; a BaseObject that is not an Album, Artist or Tracks
     * counts as HEADER.
     */
    public static final int HEADER = 0;
    public static final int ALBUM = 1;
    public static final int ARTIST = 2;
    public static final int SONG = 3;
    private Context mContext;
    /**
     * The list last passed in; only onClick reads it, to build the playback queue, while binding
     * and counting go through getItem and ListAdapter.
     */
    private List<BaseObject> dataSet;
    private OnResult mOnResult;
    /**
     * Query text highlighted in the rows; it stays empty until the two-argument swapDataSet sets
     * it.
     */
    private String txtSearch = "";


    public SearchAdapter_V2(@NonNull Context context, @NonNull List<BaseObject> list, OnResult onResult) {
        // ListAdapter takes the diff callback in its constructor and uses it on every later
        // submitList, running the comparison off the main thread.
        super(new SearchDiffUtilCallBack());
        this.mContext = context;
        this.dataSet = list;
        this.mOnResult = onResult;
        // Displays the initial list; until a list is submitted, getItemCount returns 0.
        submitList(list);
    }

    /**
     * Both overloads hand the list to submitList, so changes are diffed and rows are read from the
     * list last dispatched, never from one still being diffed. The one-argument overload keeps the
     * old query.
     */
    public void swapDataSet(@NonNull List<BaseObject> list, String text) {
        this.dataSet = list;
        this.txtSearch = text;
        submitList(list);
    }

    public void swapDataSet(@NonNull List<BaseObject> list) {
        this.dataSet = list;
        submitList(list);
    }

    @Override
    public int getItemViewType(int position) {
        // getItem reads the displayed list; anything other than the three model types yields
        // HEADER.
        if (getItem(position) instanceof Album) {
            return ALBUM;
        } else if (getItem(position) instanceof Artist) {
            return ARTIST;
        } else if (getItem(position) instanceof Tracks) {
            return SONG;
        }
        return HEADER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the kinds differ only in what onBindViewHolder
        // writes into it.
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ALBUM:
                Album album = (Album) getItem(position);
                holder.title.setText(album.getAlbumName());
                // Called after setText because it works on the text already in the view.
                Toolbox.setTextSpan(holder.title, txtSearch);
                // For artist "X" with 12 songs this reads "X - 12", followed directly by the
                // R.string.songs text.
                holder.text.setText(album.getArtistName() + " - " + album.getNumbersongs() + mContext.getString(R.string.songs));
                // Glide loads asynchronously; ic_music_default shows while it loads and stays if
                // the load fails.
                Glide.with(mContext).load(album.getAlbumImg()).apply(
                        new RequestOptions().
                                placeholder(R.drawable.ic_music_default)
                                .error(R.drawable.ic_music_default)).into(holder.image);

                break;
            case ARTIST:
                Artist artist = (Artist) getItem(position);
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
                Tracks data = (Tracks) getItem(position);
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
                // HEADER rows turn the title into a centred 20sp appColor label showing the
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
        // Counts ListAdapter's displayed list, not dataSet.
        return super.getItemCount();
    }

    /**
     * Receives the adapter position when a HEADER row is clicked.
     */
    public interface OnResult {
        void clickMore(int pos);
    }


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
            // Ignores clicks while the row has no adapter position, so getItem is never called
            // with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Object item = getItem(getAdapterPosition());
            // Throws ClassCastException on the first click if the Context is not a BaseActivity.
            BaseActivity mActivity = (BaseActivity) mContext;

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
                        // scene transition.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                                v.findViewById(R.id.iv_image), "transitionImg");

                        Intent intent = new Intent(mActivity, AlbumInforActivity.class);
                        // Putting an Album into an Intent requires it to be Serializable or
                        // Parcelable; it is stored under this exact key.
                        intent.putExtra("open genre and album detail", mAlbum);

                        // Transition options are passed only on API 16 and above, where
                        // startActivity(Intent, Bundle) exists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mActivity.startActivity(intent,options.toBundle());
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
                  // Plays the clicked track and shows the player, then passes the activity the
                  // tracks as the queue tagged "search".
                  mActivity.playAudio(tracks);
                   mActivity.showMediaPlayer(tracks);
                    List<Tracks> modelAudios = new ArrayList<>();
                    // Walks dataSet, keeping Tracks in order; for example, [header, t1, album, t2]
                    // gives [t1, t2].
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
    /**
     * Tells ListAdapter how to match elements between the old and new lists when a list is
     * submitted.
     */
    static class SearchDiffUtilCallBack extends DiffUtil.ItemCallback<BaseObject>{

        @Override
        public boolean areItemsTheSame(@NonNull BaseObject oldItem, @NonNull BaseObject newItem) {
            // Elements whose ids compare equal are treated as one item, so a change of position
            // becomes a move rather than a removal and an insert.
            return oldItem.id==newItem.id;
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull BaseObject oldItem, @NonNull BaseObject newItem) {
            // A matched item whose new element is not equals to the old one is rebound; the
            // SuppressLint only silences lint's check of this equals call.
            return oldItem.equals(newItem);
        }
    }
}
