/*
 * Lets the user add the currently playing track to a playlist, the play queue or favorites.
 * onCreate binds the views, builds the playlist adapter, then asks for storage permission and
 * loads playlists on a background task whose result replaces the adapter's rows, leaving out the
 * favorites list. Playlist rows report taps through the adapter's OnSelectFunction, while the
 * back, create, queue and favorite views all report to click. Each add path reads the current
 * track at tap time, writes it through PlaylistsUtil or addAudioToQueue, and sends
 * ObsChangePlaylist after playlist writes so observers can refresh.
 */
package com.weldator.musicplayer.screen.mediaPlay.addTo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListPlaylistAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.dialog.CreatPlayistDialog;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangePlaylist;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddToListActivity extends BaseActivity {
    @BindView(R.id.bottom_sheet_media)
    MediaDetailBottomSheet mediaDetailBottomSheet;
    @BindView(R.id.rcv_play_list)
    RecyclerView rcvPlayList;

    /**
     * Given to the adapter when it is built; this activity never adds to it directly, and loading
     * goes through the adapter's clear and addAll instead.
     */
    private List<Playlist> lstPlaylist = new ArrayList<>();
    private ListPlaylistAdapter mListPlaylistAdapter;
    /**
     * Set in initView from the service when one exists, but the tap handlers overwrite it from
     * getUseAudio before using it, so the value from initView is not what gets added.
     */
    private Tracks tracks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_list);
        // Binding has to follow setContentView and come before initView, which sets an adapter on
        // rcvPlayList.
        ButterKnife.bind(this);
        // initView must run first because it creates mListPlaylistAdapter, which the loader
        // started by initData and the listener set by initControl both use.
        initView();
        initData();
        initControl();
    }

    @Override
    public void showMediaPlayer(Tracks tracks) {
        super.showMediaPlayer(tracks);
        mediaDetailBottomSheet.bindData(tracks);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the player sheet on every resume, so it shows whichever track became current
        // while the activity was hidden.
        showMediaPlayer(getUseAudio());
    }

    private void initView() {
        if (MediaPlayerService.getInstance() != null) {
            tracks = MediaPlayerService.getInstance().getUseAudio();
        }

        mListPlaylistAdapter = new ListPlaylistAdapter(this, false, lstPlaylist);
        rcvPlayList.setAdapter(mListPlaylistAdapter);
    }

    private void initData() {
        try {
            // The loader is started only from the callback passed to askPermissionStorage; any
            // exception thrown here is only printed.
            askPermissionStorage(() -> {
                new GetPlayListAsyn(AddToListActivity.this).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControl() {
        mListPlaylistAdapter.setOnSelectFunction(new ListPlaylistAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(Playlist playlist) {
                // The track is read at the tap, so it is the one the player sheet shows now. With
                // no track playing there is nothing to add.
                AddToListActivity.this.tracks = getUseAudio();
                if (AddToListActivity.this.tracks == null) return;
                List<Tracks> tracks = new ArrayList<>();
                tracks.add(AddToListActivity.this.tracks);
                // The single track is wrapped in a one-element list, so the toast below always
                // reports one song.
                PlaylistsUtil.addToPlaylist(AddToListActivity.this, tracks, playlist.getId(), false);
                ObserverUtils.getInstance().notifyObservers(new ObsChangePlaylist());
                // The message is formatted with the number of tracks added and the playlist name.
                Toast.makeText(AddToListActivity.this, getResources().getString(R.string.inserted_x_songs_into_playlist_x,tracks.size(),playlist.getName()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.lo_creat_playlist, R.id.lo_queue, R.id.lo_favorite})
    void click(View view) {
        // The track is read at the tap, so it is the one the player sheet shows now.
        tracks = getUseAudio();
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.lo_creat_playlist:
                // After a playlist is created, initData runs the permission check and the loader
                // again, so the new playlist shows up in the list.
                CreatPlayistDialog.getInstance(this, new CreatPlayistDialog.OnResult() {
                    @Override
                    public void createSuccess(int idPlaylist) {
                        initData();
                    }
                }).show();
                break;
            case R.id.lo_queue:
                // With no track playing there is nothing to add.
                if (tracks == null) break;
                addAudioToQueue(tracks);
                Toast.makeText(AddToListActivity.this, getResources().getString(R.string.add_queue_success), Toast.LENGTH_LONG).show();
                break;
            case R.id.lo_favorite:
                // A track already in favorites, or no track playing, adds nothing and shows no
                // toast.
                if (tracks != null && !PlaylistsUtil.doPlaylistContains(this, PreferenceUtils.getIdFavorite(),tracks.getId())) {
                    PlaylistsUtil.addToPlaylist(this, tracks, PreferenceUtils.getIdFavorite(), false);
                    ObserverUtils.getInstance().notifyObservers(new ObsChangePlaylist());
                    Toast.makeText(AddToListActivity.this, getString(R.string.add_to_favorite_success), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public class GetPlayListAsyn extends AsyncTask<Void, Void, List<Playlist>> {
        private Context mContext;

        public GetPlayListAsyn(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected List<Playlist> doInBackground(Void... voids) {
            // Runs on a worker thread and reads playlists through MusicProvider with the context
            // captured when the task was built.
            return MusicProvider.getPlayList(mContext, "");
        }

        @Override
        protected void onPostExecute(List<Playlist> result) {
            super.onPostExecute(result);
            // A null result leaves the rows already shown untouched; any other result replaces
            // them all.
            if (result != null) {
                mListPlaylistAdapter.clear();
                List<Playlist> listResult = new ArrayList<>();
                for (Playlist playlist : result) {
                    // A playlist is hidden only when its id equals the stored favorites id and its
                    // name also matches the localized favorites name. For example, a playlist with
                    // the favorites id but a different name stays visible.
                    if (playlist.getId() == PreferenceUtils.getIdFavorite() && playlist.getName().equals(AddToListActivity.this.getString(R.string.favorite_v1))){
                        continue;
                    }
                    listResult.add(playlist);
                }
                mListPlaylistAdapter.addAll(listResult);
            }
        }
    }
}
