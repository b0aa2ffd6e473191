/*
 * Hosts the home screen: a six-tab ViewPager of library fragments plus a MediaDetailBottomSheet
 * that shows the current track. onCreate binds views, registers with ObserverUtils and binds to
 * ServiceRemote, and onDestroy undoes both, so each pair must stay matched. When the stored queue
 * read through RealmController is empty, the callback passed to askPermissionStorage starts
 * LoadAudioAsynTask, which fills that queue from MusicProvider. Deletion notifications arrive
 * through notifyAction and refresh the fragments kept in fields.
 */
package com.weldator.musicplayer.component.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.iap.libs.DialogUtils;
import com.android.iap.libs.PurchaseUtils;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.CustomFragmentPagerAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.ServiceRemote;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsDeleteTracks;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.home.AlbumFragment;
import com.weldator.musicplayer.screen.home.ArtistFragment;
import com.weldator.musicplayer.screen.home.FavoriteFragment;
import com.weldator.musicplayer.screen.home.FolderFragment;
import com.weldator.musicplayer.screen.home.PlaylistFragment;
import com.weldator.musicplayer.screen.home.TracksFragment;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.sjaramillo10.animatedtablayout.AnimatedTabLayout;

import java.util.List;

public class MainActivity extends BaseActivity implements ObserverInterface {

    @BindView(R.id.tabs)
    AnimatedTabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Fragment fields are kept so updateData can reach them later; the folder tab's fragment is
     * created inline and never stored.
     */
    private CustomFragmentPagerAdapter adapter;
    private TracksFragment tracksFragment;
    private AlbumFragment albumFragment;
    private ArtistFragment artistFragment;
    private FavoriteFragment favoriteFragment;
    private PlaylistFragment playlistFragment;
    /**
     * Set by the first back press and cleared by a delayed Runnable 2000 ms later; a second press
     * while it is still true exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Returned by ServiceRemote.bindToService in onCreate and handed back to unbindFromService in
     * onDestroy.
     */
    private ServiceRemote.ServiceToken serviceToken;

    @BindView(R.id.bottom_sheet_media)
    MediaDetailBottomSheet bottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseUtils.init(this);
        DialogUtils.showDialog(this);
        setContentView(R.layout.activity_main);
        // Binding must come before initUI and initControl, which read viewPager and tabs.
        ButterKnife.bind(MainActivity.this);
        ObserverUtils.getInstance().registerObserver(this);
        serviceToken = ServiceRemote.bindToService(this, null);
        initUI();
        initControl();
        insertListQueue();
    }

    /**
     * Refreshes the playlist, tracks, album and artist fragments; the favorite and folder tabs are
     * not touched here. The null checks cover calls made before initUI has created the fragments.
     */
    public void updateData(){
        if(playlistFragment != null)
        playlistFragment.initData();
        if(tracksFragment != null)
        tracksFragment.bindData();
        if(albumFragment != null)
        albumFragment.bindData();
        if(artistFragment != null)
        artistFragment.bindData();
    }

    /**
     * Runs only when the queue read with Toolbox.getListAudio is empty, so the device scan happens
     * only on startups that find no stored queue. The load itself starts from the callback given
     * to askPermissionStorage.
     */
    private void insertListQueue() {
        if (Toolbox.getListAudio(RealmController.getListQueueRealm(), "title", true).size() == 0) {
            try {
                askPermissionStorage(() -> {
                    new LoadAudioAsynTask(MainActivity.this).execute();
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initControl() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initUI() {
        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        tracksFragment = TracksFragment.newInstance();
        albumFragment = AlbumFragment.newInstance();
        playlistFragment = PlaylistFragment.newInstance();
        artistFragment = ArtistFragment.newInstance();
        favoriteFragment = FavoriteFragment.newInstance();
        adapter.addFragment(favoriteFragment, getStringFromResource(R.string.tabname_favorite));
        adapter.addFragment(playlistFragment, getStringFromResource(R.string.tabname_playlist));
        adapter.addFragment(tracksFragment, getStringFromResource(R.string.tabname_songs));
        adapter.addFragment(albumFragment, getStringFromResource(R.string.tabname_albums));
        adapter.addFragment(artistFragment, getStringFromResource(R.string.tabname_artists));
        // Insertion order fixes the page indexes: 0 favorite, 1 playlist, 2 songs, 3 albums, 4
        // artists, 5 folders.
        adapter.addFragment(FolderFragment.newInstance(), getStringFromResource(R.string.tabname_folders));
        viewPager.setAdapter(adapter);
        // With a limit equal to the page count (6), no page is torn down while swiping, so the
        // stored fragments keep their views for updateData.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Index 2 is the songs tab, per the order added above.
        viewPager.setCurrentItem(2);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the player for the track the base activity reports as in use, for example after
        // returning from another screen.
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
    }

    @Override
    public void showMediaPlayer(Tracks tracks) {
        super.showMediaPlayer(tracks);
        bottomSheet.bindData(tracks);
    }

    @Override
    public void playAudio(Tracks tracks) {
        super.playAudio(tracks);
        // Plays through the base class first, then binds the bottom sheet to the same track.
        showMediaPlayer(tracks);
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                openSearch();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the bottom sheet check returns false, the press is consumed here and none of the
        // exit logic below runs.
        if(bottomSheet != null && !bottomSheet.checkBottomVisiable()){
            return;
        }
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // Example: a press at 0 s shows the toast, a press at 1.5 s exits, while a press at 2.5 s
        // counts as a new first press because the flag was reset at 2 s.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.click_back), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void notifyAction(Object objectSend) {
        // Only ObsDeleteTracks triggers a refresh; other objects sent through ObserverUtils are
        // ignored, and any exception thrown during the refresh is dropped.
        if (objectSend instanceof ObsDeleteTracks) {
            try {
                updateData();
            }catch (Exception e){

            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops ObserverUtils from calling notifyAction on
        // the destroyed activity.
        ObserverUtils.getInstance().removeObserver(MainActivity.this);
        ServiceRemote.unbindFromService(serviceToken);
        super.onDestroy();
    }

    /**
     * Non-static inner task: doInBackground runs off the main thread and onPostExecute runs on it.
     */
    public class LoadAudioAsynTask extends AsyncTask<Void, Void, List<Tracks>> {

        private Context mContext;

        public LoadAudioAsynTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Tracks> doInBackground(Void... params) {
            // "sort date add" makes MusicProvider order by DATE_ADDED descending, so the newest
            // tracks are inserted into the queue first.
            return MusicProvider.getAllListSong(mContext, "sort date add");
        }

        @Override
        protected void onPostExecute(List<Tracks> listAudios) {
            super.onPostExecute(listAudios);
            // Tracks are inserted one at a time into the queue realm on the main thread; a null
            // list leaves the queue untouched.
            if (listAudios != null) {
                for (Tracks audio : listAudios) {
                    RealmController.insertAudioHistory(RealmController.getListQueueRealm(), audio);
                }
            }
        }
    }
}
