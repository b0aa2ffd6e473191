/*
 * Lists the device's albums in a RecyclerView, loading them on a background thread once the host
 * activity's storage-permission helper runs the supplied callback. onCreateView binds the views
 * and builds the adapter over listAlbums before starting the load, so the adapter already exists
 * when the task's result arrives on the main thread. Tapping an album opens its detail screen with
 * a shared-element transition. The sort icon opens a popup whose choice reorders listAlbums in
 * place and then refreshes the adapter. View bindings are released in onDestroyView.
 */
package com.weldator.musicplayer.screen.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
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
import butterknife.Unbinder;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListAlbumAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {
    /**
     * Handle returned by ButterKnife.bind; unbinding it a second time throws
     * IllegalStateException.
     */
    Unbinder unbinder;
    @BindView(R.id.rcv_albums)
    RecyclerView rcvAlbums;
    @BindView(R.id.im_sort)
    ImageView imSort;

    /**
     * The list handed to the adapter and sorted in place by onMenuItemClick; it starts empty, and
     * sorting is refused while it has no items.
     */
    private List<Album> listAlbums = new ArrayList<>();
    private ListAlbumAdapter adapter;

    public static AlbumFragment newInstance() {

        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_album, container, false);
        unbinder = ButterKnife.bind(this, view);
        initUI();
        bindData();
        return view;
    }

    /**
     * The cast assumes the host is a BaseActivity. A ClassCastException, like any other exception
     * from the permission request, is caught and only printed, which leaves the list empty.
     */
    public void bindData() {
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                new LoadAblumAsynTask(getContext()).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        adapter = new ListAlbumAdapter(getContext(), listAlbums);
        adapter.setOnSelectFunction(new ListAlbumAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(View itemView, Album album) {
                // Null albums are ignored. The image view is the shared element, under the name
                // "transitionImg", which the detail screen must also use for the animation to
                // match.
                if (album != null) {
                    View viewImg = itemView.findViewById(R.id.iv_image);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), viewImg,
                            "transitionImg");
                    Intent intent = new Intent(getActivity(), AlbumInforActivity.class);
                    intent.putExtra("open genre and album detail", album);
                    // The startActivity overload that takes an options bundle exists only from API
                    // 16, so older devices open the screen without the transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            }
        });
        rcvAlbums.setAdapter(adapter);
    }

    @OnClick(R.id.im_sort)
    void clickSort() {
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, imSort);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_sort_album, popupMenu.getMenu());
        popupMenu.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With nothing loaded, returning false leaves the menu event unconsumed and skips the
        // refresh.
        if (listAlbums.size() == 0) return false;
        switch (item.getItemId()) {
            case R.id.by_release:
                Collections.sort(listAlbums, new Comparator<Album>() {
                    @Override
                    public int compare(Album o1, Album o2) {
                        // Null entries compare as greater, so they are never dereferenced. The
                        // order is ascending by year, so 1999 sorts before 2005.
                        if (o1 == null || o2 == null) return 1;
                        else if (o1.getYear() > o2.getYear()) return 1;
                        else if (o1.getYear() < o2.getYear()) return -1;
                        else return 0;
                    }
                });
                break;
            case R.id.by_date:
                // The by_date item orders by album name with String.compareTo, which is
                // case-sensitive: "Zebra" sorts before "apple" because uppercase letters have
                // lower code points.
                Collections.sort(listAlbums, new Comparator<Album>() {
                    @Override
                    public int compare(Album o1, Album o2) {
                        if (o1 == null || o2 == null)
                            return 1;
                        else return o1.getAlbumName().compareTo(o2.getAlbumName());
                    }
                });
                break;
            case R.id.by_artist:
                // Orders by artist name, using the same case-sensitive comparison.
                Collections.sort(listAlbums, new Comparator<Album>() {
                    @Override
                    public int compare(Album o1, Album o2) {
                        if (o1 == null || o2 == null)
                            return 1;
                        else return o1.getArtistName().compareTo(o2.getArtistName());
                    }
                });
                break;
        }
        // Runs for any item id, including ids no case matched, so the list is redrawn and the
        // event is consumed.
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * An inner, non-static task, so it holds the fragment and writes straight into its adapter
     * when done.
     */
    public class LoadAblumAsynTask extends AsyncTask<Void, Void, List<Album>> {
        private Context mContext;

        public LoadAblumAsynTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Album> doInBackground(Void... voids) {
            // Runs on a worker thread, so the provider query does not block the UI.
            return MusicProvider.getListAlbumWith(mContext, -1, "get all");
        }

        @Override
        protected void onPostExecute(List<Album> listAlbum) {
            super.onPostExecute(listAlbum);
            // Runs on the main thread. A null result leaves the adapter untouched; otherwise every
            // album is appended through adapter.addAll.
            if (listAlbum != null) {
                adapter.addAll(listAlbum);
            }
        }
    }
}
