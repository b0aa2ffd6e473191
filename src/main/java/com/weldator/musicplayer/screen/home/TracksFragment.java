/*
 * Shows the device's songs in a scrolling list with an alphabet fast scroller, and lets the user
 * play one song, play the first, shuffle, or re-sort the list. onCreateView binds the views,
 * registers for observer broadcasts and builds the adapter. It then asks for storage permission
 * and loads the songs off the main thread through LoadAudioAsynTask, which passes the result to
 * the adapter. Sorting reorders listSongs in place (the same list the adapter was given) and then
 * refreshes the rows. An ObsNotifiAll broadcast refreshes the rows and scrolls to the song the
 * player service is using, and onDestroyView undoes the binding and observer registration made in
 * onCreateView.
 */
package com.weldator.musicplayer.screen.home;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListTracksAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsNotifiAll;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.utils.MusicUtils;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.base.BaseFragment;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Listens for observer broadcasts and for sort-menu picks; the sort popup passes this fragment as
 * its menu listener.
 */
public class TracksFragment extends BaseFragment implements ObserverInterface, PopupMenu.OnMenuItemClickListener {

    /**
     * ButterKnife.bind fills these views in onCreateView and unbinder.unbind sets them to null in
     * onDestroyView, so they can be used only between those two calls.
     */
    @BindView(R.id.rcv_songs)
    RecyclerView rcvSongs;
    @BindView(R.id.fastscroller)
    AlphabetScrollRecyclerView fastscroller;
    @BindView(R.id.im_sort)
    ImageView imSort;
    Unbinder unbinder;
    private ListTracksAdapter adapter;
    /**
     * The list handed to the adapter in initUI; the sort menu and the play buttons read and
     * reorder it directly.
     */
    private List<Tracks> listSongs = new ArrayList<>();

    /**
     * Uses an empty arguments bundle because the fragment takes no parameters.
     */
    public static TracksFragment newInstance() {

        Bundle args = new Bundle();
        TracksFragment fragment = new TracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tracks, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The observer is registered before the adapter exists, which is why notifyAction checks
        // adapter for null.
        ObserverUtils.getInstance().registerObserver(this);
        // initUI must run before bindData and initControl, because both use the adapter it
        // creates.
        initUI();
        bindData();
        initControl();
        return view;
    }

    private void initControl() {
        adapter.setOnSelectFunction(new ListTracksAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(Tracks tracks) {
                //open song
                playAudio(tracks);
            }

            @Override
            public void longClickItem(Tracks tracks, View view) {

            }
        });
    }

    /**
     * Songs are loaded only inside the permission callback; the lambda returns null only because
     * the callback needs a return value. Any exception, such as the activity not being a
     * BaseActivity, is printed and the list stays empty.
     */
    public void bindData() {
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                new LoadAudioAsynTask(getContext()).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        adapter = new ListTracksAdapter(getContext(), listSongs);
        rcvSongs.setAdapter(adapter);
        // Sets the fast scroller's visibility after each layout pass. Example: with 20 songs and
        // rows 0 to 7 on screen, itemVisible is 8, and 20 > 8 shows the scroller; 6 songs that all
        // fit on screen hide it. When the list is scrolled (first visible row not 0), the
        // visibility is left as it was. NO_POSITION, meaning nothing was laid out, hides it.
        rcvSongs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                // show fastScroller only when the items do not all fit on screen
                int firstVisible = findFirstVisibleItemPosition();
                if (firstVisible == 0) {
                    int itemVisible = findLastVisibleItemPosition() - firstVisible + 1;
                    fastscroller.setVisibility(adapter.getItemCount() > itemVisible ? View.VISIBLE : View.GONE);
                } else {
                    if (firstVisible == RecyclerView.NO_POSITION) {
                        fastscroller.setVisibility(View.GONE);
                    }
                }
            }
        });
        fastscroller.setRecyclerView(rcvSongs);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // With no songs there is nothing to sort, so the click is reported as not handled.
        if (listSongs.size() == 0) {
            return false;
        }
        switch (menuItem.getItemId()) {
            case R.id.by_name:
                // Sorts in place with String.compareTo, so the order is ascending and
                // case-sensitive.
                Collections.sort(listSongs, (o1, o2) -> o1.getTitle().compareTo(o2.getTitle()));
                break;
            case R.id.by_artist:
                Collections.sort(listSongs, (o1, o2) -> o1.getArctis().compareTo(o2.getArctis()));
                break;
            case R.id.by_date:
                // Orders songs by date added, oldest first.
                Collections.sort(listSongs, (o1, o2) -> new Long(o1.getDateAdd()).compareTo(o2.getDateAdd()));
                break;
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // After this call no more broadcasts reach notifyAction, whose views are now unbound.
        ObserverUtils.getInstance().removeObserver(this);
    }

    @Override
    public void notifyAction(Object obj) {
        if (obj instanceof ObsNotifiAll) {
            if (adapter != null && rcvSongs != null) {
                adapter.notifyDataSetChanged();
                if (MediaPlayerService.getInstance() != null) {
                    // Finds the index of the service's current track in listSongs. It is -1 when
                    // the track is not in the list, and then no scroll happens.
                    int positionSong = MusicUtils.getPosAudioPlay(MediaPlayerService.getInstance().getUseAudio(), listSongs);
                    if (positionSong != -1) {
                        rcvSongs.scrollToPosition(positionSong);
                    }
                }
            }
        }
    }

    /**
     * Queries the music provider on a background thread and hands the result to the adapter on the
     * main thread; a null result leaves the list unchanged.
     */
    public class LoadAudioAsynTask extends AsyncTask<Void, Void, List<Tracks>> {

        private Context mContext;

        public LoadAudioAsynTask(Context context) {
            this.mContext = context;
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
        protected void onPostExecute(List<Tracks> tracks) {
            super.onPostExecute(tracks);
            if (tracks != null) {
                adapter.addAll(tracks);
            }
        }
    }

    @OnClick({R.id.lo_shuffle, R.id.lo_play, R.id.im_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lo_shuffle:
                if (listSongs != null && listSongs.size() != 0) {
                    Random random = new Random();
                    // nextInt(size) returns 0 to size-1, for example 0 to 4 for five songs.
                    int positon = random.nextInt(listSongs.size());
                    playAudio(listSongs.get(positon));
                }
                break;
            case R.id.lo_play:
                if (listSongs != null && listSongs.size() != 0) {
                    playAudio(listSongs.get(0));
                }
                break;
            case R.id.im_sort:
                // Wrapping the activity in PopupMenuStyle themes the popup. The popup is anchored
                // to the sort icon and sends each pick to onMenuItemClick.
                Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenuStyle);
                PopupMenu popup = new PopupMenu(wrapper, imSort);

                popup.setOnMenuItemClickListener(this);

                popup.getMenuInflater().inflate(R.menu.menu_sort_song, popup.getMenu());

                popup.show();
                break;
        }
    }
}
