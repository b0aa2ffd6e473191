/*
 * Shows the tracks of one playlist, chosen by the Playlist passed in the starting intent, and lets
 * the user play, shuffle, sort, reorder, favourite, rename or delete it. onCreate binds the views,
 * registers for observer events, then runs initUI, initData and initControl in that order.
 * initData picks the data source by playlist id: either a Realm query filled in directly, or one
 * of three AsyncTasks that load through MusicProvider on a background thread and update the views
 * in onPostExecute. lstTracks is the list handed to the adapter, and sorting works on it in place
 * before refreshing the adapter. Observer events for playback or playlist changes refresh or
 * reload the rows.
 */
package com.weldator.musicplayer.screen.playlistInfor;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.PlaylistDetailAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangeFavorite;
import com.weldator.musicplayer.models.observerModel.ObsChangePlaylist;
import com.weldator.musicplayer.models.observerModel.ObsNotifiAll;
import com.weldator.musicplayer.models.observerModel.ObserverAction;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.AddTracksToPlaylist.AddTracksToPlaylistActivity;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.GloballConstance;
import com.weldator.musicplayer.utils.MusicUtils;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;
import com.weldator.musicplayer.utils.widget.CustomTextView;
import com.weldator.musicplayer.utils.widget.DragSortRecycler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

