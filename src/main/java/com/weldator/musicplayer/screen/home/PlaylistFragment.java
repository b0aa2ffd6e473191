/*
 * Shows the home playlist screen: a fixed row of four template playlists and the user's own
 * playlists below it. onCreateView binds the views, registers the fragment as an observer, builds
 * both adapters, loads data and wires item taps; each observer notification reruns initData to
 * refresh counts and covers. User playlists, last-added tracks and favorite tracks load after the
 * storage permission request, partly in AsyncTasks, while history and top songs are read from
 * Realm on the calling thread. Taps on either list open PlaylistInforActivity with the chosen
 * Playlist. The add button shows a create dialog and then reloads, and the sort icon reorders the
 * user playlists in place.
 */
package com.weldator.musicplayer.screen.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListPlaylistAdapter;
import com.weldator.musicplayer.adapter.PlaylistTempAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.dialog.CreatPlayistDialog;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObserverAction;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.playlistInfor.PlaylistInforActivity;
import com.weldator.musicplayer.utils.GloballConstance;
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistFragment extends BaseFragment implements ObserverInterface<ObserverAction>, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.rcv_play_list)
    RecyclerView rcvPlayList;
    @BindView(R.id.rcv_template)
    RecyclerView rcvTemplate;
    @BindView(R.id.im_sort)
    ImageView imSort;

    /**
     * After GetPlayListAsyn runs, index 0 holds a null entry, which is why the click handler and
     * both comparators check for null.
     */
    private List<Playlist> lstPlaylist = new ArrayList<>();
    private List<Playlist> lstTemplate = new ArrayList<>();
    private ListPlaylistAdapter mListPlaylistAdapter;
    private PlaylistTempAdapter mPlaylistTempAdapter;

    public static PlaylistFragment newInstance() {
        Bundle args = new Bundle();
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_playlist, container, false);
        ButterKnife.bind(this, view);
        // Paired with removeObserver in onDestroy.
        ObserverUtils.getInstance().registerObserver(this);
        initUI();
        // Must follow initUI, because the loaders write into lstTemplate by index and notify
        // mPlaylistTempAdapter.
        initData();
        initControl();
        return view;
    }

    private void initUI() {
        mListPlaylistAdapter = new ListPlaylistAdapter(getActivity(), lstPlaylist);
        rcvPlayList.setAdapter(mListPlaylistAdapter);

        // Template order is fixed: 0 last added, 1 favorite, 2 history, 3 top songs. The loaders
        // below update entries by these indices, so reordering here breaks them. The list outlives
        // the view, so a recreated view starts it again.
        lstTemplate.clear();
        lstTemplate.add(new Playlist(GloballConstance.ID_LIST_LAST_ADDED, getString(R.string.last_added)));
        // Takes the favorite id stored at this moment; getListFavorite later overwrites entry 1's
        // id once the id is known or created.
        lstTemplate.add(new Playlist(PreferenceUtils.getIdFavorite(), getString(R.string.favorite_en)));
        lstTemplate.add(new Playlist(GloballConstance.ID_LIST_HISTORY, getString(R.string.history_en)));
        lstTemplate.add(new Playlist(GloballConstance.ID_TOP_SONGS, getString(R.string.my_top_song)));
        // The callback receives the adapter position, used directly as an index into lstTemplate.
        mPlaylistTempAdapter = new PlaylistTempAdapter(getActivity(), lstTemplate, posistion -> {
            Intent intent = new Intent(getActivity(), PlaylistInforActivity.class);
            intent.putExtra("open playlist detail", lstTemplate.get(posistion));
            startActivity(intent);
        });
        rcvTemplate.setAdapter(mPlaylistTempAdapter);
    }

    public void initData() {
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                // These three loaders start only from the permission callback, while the history
                // and top-song reads below run every time.
                new GetPlayListAsyn(getActivity()).execute();
                new GetAudioLastAddAsync(getActivity()).execute();
                getListFavorite();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both read Realm synchronously on the calling thread and update entries 2 and 3 of the
        // templates.
        getAudioHistory();
        getListTopSong();
    }

    private void initControl() {
        mListPlaylistAdapter.setOnSelectFunction(new ListPlaylistAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(Playlist playlist) {
                // Guards against the null first entry of lstPlaylist.
                if (playlist == null) return;
                Intent intent = new Intent(getActivity(), PlaylistInforActivity.class);
                intent.putExtra("open playlist detail", playlist);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.tv_add_playlist, R.id.im_sort})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add_playlist:
                CreatPlayistDialog.getInstance(getActivity(), new CreatPlayistDialog.OnResult() {
                    @Override
                    public void createSuccess(int idPlaylist) {
                        // The new id is ignored; the whole playlist list is reloaded instead.
                        new GetPlayListAsyn(getActivity()).execute();
                    }
                }).show();
                break;
            case R.id.im_sort:
                Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenuStyle);
                PopupMenu popup = new PopupMenu(wrapper, imSort);
                popup.setOnMenuItemClickListener(this);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_sort_playlist, popup.getMenu());
                popup.show();
                break;
        }
    }


    public void getAudioHistory() {
        List<Tracks> tracks = Toolbox.getAudioHistorys(RealmController.getSoundsRealm());
        if (tracks != null && tracks.size() > 0) {
            // Count and cover come from the returned list, with the first track's image as the
            // cover; an empty history leaves entry 2 unchanged and does not redraw it.
            lstTemplate.get(2).setNumOfSong(tracks.size());
            lstTemplate.get(2).setUrlImage(tracks.get(0).getUriImage());
            mPlaylistTempAdapter.notifyItemChanged(2);

        }
    }

    public void getListTopSong() {
        List<Tracks> listTopSong = Toolbox.getListAudio(RealmController.getSoundsRealm(), "numberUse", true);
        if (listTopSong != null && listTopSong.size() != 0) {
            lstTemplate.get(3).setNumOfSong(listTopSong.size());
            lstTemplate.get(3).setUrlImage(listTopSong.get(0).getUriImage());
        }
        // Unlike history, entry 3 is redrawn even when no top songs were found.
        mPlaylistTempAdapter.notifyItemChanged(3);
    }

    @Override
    public void notifyAction(ObserverAction action) {
        initData();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The null placeholder counts toward the size, so a list with no real playlists still gets
        // sorted.
        if (lstPlaylist.size() == 0) return false;
        switch (menuItem.getItemId()) {
            case R.id.by_name:
                // Case-sensitive String.compareTo, so uppercase names sort before lowercase ones.
                Collections.sort(lstPlaylist, (playlist1, playlist2) -> {
                    if (playlist1 == null || playlist2 == null) return 1;
                    return playlist1.getName().compareTo(playlist2.getName());
                });
                break;
            case R.id.by_number_song:
                // Largest first, for example song counts 3, 10, 7 become 10, 7, 3.
                Collections.sort(lstPlaylist, (playlist1, playlist2) -> {
                    if (playlist1 == null || playlist2 == null) return 1;
                    if (playlist1.getNumOfSong() > playlist2.getNumOfSong()) return -1;
                    else if (playlist1.getNumOfSong() < playlist2.getNumOfSong()) return 1;
                    else return 0;
                });
                break;
        }
        mListPlaylistAdapter.notifyDataSetChanged();
        return true;
    }


    public class GetPlayListAsyn extends AsyncTask<Void, Void, List<Playlist>> {

        private Context mContext;

        public GetPlayListAsyn(Context context) {
            mContext = context;
        }


        @Override
        protected List<Playlist> doInBackground(Void... voids) {
            // An empty sort key is passed through to the provider.
            return MusicProvider.getPlayList(mContext, "");
        }

        @Override
        protected void onPostExecute(List<Playlist> playlists) {
            super.onPostExecute(playlists);
            // A null result keeps the current list; otherwise the adapter is cleared and refilled.
            if (playlists == null) return;
            mListPlaylistAdapter.clear();
            List<Playlist> temp = new ArrayList<>();
            // The empty first slot sits ahead of every real playlist.
            temp.add(0, null);
            for (Playlist playlist : playlists) {
                // the favorite playlist is already listed among the templates
                if (playlist.getId() == PreferenceUtils.getIdFavorite() && playlist.getName().equals(mContext.getString(R.string.favorite_v1))) {
                    continue;
                }
                temp.add(playlist);
            }
            mListPlaylistAdapter.addAll(temp);
        }
    }

    public class GetAudioLastAddAsync extends AsyncTask<Void, Void, List<Tracks>> {

        private Context mContext;

        public GetAudioLastAddAsync(Context context) {
            mContext = context;
        }


        @Override
        protected List<Tracks> doInBackground(Void... voids) {
            List<Tracks> lastAdd = new ArrayList<>();

            //get all list song sort by date add
            List<Tracks> tracks = MusicProvider.getAllListSong(mContext, "sort date add");
            // With no tracks the empty list is returned, and onPostExecute shows a count of 0.
            if (tracks.size() == 0) return lastAdd;
            lastAdd.add(tracks.get(0));
            //stop at the first gap of 5000000 or more between consecutive add dates
            for (int i = 0; i < tracks.size() - 1; i++) {
                // Example: dateAdd values 9000000, 6000000, 500000 give a first gap of 3000000, so
                // the second track is kept; the next gap of 5500000 ends the loop, leaving two
                // tracks.
                if (tracks.get(i).getDateAdd() - tracks.get(i + 1).getDateAdd() < 5000000) {
                    lastAdd.add(tracks.get(i + 1));
                } else {
                    break;
                }
            }
            return lastAdd;
        }

        @Override
        protected void onPostExecute(List<Tracks> lstAudio) {
            super.onPostExecute(lstAudio);
            // Runs on the main thread; the cover updates only when at least one track was found.
            lstTemplate.get(0).setNumOfSong(lstAudio.size());
            if (lstAudio.size() != 0)
                lstTemplate.get(0).setUrlImage(lstAudio.get(0).getUriImage());
            mPlaylistTempAdapter.notifyItemChanged(0);
        }
    }

    public void getListFavorite() {
        // The favorite playlist is found by its favorite_v1 name; if it is missing, it is created,
        // its id is stored, and no track count is loaded.
        if (PlaylistsUtil.doesPlaylistExist(getActivity(), getString(R.string.favorite_v1))) {
            // -1 means no id has been stored yet; it is taken from the first playlist the provider
            // returns for the "favorite" key, and left unset if none come back.
            if (PreferenceUtils.getIdFavorite() == -1) {
                List<Playlist> lstPlaylist = MusicProvider.getPlayList(getActivity(), "favorite");
                if (lstPlaylist.size() > 0)
                    PreferenceUtils.setIdFavorite(lstPlaylist.get(0).getId());
            }
            new GetAudioFavoriteAsyn(getActivity()).execute();
        } else {
            PreferenceUtils.setIdFavorite(PlaylistsUtil.createPlaylist(getActivity(), getString(R.string.favorite_v1)));
        }
        // Keeps template entry 1 pointing at the current favorite id, even when initUI read -1
        // earlier.
        lstTemplate.get(1).setId(PreferenceUtils.getIdFavorite());
    }


    public class GetAudioFavoriteAsyn extends AsyncTask<Void, Void, List<Tracks>> {

        private Context mContext;

        public GetAudioFavoriteAsyn(Context context) {
            mContext = context;
        }


        @Override
        protected List<Tracks> doInBackground(Void... voids) {
            // Reads the stored favorite id on the background thread, after getListFavorite has had
            // a chance to set it.
            return MusicProvider.getListSongWiths(mContext, PreferenceUtils.getIdFavorite(), "play list", null);
        }

        @Override
        protected void onPostExecute(List<Tracks> lstAudio) {
            super.onPostExecute(lstAudio);
            // A count of 0 still redraws the entry, but keeps its previous cover.
            lstTemplate.get(1).setNumOfSong(lstAudio.size());
            if (lstAudio.size() != 0) {
                lstTemplate.get(1).setUrlImage(lstAudio.get(0).getUriImage());
            }
            mPlaylistTempAdapter.notifyItemChanged(1);
        }
    }

    @Override
    public void onDestroy() {
        // Without this, later notifications would keep calling initData on a destroyed fragment.
        ObserverUtils.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
