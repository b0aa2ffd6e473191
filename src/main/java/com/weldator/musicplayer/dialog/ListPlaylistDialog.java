/*
 * Lists the device's playlists and, when one is tapped, adds to it the given tracks it does not
 * yet contain. Playlists load on a background task that fills the adapter once done; a tap then
 * filters the tracks, writes them, notifies observers, shows how many were inserted and dismisses
 * the dialog.
 */
package com.weldator.musicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.PlaylistSelectAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangePlaylist;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListPlaylistDialog extends Dialog {
    @BindView(R.id.rcv_play_list)
    RecyclerView rcvPlayList;
    private PlaylistSelectAdapter playListSelectAdapter;
    private Context mContext;
    /**
     * The same list is handed to the adapter, and taps look positions up here instead of in the
     * adapter.
     */
    private List<Playlist> mPlaylists = new ArrayList<>();
    /**
     * Must be non-null before any tap, because the click loop iterates it.
     */
    private List<Tracks> tracks;

    public ListPlaylistDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_show_playlist);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    /**
     * initData runs after the fields are set because the click handler and the loader task both
     * use mContext.
     */
    public static ListPlaylistDialog getInstance(Context context, List<Tracks> tracks) {
        ListPlaylistDialog listPlaylistDialog = new ListPlaylistDialog(context);
        listPlaylistDialog.tracks = tracks;
        listPlaylistDialog.mContext = context;
        listPlaylistDialog.initData();
        return listPlaylistDialog;
    }

    private void initData() {
        playListSelectAdapter = new PlaylistSelectAdapter(mContext, mPlaylists);
        rcvPlayList.setAdapter(playListSelectAdapter);

        // Each track is checked one by one; for example with five tracks of which two are already
        // in the playlist, three are added and the toast reports three.
        rcvPlayList.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Playlist playlist = mPlaylists.get(position);
                if (playlist != null) {
                    List<Tracks> trackses = new ArrayList<>();
                    for (Tracks track : tracks){
                        boolean exist = PlaylistsUtil.doPlaylistContains(mContext,playlist.getId(),track.getId());
                        if (!exist) {
                            trackses.add(track);
                        }
                    }
                    // Receives only the tracks not already present, so repeating the action adds
                    // nothing.
                    PlaylistsUtil.addToPlaylist(mContext, trackses, playlist.getId(), false);
                    ObserverUtils.getInstance().notifyObservers(new ObsChangePlaylist());
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.inserted_x_songs_into_playlist_x, trackses.size(), playlist.getName()), Toast.LENGTH_SHORT).show();
                }
                // Dismisses even when the looked-up playlist is null.
                dismiss();
            }
        }));


        // Loading starts after the adapter and listener are set, so results always have an adapter
        // to fill.
        new GetPlayListAsyn(mContext).execute();
    }

    /**
     * Inner class, so onPostExecute can reach the dialog's adapter.
     */
    public class GetPlayListAsyn extends AsyncTask<Void, Void, List<Playlist>> {
        private Context mContext;

        public GetPlayListAsyn(Context context) {
            mContext = context;
        }

        @Override
        protected List<Playlist> doInBackground(Void... voids) {
            // Runs off the main thread; the empty string is passed through unchanged.
            return MusicProvider.getPlayList(mContext, "");
        }

        @Override
        protected void onPostExecute(List<Playlist> playlists) {
            super.onPostExecute(playlists);
            // A null result leaves the adapter untouched.
            if (playlists != null) {
                playListSelectAdapter.clear();
                List<Playlist> playlistList = new ArrayList<>();
                for (Playlist playlist : playlists) {
                    // A playlist is left out only when its id equals the stored favorite id and
                    // its name also equals the favorite_v1 string; matching just one keeps it.
                    if (playlist.getId() != PreferenceUtils.getIdFavorite() || !playlist.getName().equals(mContext.getString(R.string.favorite_v1)))
                        playlistList.add(playlist);
                }
                playListSelectAdapter.addAll(playlistList);
            }
        }
    }


}