public class PlaylistInforActivity extends BaseActivity implements ObserverInterface<ObserverAction>, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.fastscroller)
    AlphabetScrollRecyclerView fastscroller;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.im_sort)
    ImageView imSort;
    @BindView(R.id.tv_title)
    CustomTextView tvTile;
    @BindView(R.id.rcv_audios)
    RecyclerView rcvAudios;
    @BindView(R.id.tv_infor)
    CustomTextView tvInfor;
    @BindView(R.id.iv_favorite)
    ImageView imFavorite;
    @BindView(R.id.tv_empty)
    CustomTextView tvEmpty;
    @BindView(R.id.iv_add)
    ImageView imAdd;
    @BindView(R.id.iv_more)
    ImageView imMore;

    @BindView(R.id.bottom_sheet_media)
    MediaDetailBottomSheet mediaDetailBottomSheet;

    /**
     * Built in initUI over lstTracks; the drag handler, favourite button and observer refresh all
     * go through it.
     */
    private PlaylistDetailAdapter mSongsListAdapter;
    /**
     * Read once from the intent extra in onCreate; its id chooses the loader in initData and which
     * controls initControl enables.
     */
    private Playlist mPlaylist;
    /**
     * Passed to the adapter's constructor and read by play, shuffle, sort, the favourite count and
     * the drag sync, so it is expected to mirror the rows on screen.
     */
    private List<Tracks> lstTracks = new ArrayList<>();
    private List<Tracks> lstTracksTop = new ArrayList<>();
    /**
     * Mirrors whether this playlist id is stored as a favourite; it is set in initData and flipped
     * on each favourite click, and it also chooses the heart icon.
     */
    private boolean isFavorite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_playlist);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so notifyAction only runs while the activity
        // exists.
        ObserverUtils.getInstance().registerObserver(this);
        // The playlist must be read before initUI, initData and initControl, since all three use
        // mPlaylist or the views bound just above.
        mPlaylist = (Playlist) getIntent().getSerializableExtra("open playlist detail");
        initUI();
        initData();
        initControl();
    }

    @Override
    protected void onDestroy() {
        ObserverUtils.getInstance().removeObserver(this);
        super.onDestroy();
    }

    private void initUI() {
        mSongsListAdapter = new PlaylistDetailAdapter(this, lstTracks);
        rcvAudios.setAdapter(mSongsListAdapter);
        fastscroller.setRecyclerView(rcvAudios);
        // When something is already playing, the bottom sheet is filled at once instead of waiting
        // for the next play.
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
    }

    private void initData() {
        if (mPlaylist != null) {
            if (mPlaylist.getId() == GloballConstance.ID_LIST_FOLDER) {
                // For the folder list the name holds a path, so only its last segment is shown;
                // for example "/storage/music/Rock" shows "Rock".
                tvTile.setText(new File(mPlaylist.getName()).getName());
            } else {
                tvTile.setText(mPlaylist.getName());
            }
            if (mPlaylist.getId() == GloballConstance.ID_LIST_LAST_ADDED) {
                try {
                    // The last-added query runs only through askPermissionStorage's callback; an
                    // exception thrown by that call is printed and the list is left empty.
                    askPermissionStorage(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            new GetAudioLastAddAsync(PlaylistInforActivity.this).execute();
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (mPlaylist.getId() == GloballConstance.ID_LIST_HISTORY) {
                fillData(Toolbox.getAudioHistorys(RealmController.getSoundsRealm()));
            } else if (mPlaylist.getId() == GloballConstance.ID_TOP_SONGS) {
                // Keeps at most the first 10 entries of the list Toolbox returns for the
                // "numberUse" key; 25 entries give 10, and 4 give all 4.
                List<Tracks> lstUsed = Toolbox.getListAudio(RealmController.getSoundsRealm(), "numberUse", true);
                lstTracksTop = new ArrayList<>();
                for (int i = 0; i < lstUsed.size(); i++) {
                    if (i < 10) {
                        lstTracksTop.add(lstUsed.get(i));
                    }
                }
                fillData(lstTracksTop);
            } else if (mPlaylist.getId() == GloballConstance.ID_LIST_FOLDER) {

                new LoadAudioAsynTask(PlaylistInforActivity.this).execute();

            } else {

                // The add button appears only for user playlists other than the one whose id is
                // stored as the favourite id.
                if (mPlaylist.getId() != PreferenceUtils.getIdFavorite()) {
                    imAdd.setVisibility(View.VISIBLE);
                }
                new GetAudioByIdAsyn(PlaylistInforActivity.this, mPlaylist.getId()).execute();
            }
        }

        // The heart state is looked up by playlist id among the stored favourites, for every kind
        // of list.
        isFavorite = RealmController.checkIsFavorite(RealmController.getListFavorite(), mPlaylist.getId());
        imFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite_red : R.drawable.ic_favorite_border_back);
    }

    private void initControl() {
        mSongsListAdapter.setOnSelectFunction(new PlaylistDetailAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(Tracks tracks) {
                playAudio(tracks);
                switch (mPlaylist.getId()) {
                    case GloballConstance.ID_LIST_LAST_ADDED:
                        setListAudioPlaying(mSongsListAdapter.getList(), "list added");
                        break;
                    case GloballConstance.ID_TOP_SONGS:
                        setListAudioPlaying(mSongsListAdapter.getList(), String.valueOf(GloballConstance.ID_TOP_SONGS));
                        break;
                    case GloballConstance.ID_LIST_HISTORY:
                        setListAudioPlaying(mSongsListAdapter.getList(), "history");
                        break;
                }
            }
        });
        // Drag reordering, the heart and the more menu are enabled only for playlists stored in
        // MediaStore, meaning none of the special ids and not the favourite id.
        if ((mPlaylist.getId() != GloballConstance.ID_LIST_LAST_ADDED) && (mPlaylist.getId() != GloballConstance.ID_LIST_HISTORY) &&
                (mPlaylist.getId() != GloballConstance.ID_TOP_SONGS) && (mPlaylist.getId() != PreferenceUtils.getIdFavorite()
                && (mPlaylist.getId() != GloballConstance.ID_LIST_FOLDER))) {
            DragSortRecycler dragSortRecycler = new DragSortRecycler();
            dragSortRecycler.setViewHandleId(R.id.iv_image);
            dragSortRecycler.setOnItemMovedListener((from, to) -> {
                Log.d("playlist", "onItemMoved " + from + " to " + to);

                // A sort only reorders the rows on screen, so the stored order is first brought in
                // line with the rows before the move is applied to both.
                List<Tracks> lstStored = MusicProvider.getListSongWiths(this, mPlaylist.getId(), "play list", null);
                for (int i = 0; i < lstTracks.size(); i++) {
                    int j = i;
                    while (j < lstStored.size() && lstStored.get(j).getId() != lstTracks.get(i).getId()) j++;
                    if (j != i && j < lstStored.size()) {
                        MediaStore.Audio.Playlists.Members.moveItem(getContentResolver(), mPlaylist.getId(), j, i);
                        // The local copy is moved the same way as the provider, so later indexes
                        // in this loop match the stored order.
                        lstStored.add(i, lstStored.remove(j));
                    }
                }

                // The track is taken before removeSongAt so it can be inserted again at the target
                // index.
                final Tracks trackFrom = lstTracks.get(from);
                mSongsListAdapter.removeSongAt(from);
                mSongsListAdapter.addSongTo(to, trackFrom);
                mSongsListAdapter.notifyDataSetChanged();

                // The stored move uses the same from and to as the rows, which is only correct
                // because the loop above first made both orders the same.
                MediaStore.Audio.Playlists.Members.moveItem(getContentResolver(), mPlaylist.getId(), from, to);
            });

            rcvAudios.addItemDecoration(dragSortRecycler);
            rcvAudios.addOnItemTouchListener(dragSortRecycler);
            rcvAudios.addOnScrollListener(dragSortRecycler.getScrollListener());

            imFavorite.setVisibility(View.VISIBLE);
            imMore.setVisibility(View.VISIBLE);
        } else {
            imMore.setVisibility(View.GONE);
            imFavorite.setVisibility(View.GONE);
        }
    }


    @Override
    public void playAudio(Tracks audio) {
        // Both play paths also bind the bottom sheet, so it always shows the track just started.
        super.playAudio(audio);
        showMediaPlayer(audio);
    }

    @Override
    public void showMediaPlayer(Tracks audio) {
        super.showMediaPlayer(audio);
        mediaDetailBottomSheet.bindData(audio);
    }

    private void fillData(List<Tracks> lstTemp) {
        // The count shown is read from lstTracks after the adapter has added lstTemp, not from
        // lstTemp itself, and the progress bar is hidden whatever the size.
        mSongsListAdapter.addAll(lstTemp);
        progressBar.setVisibility(View.GONE);
        int size = lstTracks.size();

        if (lstTracks.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            tvInfor.setVisibility(View.VISIBLE);
            tvInfor.setText(size + " " + (size > 1 ? getResources().getString(R.string.songs) : getResources().getString(R.string.song)));
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvInfor.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_add, R.id.im_sort, R.id.iv_favorite, R.id.iv_more, R.id.lo_play, R.id.lo_shuffle})
    void click(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.im_sort:

                ContextThemeWrapper ctw = new ContextThemeWrapper(PlaylistInforActivity.this, R.style.PopupMenuStyle);
                PopupMenu popup = new PopupMenu(ctw, imSort);
                popup.setOnMenuItemClickListener(this);
                popup.getMenuInflater()
                        .inflate(R.menu.menu_sort_song, popup.getMenu());
                popup.show();
                break;
            case R.id.iv_add:
                intent = new Intent(PlaylistInforActivity.this, AddTracksToPlaylistActivity.class);
                // The current rows are sent to the add screen along with the playlist.
                intent.putExtra("get intent get list audio", (Serializable) lstTracks);
                intent.putExtra("get intent play list", mPlaylist);
                startActivity(intent);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_favorite:
                // Clicking the heart toggles the Realm favourite entry, then updates the icon and
                // tells other observers that favourites changed.
                if (isFavorite) {
                    isFavorite = false;
                    RealmController.deleteFavorite(RealmController.getListFavorite(), mPlaylist.getId());
                } else {
                    isFavorite = true;
                    int size = lstTracks.size();
                    String songs = "";
                    if (size > 0) {
                        // The summary is empty for no tracks, then "1 song" and, for example, "12
                        // songs" using the singular or plural string.
                        songs = size + " " + getString(size > 1 ? R.string.songs : R.string.song);
                    }
                    Favorite favorite;
                    if (mPlaylist.getId() == GloballConstance.ID_LIST_FOLDER) {
                        // Folders are saved under the shown title, which is the last path segment,
                        // and other lists under their full name.
                        favorite = new Favorite(mPlaylist.getId(), "folder", tvTile.getText().toString(), songs, mSongsListAdapter.getUrl());
                    } else {
                        favorite = new Favorite(mPlaylist.getId(), "play list", mPlaylist.getName(), songs, mSongsListAdapter.getUrl());
                    }
                    RealmController.insertFavorite(RealmController.getListFavorite(), favorite);
                }

                imFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite_red : R.drawable.ic_favorite_border_back);
                ObserverUtils.getInstance().notifyObservers(new ObsChangeFavorite());
                break;

            case R.id.iv_more:
                ContextThemeWrapper context = new ContextThemeWrapper(PlaylistInforActivity.this, R.style.PopupMenuStyle);
                PopupMenu m_popupMenu = new PopupMenu(context, imMore);
                m_popupMenu.setOnMenuItemClickListener(this);
                m_popupMenu.getMenuInflater()
                        .inflate(R.menu.menu_otp_playlist, m_popupMenu.getMenu());
                m_popupMenu.show();
                break;

            case R.id.lo_play:
                // Play starts the first row and shuffle starts a random row; both do nothing on an
                // empty list.
                if (lstTracks != null && lstTracks.size() != 0) {
                    playAudio(lstTracks.get(0));
                    mediaDetailBottomSheet.bindData(lstTracks.get(0));
                }
                break;

            case R.id.lo_shuffle:
                if (lstTracks != null && lstTracks.size() != 0) {
                    Random random = new Random();
                    // nextInt returns 0 up to size minus 1, so with 5 tracks the index is between
                    // 0 and 4.
                    int n = random.nextInt(lstTracks.size());
                    playAudio(lstTracks.get(n));
                    mediaDetailBottomSheet.bindData(lstTracks.get(n));
                }
                break;
        }
    }

    /**
     * Puts the loaded tracks in place of the adapter's rows. A null or empty result only shows the
     * empty label.
     */
    public void setUiAfterLoadData(List<Tracks> lstTemp) {
        if (lstTemp != null && lstTemp.size() > 0) {
            mSongsListAdapter.addAll(lstTemp);
            tvEmpty.setVisibility(View.GONE);
            tvInfor.setVisibility(View.VISIBLE);
            tvInfor.setText(lstTemp.size() + " " + (lstTemp.size() > 1 ? getResources().getString(R.string.songs) : getResources().getString(R.string.song)));
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvInfor.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAction(ObserverAction observerAction) {
        // On a global refresh the rows are redrawn and, if the service's current track is among
        // them, the list scrolls to it; getPosAudioPlay returning -1 means it is not shown.
        if (observerAction instanceof ObsNotifiAll) {
            if (mSongsListAdapter != null) {
                if (mSongsListAdapter != null) {
                    mSongsListAdapter.notifyDataSetChanged();
                }
                if (MediaPlayerService.getInstance() != null) {
                    int pos = MusicUtils.getPosAudioPlay(MediaPlayerService.getInstance().getUseAudio(), lstTracks);
                    if(pos != -1) {
                        rcvAudios.scrollToPosition(pos);
                    }
                }
            }
        }
        if (observerAction instanceof ObsChangePlaylist || observerAction instanceof ObsChangePlaylist) {
            // A playlist change reruns initData, which starts the loader again and resets the
            // title and heart state.
            initData();
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With no tracks the sort items are ignored and false is returned. Rename and delete still
        // run.
        if (lstTracks.size() == 0 && item.getItemId() != R.id.menu_rename_playlist
                && item.getItemId() != R.id.menu_delete_playlist) return false;

        switch (item.getItemId()) {
            case R.id.by_date:
                // Each sort works on lstTracks in place, so the adapter built on it is only
                // redrawn by the notify call after the switch.
                Collections.sort(lstTracks, (Tracks lhs, Tracks rhs) -> new Long(lhs.getDateAdd()).compareTo(rhs.getDateAdd()));
                break;
            case R.id.by_name:
                Collections.sort(lstTracks, (Tracks lhs, Tracks rhs) -> lhs.getTitle().compareTo(rhs.getTitle()));
                break;
            case R.id.by_artist:
                Collections.sort(lstTracks, (Tracks lhs, Tracks rhs) -> lhs.getArctis().compareTo(rhs.getArctis()));
                break;
            case R.id.menu_rename_playlist:
                renamePlayLsit(mPlaylist);
                break;
            case R.id.menu_delete_playlist:
                deletePlayList(mPlaylist);
                break;
        }
        mSongsListAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Loads every song sorted by name on a background thread, then keeps only the songs whose
     * files sit in this folder.
     */
    public class LoadAudioAsynTask extends AsyncTask<Void, Void, List<Tracks>> {
        private Context mContext;

        public LoadAudioAsynTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Tracks> doInBackground(Void... voids) {
            return MusicProvider.getAllListSong(mContext, "sort name");

        }

        @Override
        protected void onPostExecute(List<Tracks> lstTemp) {
            super.onPostExecute(lstTemp);
            if (lstTemp != null) {
                // The loop walks backwards so that removing item i does not shift the items still
                // to be checked.
                for (int i = lstTemp.size() - 1; i >= 0; i--) {
                    // A track belongs to this folder when its file's parent is the playlist name,
                    // which for -4444 holds the folder path, as the Folders tab groups them. A
                    // folder favourite holds only the folder's own name, the parent's last segment.
                    String parent = new File(lstTemp.get(i).getData()).getParent();
                    if (!parent.equals(mPlaylist.getName()) && !parent.endsWith("/" + mPlaylist.getName())) {
                        lstTemp.remove(i);
                    }
                }

                // The empty label is hidden when matches exist but is never shown here; the count
                // text is set either way.
                if (lstTemp.size() != 0) {
                    tvEmpty.setVisibility(View.GONE);
                }
                // Like setUiAfterLoadData, this replaces the list contents instead of appending, so
                // a reload does not duplicate rows.
                tvInfor.setText(lstTemp.size() + " "
                        + (lstTemp.size() > 1 ? getResources().getString(R.string.songs) : getResources().getString(R.string.song)));
                lstTracks.clear();
                lstTracks.addAll(lstTemp);
                mSongsListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the last-added list: the song at index 0 of the list sorted by date added, then each
     * next song until a gap.
     */
    public class GetAudioLastAddAsync extends AsyncTask<Void, Void, List<Tracks>> {
        private Context mContext;

        public GetAudioLastAddAsync(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown before the query and hidden in onPostExecute, whatever the
            // result.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Tracks> doInBackground(Void... voids) {
            List<Tracks> lstLastAdd = new ArrayList<>();
            List<Tracks> lstTemp = MusicProvider.getAllListSong(mContext, "sort date add");
            // A null or empty query result gives an empty list, which setUiAfterLoadData shows as
            // the empty label.
            if (lstTemp == null || lstTemp.isEmpty()) {
                return lstLastAdd;
            }
            lstLastAdd.add(lstTemp.get(0));
            // keep adding songs until the first large gap in date added
            for (int i = 0; i < lstTemp.size() - 1; i++) {

                // Continues while consecutive dateAdd values differ by less than 5000000. With
                // 9000000, 6000000 and 500000, the first gap of 3000000 keeps the second song and
                // the gap of 5500000 stops, giving two songs.
                if (lstTemp.get(i).getDateAdd() - lstTemp.get(i + 1).getDateAdd() < (5000000)) {
                    lstLastAdd.add(lstTemp.get(i + 1));
                } else {
                    break;
                }
            }
            return lstLastAdd;
        }

        @Override
        protected void onPostExecute(List<Tracks> lstTemp) {
            super.onPostExecute(lstTemp);
            progressBar.setVisibility(View.GONE);
            setUiAfterLoadData(lstTemp);
        }
    }

    /**
     * Loads the members of the MediaStore playlist with the given id off the main thread, then
     * shows them through setUiAfterLoadData.
     */
    public class GetAudioByIdAsyn extends AsyncTask<Void, Void, List<Tracks>> {
        private Context mContext;
        private int id;

        public GetAudioByIdAsyn(Context mContext, int id) {
            this.mContext = mContext;
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Tracks> doInBackground(Void... voids) {
            // Uses the same provider query as the drag handler's stored order, so both read the
            // playlist members in one way.
            return MusicProvider.getListSongWiths(mContext, id, "play list", null);

        }

        @Override
        protected void onPostExecute(List<Tracks> lstTemp) {
            super.onPostExecute(lstTemp);
            progressBar.setVisibility(View.GONE);
            setUiAfterLoadData(lstTemp);


        }
    }
}
