/*
 * Search screen. It loads every song, album and artist from MusicProvider on a background task,
 * then filters those lists in memory each time the search text changes. onCreate binds the views,
 * and then initUI, initData and initControl run in that order. initUI creates the three adapters,
 * initData starts the load once the storage-permission callback runs, and initControl hooks up the
 * text watcher. A text change runs search(), which fills the three result lists, and fillData()
 * then gives each section at most four items plus a count row. Each section's "more" callback
 * swaps in that section's full result list. isFirstLoad is true from each load until the next
 * search, and while it is true the clear button does nothing.
 */
package com.weldator.musicplayer.screen.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.SearchAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity  {
    /**
     * The Bundle key under which query is restored in onCreate and saved in onSaveInstanceState.
     */
    public static final String QUERY = "query";

    @BindView(R.id.rcv_songs)
    RecyclerView rcvSong;
    @BindView(R.id.rcv_albums)
    RecyclerView rcvAlbum;
    @BindView(R.id.rcv_artists)
    RecyclerView rcvArtist;
    @BindView(R.id.bottom_sheet_media)
    MediaDetailBottomSheet mediaDetailBottomSheet;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_title_artist)
    TextView tvTitleArtist;
    @BindView(R.id.tv_title_album)
    TextView tvTitleAlbum;
    @BindView(R.id.tv_title_song)
    TextView tvTitleSong;
    @BindView(R.id.lo_list_song)
    View loListSong;
    @BindView(R.id.lo_list_album)
    View loListAlbum;
    @BindView(R.id.lo_list_artist)
    View loListArtist;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_first_notifi)
    TextView tvFirstNotifi;

    private SearchAdapter adapterSong;
    private SearchAdapter adapterAlbum;
    private SearchAdapter adapterArtist;
    private String query;

    /**
     * The full lists from the provider. onPostExecute replaces them by reference, so they stay
     * empty until the first load finishes, and a search run before then matches nothing.
     */
    private List<Tracks> lstTracks = new ArrayList<>();
    private List<Album> lstAlbum = new ArrayList<>();
    private List<Artist> lstArtist = new ArrayList<>();

    /**
     * The matches of the latest search. search() clears and refills them in place, so the "more"
     * callbacks always expand the current results.
     */
    private List<Tracks> lstSearchTracks = new ArrayList<>();
    private List<Album> lstSearchAlbum = new ArrayList<>();
    private List<Artist> lstSearchArtist = new ArrayList<>();

    private boolean isFirstLoad = true;//check xem load du lieu lan dau

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getWindow().setBackgroundDrawableResource(R.color.color_f2f2f2);
        // Binding runs after setContentView, because the views must already exist to be found.
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            query = savedInstanceState.getString(QUERY);
        }
        // initUI runs first because the adapters must exist before onPostExecute or a text change
        // reaches fillData.
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        Toolbox.showKeyboard(this);
        // Each adapter starts empty. clickMore ignores pos and replaces the four-item preview with
        // every match in its section, without passing the search key.
        adapterSong = new SearchAdapter(this, Collections.emptyList(), new SearchAdapter.OnResult() {
            @Override
            public void clickMore(int pos) {
                // The models are copied into a List<Object> because the adapters take Object rows,
                // the same list type that fillData mixes with the count text.
                List<Object> lstObject = new ArrayList<>();
                for (Tracks tracks : lstSearchTracks) {
                    lstObject.add(tracks);
                }
                adapterSong.swapDataSet(lstObject);
            }
        });
        rcvSong.setAdapter(adapterSong);
        adapterAlbum = new SearchAdapter(this, Collections.emptyList(), new SearchAdapter.OnResult() {
            @Override
            public void clickMore(int pos) {
                List<Object> lstObject = new ArrayList<>();
                for (Album album : lstSearchAlbum) {
                    lstObject.add(album);
                }
                adapterAlbum.swapDataSet(lstObject);
            }
        });
        rcvAlbum.setAdapter(adapterAlbum);
        adapterArtist = new SearchAdapter(this, Collections.emptyList(), new SearchAdapter.OnResult() {
            @Override
            public void clickMore(int pos) {
                List<Object> lstObject = new ArrayList<>();
                for (Artist artist : lstSearchArtist) {
                    lstObject.add(artist);
                }
                adapterArtist.swapDataSet(lstObject);
            }
        });
        rcvArtist.setAdapter(adapterArtist);
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
    }

    public void initData() {
        try {
            // The load starts inside the callback given to askPermissionStorage. Setting
            // isFirstLoad again turns the clear button off until the next search.
            askPermissionStorage(() -> {
                isFirstLoad = true;
                new LoadDataAsync(this).execute();
                return null;
            });
        } catch (Exception e) {
            // A failure here is only printed, so the screen stays up with whatever data it already
            // had.
            e.printStackTrace();
        }
    }

    public void initControl() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first-use notice is hidden as soon as any edit happens, including one that
                // leaves the box empty.
                tvFirstNotifi.setVisibility(View.GONE);
                String key = s.toString();
                // Every keystroke runs a full in-memory search; there is no delay between
                // keystrokes.
                search(key);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false leaves the touch to the scroll view's own onTouchEvent, so it still
        // scrolls.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Toolbox.hideKeyboard(SearchActivity.this, edtSearch);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the bottom sheet when the screen comes back into view, in case the track
        // changed while it was hidden.
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
    }

    public void search(String key) {
        // Marks that a search has run since the last load, which turns the clear button on.
        isFirstLoad = false;
        lstSearchTracks.clear();
        lstSearchAlbum.clear();
        lstSearchArtist.clear();
        // Matching is a case-insensitive substring test. For example, "rock" matches the title
        // "Rock Anthem" and the artist "The Rockers".
        key = key.toLowerCase();
        if (key != null && !key.isEmpty()) {
            for (Tracks tracks : lstTracks) {
                // A track matches on its title or its artist, and albums and artists match on
                // their names only.
                if (tracks.getTitle().toLowerCase().contains(key) || tracks.getArctis().toLowerCase().contains(key)) {
                    lstSearchTracks.add(tracks);
                }
            }

            for (Album album : lstAlbum) {
                if (album.getAlbumName().toLowerCase().contains(key)) {
                    lstSearchAlbum.add(album);
                }
            }

            for (Artist artist : lstArtist) {
                if (artist.getName().toLowerCase().contains(key)) {
                    lstSearchArtist.add(artist);
                }
            }
            // The headers show the full match count, for example "Songs (7)". With an empty key
            // they are not updated.
            tvTitleSong.setText(getResources().getString(R.string.songs) + " (" +
                    lstSearchTracks.size() + ")");
            tvTitleAlbum.setText(getResources().getString(R.string.album) + " (" +
                    lstSearchAlbum.size() + ")");
            tvTitleArtist.setText(getResources().getString(R.string.artist) + " (" +
                    lstSearchArtist.size() + ")");
        }
        // With an empty key all three result lists stay cleared, so fillData hides every section.
        fillData(lstSearchTracks, lstSearchAlbum, lstSearchArtist, key);
    }

    @Override
    public void showMediaPlayer(Tracks tracks) {
        super.showMediaPlayer(tracks);
        // set thông tin cho bottom sheet
        mediaDetailBottomSheet.bindData(tracks);
    }

    @OnClick({R.id.iv_clean, R.id.iv_back})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_clean:
                // The click is ignored until a search has run since the last load.
                if (isFirstLoad) return;
                // setText runs the text watcher right away, which calls search("") and hides the
                // notice. The notice is therefore made visible only after this line, or the
                // watcher would hide it again.
                edtSearch.setText("");
                tvFirstNotifi.setVisibility(View.VISIBLE);
                Toolbox.hideSoftKeyboard(this);
                // Reloads from the provider, which also sets isFirstLoad back to true.
                initData();
                break;
            case R.id.iv_back:
                Toolbox.hideKeyboard(this, edtSearch);
                finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(QUERY, query);
    }

    /**
     * Each non-empty section gets at most four items followed by a count row. For example, 3
     * matches give 3 items and "Songs (3)", 4 give all 4, and 7 give the first 4 and "Songs (7)".
     * An empty section gets no rows at all.
     */
    public void fillData(List<Tracks> lstTracks,
                         List<Album> lstAlbum,
                         List<Artist> lstArtist, String key) {
        List<Object> lstTrack = new ArrayList<>();
        List<Object> lstAlbums = new ArrayList<>();
        List<Object> lstArtists = new ArrayList<>();
        if (!lstTracks.isEmpty()) {
            if (lstTracks.size() < 5)
                lstTrack.addAll(lstTracks);
            else
                for (int i = 0; i < 4; i++) {
                    lstTrack.add(lstTracks.get(i));
                }
            // The count row is a plain String added after the models, which is why these lists
            // hold Objects.
            lstTrack.add(getResources().getString(R.string.songs) + " (" + lstTracks.size() + ")");
        }
        if (!lstAlbum.isEmpty()) {
            if (lstAlbum.size() < 5)
                lstAlbums.addAll(lstAlbum);
            else
                for (int i = 0; i < 4; i++) {
                    lstAlbums.add(lstAlbum.get(i));
                }
            lstAlbums.add(getResources().getString(R.string.album) + " (" + lstAlbum.size() + ")");
        }
        if (!lstArtist.isEmpty()) {
            if (lstArtist.size() < 5)
                lstArtists.addAll(lstArtist);
            else
                for (int i = 0; i < 4; i++) {
                    lstArtists.add(lstArtist.get(i));
                }
            lstArtists.add(getResources().getString(R.string.artist) + " (" + lstArtist.size() + ")");
        }
        // The search key goes to the adapters along with the rows.
        adapterSong.swapDataSet(lstTrack, key);
        adapterAlbum.swapDataSet(lstAlbums, key);
        adapterArtist.swapDataSet(lstArtists, key);
        // Visibility depends on the full number of matches, not on the length of the preview.
        loListSong.setVisibility(lstTracks.size() == 0 ? View.GONE : View.VISIBLE);
        loListAlbum.setVisibility(lstAlbum.size() == 0 ? View.GONE : View.VISIBLE);
        loListArtist.setVisibility(lstArtist.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads fresh provider results off the main thread. onPostExecute puts them in the three
     * source lists on the main thread, where search() reads them, and searches the text typed
     * meanwhile.
     */
    public class LoadDataAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the activity passed to the constructor, for use in the provider queries.
         */
        private Context mContext;
        /**
         * Written in doInBackground on a worker thread and read in onPostExecute on the main
         * thread, after the work has finished.
         */
        private List<Tracks> tracks;
        private List<Album> albums;
        private List<Artist> artists;

        public LoadDataAsync(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            tracks = MusicProvider.getAllListSong(mContext, "sort name");
            albums = MusicProvider.getListAlbumWith(mContext, -1, "get all");
            artists = MusicProvider.getListArtistWith(mContext, -1, "get all");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The old lists are emptied and then the fields are pointed at the newly loaded lists.
            lstTracks.clear();
            lstAlbum.clear();
            lstArtist.clear();

            lstTracks = tracks;
            lstAlbum = albums;
            lstArtist = artists;
            // Text typed before the data arrived is searched now. An empty text is not, so
            // isFirstLoad stays as initData set it.
            if (edtSearch.length() > 0) search(edtSearch.getText().toString());
        }
    }
}
