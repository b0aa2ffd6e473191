/*
 * Shows one album's details: its name, artist, cover image and a list of its tracks, with play,
 * shuffle, sort, search and favorite actions. onCreate reads the Album from the intent extras.
 * initUI then builds the adapter and favorite icon, initData fills the header and starts
 * GetAudioAsync to load tracks off the main thread, and initControl wires the collapse animation
 * and track taps. Track taps and the play and shuffle buttons call playAudio, bind the bottom
 * sheet and pass lstTracks with the album id to setListAudioPlaying. Between onCreate and
 * onDestroy the activity is registered with ObserverUtils: it refreshes the list on ObsNotifiAll
 * and broadcasts ObsChangeFavorite after each favorite toggle.
 */
package com.weldator.musicplayer.screen.albumInfor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListTracksAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangeFavorite;
import com.weldator.musicplayer.models.observerModel.ObsNotifiAll;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.MusicUtils;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.widget.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AlbumInforActivity extends BaseActivity implements ObserverInterface, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.lo_info_genre)
    View loInfor;
    @BindView(R.id.tv_sub_title)
    CustomTextView tvSubTitle;
    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.rcv_audios)
    RecyclerView rcvAudio;
    @BindView(R.id.tv_sum_duration)
    CustomTextView tvSumDuration;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.bottom_sheet_media)
    MediaDetailBottomSheet mediaDetailBottomSheet;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_favorite)
    ImageView imFavorite;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.im_sort)
    ImageView imSort;
    /**
     * Track list handed to ListTracksAdapter at construction; onMenuItemClick sorts it in place,
     * and the play, shuffle and item-click paths pick tracks from it.
     */
    private List<Tracks> lstTracks = new ArrayList<>();
    private ListTracksAdapter mListTracksAdapter;
    private Album mAlbum = null;
    /**
     * Cached favorite state for mAlbum, read from Realm in initUI and flipped locally on each
     * favorite tap, so the icon and the insert-or-delete choice need no new lookup.
     */
    private boolean isFavorite;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_album);
        // Binding must come before any view access below, and the album must be read before
        // initUI, which uses its id for the favorite lookup.
        ButterKnife.bind(this);
        mAlbum = (Album) getIntent().getExtras().getSerializable("open genre and album detail");
        // Paired with removeObserver in onDestroy.
        ObserverUtils.getInstance().registerObserver(this);
        // Order matters: initUI creates mListTracksAdapter, and initControl then attaches its
        // listener to it.
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        mListTracksAdapter = new ListTracksAdapter(this, lstTracks, 1);
        rcvAudio.setAdapter(mListTracksAdapter);
        // Restores the bottom sheet when a track is already playing as the screen opens.
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
        isFavorite = RealmController.checkIsFavorite(RealmController.getListFavorite(), mAlbum.getId());
        imFavorite.setImageResource(
                isFavorite ? R.drawable.ic_favorite_red : R.drawable.ic_favorite_border_back);
    }

    private void initData() {
        if (mAlbum != null) {
            tvTitle.setText(mAlbum.getAlbumName());
            tvTitleToolbar.setText(mAlbum.getAlbumName());
            tvSubTitle.setText(mAlbum.getArtistName());
            // Loads the cover with center crop; if loading fails the image view is hidden, and
            // returning false from either callback leaves Glide's default handling in place.
            Glide.with(ivImage)
                    .load(mAlbum.getAlbumImg())
                    .listener(new RequestListener<Drawable>() {
                        @Override public boolean onLoadFailed(@Nullable GlideException e,
                                Object model, Target<Drawable> target, boolean isFirstResource) {
                            ivImage.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                Target<Drawable> target, DataSource dataSource,
                                boolean isFirstResource) {
                            return false;
                        }
                    })
                    .apply(new RequestOptions().centerCrop())
                    .into(ivImage);
            // The track query runs in the background; results reach the adapter and the duration
            // label in onPostExecute on the UI thread.
            new GetAudioAsync(mAlbum.getId(), "album", this).execute();
        }
    }

    private void initControl() {
        // Fade the header info while collapsing; show the toolbar title once fully collapsed
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Fraction collapsed, from 0 when fully expanded to 1 when fully collapsed: with a
            // scroll range of 300 and an offset of -150, percent is 0.5 and the header info is
            // drawn half transparent.
            float percent = (float) -verticalOffset / appBarLayout.getTotalScrollRange();
            loInfor.setAlpha(1 - percent);
            // The toolbar title appears only at exactly full collapse, which is offset -300 in
            // that example.
            if (percent == 1.0f) {
                tvTitleToolbar.setVisibility(View.VISIBLE);
            } else {
                tvTitleToolbar.setVisibility(View.INVISIBLE);
            }
        });
        mListTracksAdapter.setOnSelectFunction(new ListTracksAdapter.OnSelectFunction() {
            @Override public void onClickItem(Tracks tracks) {
                playAudio(tracks);
                mediaDetailBottomSheet.bindData(tracks);
                // Passes the whole album list and its id as the playing queue, so playback
                // continues within this album.
                setListAudioPlaying(lstTracks, String.valueOf(mAlbum.getId()));
            }

            @Override public void longClickItem(Tracks tracks, View v) {

            }
        });
    }

    /**
     * Also rebinds the bottom sheet so it shows the same track as the base player view.
     */
    @Override public void showMediaPlayer(Tracks useAudio) {
        super.showMediaPlayer(useAudio);
        mediaDetailBottomSheet.bindData(useAudio);
    }

    @Override protected void onResume() {
        super.onResume();
        // Refreshes on return, because the playing track may have changed while another screen was
        // in front.
        showMediaPlayer(getUseAudio());
    }

    @OnClick({
            R.id.iv_back, R.id.iv_search, R.id.lo_shuffle, R.id.lo_play, R.id.iv_favorite,
            R.id.im_sort
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_sort:
                // The themed wrapper applies PopupMenuStyle to the sort menu; selections come back
                // through onMenuItemClick.
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.PopupMenuStyle);
                PopupMenu popup = new PopupMenu(ctw, imSort);
                popup.setOnMenuItemClickListener(this);
                popup.getMenuInflater().inflate(R.menu.menu_sort_song, popup.getMenu());
                popup.show();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_favorite:
                // Flips the cached state and mirrors it into Realm, either removing this album's
                // favorite entry or inserting a new one.
                if (isFavorite) {
                    isFavorite = false;
                    RealmController.deleteFavorite(RealmController.getListFavorite(), mAlbum.getId());
                } else {
                    isFavorite = true;
                    int numbers = mAlbum.getNumbersongs();
                    // Subtitle for the favorite entry: 1 gives "1 " plus the song string, 12 gives
                    // "12 " plus the songs string, and 0 or less gives an empty string.
                    String sub = numbers > 0 ? (numbers + " " + (numbers > 1 ? getString(
                            R.string.songs) : getString(R.string.song))) : "";
                    Favorite favorite =
                            new Favorite(mAlbum.getId(), "album", mAlbum.getAlbumName(),
                                    sub, mAlbum.getAlbumImg());
                    RealmController.insertFavorite(RealmController.getListFavorite(),
                            favorite);
                }
                imFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite_red
                        : R.drawable.ic_favorite_border_back);
                // Lets other registered observers know that favorites changed so they can refresh.
                ObserverUtils.getInstance().notifyObservers(new ObsChangeFavorite());
                break;
            case R.id.iv_search:
                openSearch();
                break;
            case R.id.lo_play:
                playAudioInList(false);
                break;
            case R.id.lo_shuffle:
                playAudioInList(true);
                break;
        }
    }

    public void playAudioInList(boolean isShuffle) {
        // Nothing can be played before GetAudioAsync has delivered tracks, or when the album has
        // no tracks.
        if (lstTracks == null || lstTracks.size() == 0) return;
        int pos = 0;
        if (isShuffle) {
            Random random = new Random();
            // nextInt(size) returns a value from 0 to size-1, for example 0 to 7 for 8 tracks, so
            // the index always falls within the list.
            pos = random.nextInt(lstTracks.size());
        }
        playAudio(lstTracks.get(pos));
        mediaDetailBottomSheet.bindData(lstTracks.get(pos));
        if (mAlbum != null) {
            setListAudioPlaying(lstTracks, String.valueOf(mAlbum.getId()));
        }
    }

    /**
     * Inner, non-static task, so onPostExecute can reach the activity's adapter and duration
     * label; it loads the tracks for one id and type (here "album") through MusicProvider.
     */
    public class GetAudioAsync extends AsyncTask<Void, Void, List<Tracks>> {
        private int idAblum;
        private String type;
        private Context mContext;

        public GetAudioAsync(int idAblum, String type, Context mContext) {
            this.idAblum = idAblum;
            this.type = type;
            this.mContext = mContext;
        }

        @Override protected List<Tracks> doInBackground(Void... voids) {
            return MusicProvider.getListSongWiths(mContext, idAblum, type, null);
        }

        @Override protected void onPostExecute(List<Tracks> tracks) {
            super.onPostExecute(tracks);
            // A null result leaves the list and the duration label unchanged.
            if (tracks != null) {
                mListTracksAdapter.addAll(tracks);
                // Durations are summed as a float and formatted by Toolbox.converstTime; the year
                // and " | " go in front only when mAlbum is set.
                float sum = 0.0f;
                for (int i = 0; i < tracks.size(); i++) {
                    sum += tracks.get(i).getDuration();
                }
                tvSumDuration.setText(((mAlbum != null) ? mAlbum.getYear() + " | " : "")
                        + Toolbox.converstTime(sum));
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ObserverUtils.getInstance().removeObserver(this);
    }

    @Override public void notifyAction(Object observable) {
        // Only ObsNotifiAll is handled here; any other notification, including the
        // ObsChangeFavorite this screen sends, is ignored.
        if (observable instanceof ObsNotifiAll) {
            if (mListTracksAdapter != null && rcvAudio != null) {
                mListTracksAdapter.notifyDataSetChanged();
                if (MediaPlayerService.getInstance() != null) {
                    // Index of the service's current track within lstTracks, or -1 when that track
                    // is not in this album, in which case the scroll position is left as it is.
                    int post = MusicUtils.getPosAudioPlay(
                            MediaPlayerService.getInstance().getUseAudio(), lstTracks);
                    if (post != -1) {
                        rcvAudio.scrollToPosition(post);
                    }
                }
            }
        }
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        // With no tracks loaded, the click is reported as unhandled and nothing is sorted.
        if (lstTracks.size() == 0) return false;
        switch (item.getItemId()) {
            case R.id.by_name:
                // Each option sorts in place in ascending order; an unknown item id skips sorting
                // and only refreshes the adapter.
                Collections.sort(lstTracks, (lhs, rhs) -> lhs.getTitle().compareTo(
                        rhs.getTitle()));
                break;
            case R.id.by_artist:
                Collections.sort(lstTracks, (lhs, rhs) -> lhs.getArctis()
                        .compareTo(rhs.getArctis()));
                break;
            case R.id.by_date:
                Collections.sort(lstTracks,
                        (lhs, rhs) -> new Long(lhs.getDateAdd()).compareTo(rhs.getDateAdd()));
                break;
        }
        mListTracksAdapter.notifyDataSetChanged();
        return true;
    }
}
