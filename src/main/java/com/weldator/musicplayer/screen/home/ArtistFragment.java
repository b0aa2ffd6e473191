/*
 * Lists artists in a RecyclerView with an alphabet fast-scroller attached, loading them on a
 * background thread through the host activity's storage-permission helper. onCreateView binds the
 * views, creates the adapter over listArtist and connects the scroller before it starts the load.
 * Tapping an artist opens its detail screen with a shared-element transition. The sort icon's
 * popup reorders listArtist in place, by name or by song count, and then refreshes the adapter.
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
import android.util.Log;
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
import com.weldator.musicplayer.adapter.ListArtistAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.base.BaseFragment;
import com.weldator.musicplayer.utils.widget.AlphabetScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class ArtistFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.rcv_artists)
    RecyclerView rcvArtist;
    @BindView(R.id.im_sort)
    ImageView imSort;
    @BindView(R.id.fastscroller)
    AlphabetScrollRecyclerView fastscroller;

    /**
     * The list handed to the adapter and sorted in place; sorting is refused while it is empty.
     */
    private List<Artist> listArtist = new ArrayList<>();
    private ListArtistAdapter mListArtistAdapter;

    public static ArtistFragment newInstance() {

        Bundle args = new Bundle();
        ArtistFragment fragment = new ArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_artist, container, false);
        unbinder = ButterKnife.bind(this, view);
        initUI();
        bindData();
        return view;
    }

    private void initUI() {
        mListArtistAdapter = new ListArtistAdapter(getContext(), listArtist);
        mListArtistAdapter.setOnSelectFunction(new ListArtistAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(View itemView, Artist artist) {
                if (artist != null) {
                    View viewImg = itemView.findViewById(R.id.iv_image);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), viewImg
                            , "transitionImg");
                    Intent intent = new Intent(getActivity(), ArtistInforActivity.class);
                    intent.putExtra("open artist detail", artist);
                    // Only API 16 and up accept the options bundle that carries the transition;
                    // older devices open the screen plainly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            }
        });
        rcvArtist.setAdapter(mListArtistAdapter);
        fastscroller.setRecyclerView(rcvArtist);
    }

    /**
     * The host must be a BaseActivity. Any exception from the cast or from the permission request
     * is printed, and the list then stays empty.
     */
    public void bindData() {
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Logs each load start at error level under the tag "XXX".
                    Log.e("XXX", "load");
                    new LoadArtistAsynTask(getContext()).execute();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.im_sort)
    void clickSort() {
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, imSort);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_sort_artist, popupMenu.getMenu());
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (listArtist.size() == 0) return false;
        switch (item.getItemId()) {
            case R.id.by_name:
                Collections.sort(listArtist, new Comparator<Artist>() {
                    @Override
                    public int compare(Artist o1, Artist o2) {
                        // Null entries compare as greater and are never dereferenced. Names are
                        // compared case-sensitively with String.compareTo.
                        if (o1 == null || o2 == null) {
                            return 1;
                        } else return o1.getName().compareTo(o2.getName());
                    }
                });
                break;
            case R.id.by_date:
                Collections.sort(listArtist, new Comparator<Artist>() {
                    @Override
                    public int compare(Artist o1, Artist o2) {
                        // The by_date item orders by song count, most first: an artist with 12
                        // songs sorts ahead of one with 3.
                        if (o1 == null || o2 == null)
                            return 1;
                        else if (o1.getNumberSong() > o2.getNumberSong())
                            return -1;
                        else if (o1.getNumberSong() < o2.getNumberSong())
                            return 1;
                        else
                            return 0;
                    }
                });
                break;
        }
        // Refreshes for any item id, including ids no case matched, and consumes the event.
        mListArtistAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * An inner task, so it keeps the fragment and reaches its adapter after the load.
     */
    public class LoadArtistAsynTask extends AsyncTask<Void, Void, List<Artist>> {
        private Context mContext;

        public LoadArtistAsynTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Artist> doInBackground(Void... voids) {
            // Runs on a worker thread so the provider query does not block the UI.
            return MusicProvider.getListArtistWith(mContext, -1, "get all");
        }

        @Override
        protected void onPostExecute(List<Artist> listArtist) {
            // The parameter shadows the field listArtist. The null inserted below therefore goes
            // into the returned list, not the field, and the adapter receives one more entry than
            // the provider returned, with null at position 0.
            super.onPostExecute(listArtist);
            if (listArtist != null) {
                listArtist.add(0, null);
                mListArtistAdapter.addAll(listArtist);
            }
        }
    }
}
