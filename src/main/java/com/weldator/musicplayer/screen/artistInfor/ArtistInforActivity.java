/*
 * Shows one artist's detail screen: the artist arrives as an intent extra, its favorite state is
 * read from Realm, and two background tasks load its albums and tracks from MusicProvider into two
 * lists. Tapping an album opens the album screen with a shared-image transition; tapping a track
 * or shuffle plays it and makes the artist's tracks the playing queue. The activity stays
 * registered with ObserverUtils from onCreate to onDestroy, so it can redraw and scroll the track
 * list when told, and it broadcasts its own favorite changes. The bottom sheet is rebound to the
 * current track on resume and whenever a track starts here.
 */
package com.weldator.musicplayer.screen.artistInfor;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListAlbumAdapter;
import com.weldator.musicplayer.adapter.ListTracksAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangeFavorite;
import com.weldator.musicplayer.models.observerModel.ObsNotifiAll;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.MusicUtils;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as an observer so app-wide playback notifications can refresh the track list while this
 * screen exists.
 */
public class ArtistInforActivity extends BaseActivity implements ObserverInterface {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.lo_info_artist)
    View loInfor;
    @BindView(R.id.tv_artist_name)
    CustomTextView tvArtistName;
    @BindView(R.id.tv_infor)
    CustomTextView tvInfor;
    @BindView(R.id.rcv_album_artist)
    RecyclerView rcvAlbum;
    @BindView(R.id.rcv_audios_artist)
    RecyclerView rcvAudio;
    @BindView(R.id.tv_sum_duration)
    CustomTextView tvSumDuration;
    @BindView(R.id.bottom_sheet_media)
    MediaDetailBottomSheet mediaDetailBottomSheet;
    @BindView(R.id.im_more)
    ImageView imMore;
    @BindView(R.id.iv_favorite)
    ImageView imFavorite;
    @BindView(R.id.tv_title_album)
    TextView tvTitleAlbum;
    @BindView(R.id.tv_title_song)
    TextView tvTitleSong;
    @BindView(R.id.iv_image)
    ImageView imArist;

    private ListAlbumAdapter mListAlbumAdapter;
    private ListTracksAdapter mListTracksAdapter;
    /**
     * Handed to the album adapter at construction; this activity never adds to it directly, and
     * the favorite button reads its first album's image.
     */
    private List<Album> lstAlbum = new ArrayList<>();
    /**
     * Handed to the tracks adapter; tap, shuffle and the scroll-to-playing lookup all read this
     * list, never the task results directly.
     */
    private List<Tracks> lstTracks = new ArrayList<>();
    private Artist mArtist;
    /**
     * Cached favorite state, read once in initUI and flipped only by the favorite button, which
     * also writes it back to Realm.
     */
    private boolean isFavorite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_artist);
        ButterKnife.bind(this);
        // Callers must put the Artist as a Serializable under exactly this key; the rest of the
        // screen reads mArtist.
        mArtist = (Artist) getIntent().getExtras().getSerializable("open artist detail");
        ObserverUtils.getInstance().registerObserver(this);
        // Order matters: initUI builds both adapters before initData starts the tasks whose
        // onPostExecute calls addAll on them, and before initControl attaches the track listener.
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        mListAlbumAdapter = new ListAlbumAdapter(this, 1, lstAlbum);
        mListAlbumAdapter.setOnSelectFunction(new ListAlbumAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(View v, Album album) {
                if (album != null) {
                    // The album row's iv_image is the shared element; "transitionImg" must match
                    // the transition name on the album screen's image for the animation to pair
                    // them.
                    View sharedView = v.findViewById(R.id.iv_image);
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(ArtistInforActivity.this,
                            sharedView, "transitionImg");
                    Intent intent = new Intent(ArtistInforActivity.this, AlbumInforActivity.class);
                    intent.putExtra("open genre and album detail", album);
                    // The options bundle is only passed from Jelly Bean on; older versions start
                    // the album screen without the transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(intent, optionsCompat.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }

            }
        });
        rcvAlbum.setAdapter(mListAlbumAdapter);

        mListTracksAdapter = new ListTracksAdapter(this, lstTracks);
        rcvAudio.setAdapter(mListTracksAdapter);

        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }

        // Looks up this artist's id in the stored favorites so the heart icon starts in the right
        // state.
        isFavorite = RealmController.checkIsFavorite(RealmController.getListFavorite(), mArtist.getId());
        imFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite_red : R.drawable.ic_favorite_border_back);
    }

    private void initData() {
        if (mArtist != null) {
            tvArtistName.setText(mArtist.getName() + "");
            tvInfor.setText(mArtist.getNumberAlbum() + " " + getString(R.string.album) + "-" + mArtist.getNumberSong() + " " + getString(R.string.song));
        }
        // Both tasks run independently; their results reach the UI thread in whichever order they
        // finish.
        new GetAlbumAsync(mArtist.getId(), this).execute();
        new GetAudioAsync(mArtist.getId(), this).execute();
    }

    private void initControl() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fade the artist info out as the app bar collapses
                float off = ((float) -verticalOffset) / appBarLayout.getTotalScrollRange();
                // Example: a total scroll range of 300 and a verticalOffset of -150 give off =
                // 0.5, so alpha 0.5; at offset 0 alpha is 1, fully collapsed at -300 it is 0.
                loInfor.setAlpha(1 - off);
            }
        });

        mListTracksAdapter.setOnSelectFunction(new ListTracksAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(Tracks tracks) {
                // The tapped track starts first, then the whole artist list is set as the playing
                // queue under this artist's own tag.
                playAudio(tracks);
                // The queue tag joins "artist" with the id, so artist 7 gives "artist7".
                setListAudioPlaying(lstTracks, "artist" + mArtist.getId());
                mediaDetailBottomSheet.bindData(tracks);
            }

            @Override
            public void longClickItem(Tracks tracks, View v) {
            }
        });
    }

    /**
     * Besides the base behavior, keeps the bottom sheet showing the given track.
     */
    @Override
    public void showMediaPlayer(Tracks useAudio) {
        super.showMediaPlayer(useAudio);
        mediaDetailBottomSheet.bindData(useAudio);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds on every return to the screen, so a track changed elsewhere shows here.
        showMediaPlayer(getUseAudio());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverUtils.getInstance().removeObserver(this);
    }

    @Override
    public void notifyAction(Object observable) {
        if (observable instanceof ObsNotifiAll) {
            if (mListTracksAdapter != null && rcvAudio != null) {
                mListTracksAdapter.notifyDataSetChanged();
                if (MediaPlayerService.getInstance() != null) {
                    int posCurrentAudio = MusicUtils.getPosAudioPlay(MediaPlayerService.getInstance().getUseAudio(), lstTracks);
                    if (posCurrentAudio != -1) {
                        rcvAudio.scrollToPosition(posCurrentAudio);
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.im_more, R.id.im_shuffle, R.id.iv_favorite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                openSearch();
                break;
            case R.id.im_more:

                break;
            case R.id.im_shuffle:
                if (lstTracks != null && lstTracks.size() != 0) {
                    // Picks an index in [0, size); with 5 tracks it is 0 to 4, and the same index
                    // is used to play and to bind the sheet before the queue is set.
                    int post = new Random().nextInt(lstTracks.size());
                    playAudio(lstTracks.get(post));
                    mediaDetailBottomSheet.bindData(lstTracks.get(post));
                    setListAudioPlaying(lstTracks, "artist" + mArtist.getId());
                }
                break;
            case R.id.iv_favorite:
                // Toggles the state: removing deletes by artist id, adding builds a new Favorite
                // record.
                if (isFavorite) {
                    isFavorite = false;
                    RealmController.deleteFavorite(RealmController.getListFavorite(), mArtist.getId());
                } else {
                    isFavorite = true;
                    int numAlbum = mArtist.getNumberAlbum();
                    int numSong = mArtist.getNumberSong();
                    // Zero counts are left out and plural strings are used above one, so 3 albums
                    // and 1 song give "3 albums 1 song" in the string resources' words; 0 and 0
                    // give an empty description.
                    String descrip = "";
                    if (numAlbum > 0) {
                        descrip = descrip + numAlbum + " " +
                                getString(numAlbum > 1 ? R.string.albums : R.string.album) +
                                " ";
                    }
                    if (numSong > 0) {
                        descrip = descrip + numSong + " " +
                                getString(numSong > 1 ? R.string.songs : R.string.song);
                    }
                    // Uses the first loaded album's image, or an empty string if albums have not
                    // loaded yet or there are none.
                    String img = lstAlbum.size() > 0 ? lstAlbum.get(0).getAlbumImg() : "";
                    Favorite favorite = new Favorite(mArtist.getId(), "artist",
                            mArtist.getName(), descrip, img);
                    RealmController.insertFavorite(RealmController.getListFavorite(), favorite);
                }
                imFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite_red : R.drawable.ic_favorite_border_back);
                // Tells every registered observer, so other screens listing favorites can refresh.
                ObserverUtils.getInstance().notifyObservers(new ObsChangeFavorite());
                break;
        }
    }

    /**
     * A non-static inner class, so onPostExecute can reach this activity's views and adapters
     * directly.
     */
    public class GetAlbumAsync extends AsyncTask<Void, Void, List<Album>> {
        private Context mContext;
        private int idArtist;

        public GetAlbumAsync(int id, Context context) {
            idArtist = id;
            mContext = context;
        }

        @Override
        protected List<Album> doInBackground(Void... voids) {
            return MusicProvider.getListAlbumWith(mContext, idArtist, "artist");
        }

        @Override
        protected void onPostExecute(List<Album> lst) {
            super.onPostExecute(lst);
            // A null result leaves the screen unchanged; an empty one hides the album heading;
            // otherwise the first album's art fills the header image as a square of the header's
            // current width.
            if (lst != null) {
                if (lst.size() == 0) {
                    tvTitleAlbum.setVisibility(View.GONE);
                } else {
                    int widthImg = imArist.getWidth();
                    Glide.with(ArtistInforActivity.this)
                            .load(lst.get(0).getAlbumImg())
                            .apply(new RequestOptions()
                                    .override(widthImg, widthImg)
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_music_default)
                                    .error(R.drawable.ic_music_default))
                            .into(imArist);
                }
                mListAlbumAdapter.addAll(lst);
            }
        }
    }

    public class GetAudioAsync extends AsyncTask<Void, Void, List<Tracks>> {
        private Context mContext;
        private int idArtist;

        public GetAudioAsync(int id, Context context) {
            idArtist = id;
            mContext = context;
        }

        @Override
        protected List<Tracks> doInBackground(Void... voids) {
            return MusicProvider.getListSongWiths(mContext, idArtist, "artist", null);
        }

        @Override
        protected void onPostExecute(List<Tracks> lst) {
            super.onPostExecute(lst);
            if (lst != null) {
                // An empty list hides the song heading, but the total below is still set, to a
                // zero sum.
                if (lst.size() == 0) {
                    tvTitleSong.setVisibility(View.GONE);
                }
                mListTracksAdapter.addAll(lst);
                // Adds the durations of all loaded tracks in the units getDuration returns, then
                // converts the sum to display text.
                float sumDuration = 0;
                for (int i = 0; i < lst.size(); i++) {
                    sumDuration += lst.get(i).getDuration();
                }
                tvSumDuration.setText(Toolbox.converstTime(sumDuration));
            }
        }
    }
}
