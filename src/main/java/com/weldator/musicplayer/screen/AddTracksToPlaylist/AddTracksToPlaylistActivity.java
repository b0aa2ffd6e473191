/*
 * Lets the user pick device tracks to add to a playlist passed in the launching intent. onCreate
 * reads the playlist and a track list from the intent, and initUI wires the adapter to
 * lstCandidateTracks. LoadDataAsync then loads all device songs off the UI thread and keeps only
 * those whose id is not in the intent's list. Selection flags live on the Tracks objects, and
 * updateData recounts them. Done adds the selected tracks to the playlist and broadcasts
 * ObsChangePlaylist through the shared ObserverUtils instance.
 */
package com.weldator.musicplayer.screen.AddTracksToPlaylist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.SelectTracksAddPlaylistAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangePlaylist;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class AddTracksToPlaylistActivity extends BaseActivity {

    /**
     * Intent extra keys: the Serializable Playlist, and a Serializable List of Tracks whose ids
     * are excluded from the candidates.
     */
    public static final String GET_INTENT_PLAYLIST = "get intent play list";
    public static final String GET_INTENT_LIST_AUDIO = "get intent get list audio";
    @BindView(R.id.recycler_view)
    RecyclerView rcvLstAudio;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.lo_select_all)
    View loSelectAll;
    @BindView(R.id.lo_infor_select)
    View loInfoSelect;
    @BindView(R.id.tv_number_select)
    CustomTextView tvNumberSelect;
    @BindView(R.id.tv_empty)
    CustomTextView tvEmpty;
    /**
     * Only ever changed in place with clear and addAll, never reassigned, so the adapter keeps
     * seeing this same list object.
     */
    private List<Tracks> lstCandidateTracks = new ArrayList<>();
    private Playlist mPlaylist;
    /**
     * Replaced in onCreate by the intent's list; ids in it are filtered out of the candidates.
     */
    private List<Tracks> lstTracks = new ArrayList<>();
    private SelectTracksAddPlaylistAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tracks_playlist);
        ButterKnife.bind(this);
        mPlaylist = (Playlist) getIntent().getSerializableExtra(GET_INTENT_PLAYLIST);
        lstTracks = (List<Tracks>) getIntent().getSerializableExtra(GET_INTENT_LIST_AUDIO);
        initUI();
    }

    private void initUI() {
        mAdapter = new SelectTracksAddPlaylistAdapter(AddTracksToPlaylistActivity.this, lstCandidateTracks);
        mAdapter.setListenerOnClick(new SelectTracksAddPlaylistAdapter.OnResult() {
            @Override
            public void selectedAudio(Tracks tracks) {
                // Matches by id rather than by reference and sets the flag to the opposite of the
                // clicked item's current state, then recounts the selection.
                for (Tracks t:lstCandidateTracks) {
                    if (tracks.getId()==t.getId()){
                        t.setSelected(!tracks.isSelected());
                    }
                }
                updateData(lstCandidateTracks);
            }
        });
        rcvLstAudio.setAdapter(mAdapter);
        updateData(new ArrayList<>());

        if (mPlaylist != null) {
            try {
                // Loading starts from the callback handed to askPermissionStorage; any exception
                // thrown while asking is only printed.
                askPermissionStorage(() -> {
                    new LoadDataAsync(AddTracksToPlaylistActivity.this,mPlaylist).execute();
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts items whose selected flag is set; for example, three selected shows the bar with "3 "
     * followed by the selected string, while zero, null or empty hides it.
     */
    public void updateData(List<Tracks> trackss) {
        int intSelected = 0;
        if (trackss == null || trackss.size() == 0) {
            loInfoSelect.setVisibility(View.GONE);
        } else {
            for (Tracks tracks:trackss) {
                if (tracks.isSelected()){
                    intSelected ++;
                }
            }
            if (intSelected != 0) {
                loInfoSelect.setVisibility(View.VISIBLE);
                tvNumberSelect.setText(intSelected + " " + getString(R.string.selected));
            } else {
                loInfoSelect.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.im_close, R.id.tv_done, R.id.cb_select_all})
    void click(View v) {
        switch (v.getId()) {
            case R.id.im_close:
                finish();
                break;
            case R.id.tv_done:
                // Only tracks flagged selected are added; with none selected an empty list is
                // still passed to addToPlaylist.
                List<Tracks> audios = new ArrayList<>();
                for (Tracks tracks:lstCandidateTracks) {
                    if (tracks.isSelected()){
                        audios.add(tracks);
                    }
                }
                PlaylistsUtil.addToPlaylist(AddTracksToPlaylistActivity.this, audios, mPlaylist.getId(),
                        true);
                // Sent after addToPlaylist returns, to every observer registered on the shared
                // instance.
                ObserverUtils.getInstance().notifyObservers(new ObsChangePlaylist());
                finish();
                break;
            case R.id.cb_select_all:
                // Applies the checkbox state to every candidate, then both recounts and redraws
                // because the flags changed on objects the adapter shows.
                boolean isCheck = cbSelectAll.isChecked();
                for (Tracks tracks : lstCandidateTracks) {
                    tracks.setSelected(isCheck);
                }
                updateData(lstCandidateTracks);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * True when no element of list shares the id of tracks; a null or empty list counts as not
     * containing it. Filtering n songs against m entries costs n times m comparisons.
     */
    public boolean isNotInList (Tracks tracks, List<Tracks> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        for (Tracks mTracks :
                list) {
            if (tracks.getId() == mTracks.getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inner, non-static task: it reads and writes the activity's lstTracks, lstCandidateTracks,
     * mAdapter and layout views.
     */
    public class LoadDataAsync extends AsyncTask<Void, Void, List<Tracks>> {

        private Context mContext;
        private Playlist playList;

        public LoadDataAsync(Context context, Playlist playlist) {
            mContext = context;
            this.playList = playlist;
        }

        @Override
        protected List<Tracks> doInBackground(Void... voids) {
            return MusicProvider.getAllListSong(mContext, "sort name");
        }

        @Override
        protected void onPostExecute(List<Tracks> tracksList) {
            super.onPostExecute(tracksList);
            // A null result leaves the list and views unchanged. With an empty exclusion list
            // every song is a candidate; otherwise device ids 1, 2, 3 against excluded id 2 give
            // candidates 1 and 3.
            if (tracksList != null) {
                if (lstTracks.size() == 0) {
                    loSelectAll.setVisibility(View.VISIBLE);
                    lstCandidateTracks.clear();
                    lstCandidateTracks.addAll(tracksList);
                } else {
                    List<Tracks> list = new ArrayList<>();
                    for (Tracks tr : tracksList) {
                        if (isNotInList(tr, lstTracks)) {
                            list.add(tr);
                        }
                    }
                    // If every song is excluded, the select-all row is hidden and the empty
                    // message shown, while lstCandidateTracks keeps its previous contents.
                    if (list.size() == 0) {
                        loSelectAll.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        loSelectAll.setVisibility(View.VISIBLE);
                        lstCandidateTracks.clear();
                        lstCandidateTracks.addAll(list);
                    }
                }
                // The adapter shares lstCandidateTracks, so it must be told after the in-place
                // change.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
