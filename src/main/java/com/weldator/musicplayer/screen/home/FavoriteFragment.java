/*
 * Shows the user's favorites, read from Realm and converted by Toolbox. When the favorite playlist
 * has songs, a summary card for it is added at the top. onCreateView binds the views, registers
 * the fragment as an observer and calls initData. Each ObsChangeFavorite notification reruns
 * initData, which rebuilds the list and adapter and restarts the background song lookup. Tapping a
 * favorite opens the album, artist or playlist screen, chosen by its type string.
 */
package com.weldator.musicplayer.screen.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.adapter.ListFavoriteAdapter;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangeFavorite;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.screen.playlistInfor.PlaylistInforActivity;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseFragment implements ObserverInterface {
    @BindView(R.id.rcv_favorite)
    RecyclerView rcvFavorite;
    @BindView(R.id.tv_no_card)
    TextView tvNoCard;

    private ListFavoriteAdapter mFavoriteAdapter;
    /**
     * Replaced wholesale on each initData. The background task later inserts the playlist card at
     * index 0 of whichever list is current when it finishes.
     */
    private List<Favorite> lstData = new ArrayList<>();

    public static FavoriteFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_favorite, container, false);
        ButterKnife.bind(this, view);
        //register obs
        ObserverUtils.getInstance().registerObserver(this);

        initData();
        return view;
    }

    private void initData() {
        // Empties the previous list, which the previous adapter was built over, before lstData is
        // pointed at a fresh list from Realm.
        lstData.clear();
        lstData = Toolbox.getListFavorite(RealmController.getListFavorite());
        mFavoriteAdapter = new ListFavoriteAdapter(getActivity(), lstData);

        // The task's onPostExecute is posted to the main thread, so it runs only after this method
        // returns and the adapter has been attached below. A failed BaseActivity cast is printed
        // and skips the card.
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                new GetAudioFavoriteAsyn(getActivity()).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        rcvFavorite.setAdapter(mFavoriteAdapter);
        // Handles the type strings "album", "artist", "play list" and "folder"; any other type
        // does nothing.
        mFavoriteAdapter.setOnSelectFunction((view, favorite) -> {
            if (favorite != null) {
                String type = favorite.getType();
                if (type.equals("album")) {
                    // Looks the album up again by the stored id and opens the first match; if
                    // there is no match, a toast is shown instead.
                    List<Album> listAlbum = MusicProvider.getListAlbumWith(getActivity(), favorite.getId(), "audio");
                    if (listAlbum != null && listAlbum.size() > 0) {
                        Intent intent = new Intent(getActivity(), AlbumInforActivity.class);
                        intent.putExtra("open genre and album detail", listAlbum.get(0));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), R.string.no_find_album, Toast.LENGTH_LONG).show();
                    }
                } else if (type.equals("artist")) {
                    // Same lookup-by-id pattern for artists, taking the first match or showing a
                    // toast.
                    List<Artist> listArtist = MusicProvider.getListArtistWith(getActivity(), favorite.getId(), "audio");
                    if (listArtist != null && listArtist.size() > 0) {
                        Intent intent = new Intent(getActivity(), ArtistInforActivity.class);
                        intent.putExtra("open artist detail", listArtist.get(0));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), R.string.no_find_artist, Toast.LENGTH_LONG).show();
                    }
                } else if (type.equals("play list") || type.equals("folder")) {
                    // Playlists and folders both open the playlist screen, with a Playlist that
                    // holds only the favorite's id and name.
                    Playlist playlist = new Playlist();
                    playlist.setId(favorite.getId());
                    playlist.setName(favorite.getName());
                    Intent intent = new Intent(getActivity(), PlaylistInforActivity.class);
                    intent.putExtra("open playlist detail", playlist);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView, so the shared observer list stops holding
        // this fragment.
        ObserverUtils.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void notifyAction(Object data) {
        // Other notification types are ignored. A favorite change rebuilds the adapter and reruns
        // the background load.
        if (data instanceof ObsChangeFavorite) {
            initData();
        }
    }

    public class GetAudioFavoriteAsyn extends AsyncTask<Void, Void, List<Tracks>> {
        private Context mContext;

        public GetAudioFavoriteAsyn(Context context) {
            mContext = context;
        }

        @Override
        protected List<Tracks> doInBackground(Void... voids) {
            // On a worker thread, reads the songs of the favorite playlist, whose id comes from
            // preferences.
            return MusicProvider.getListSongWiths(mContext, PreferenceUtils.getIdFavorite(), "play list", null);
        }

        @Override
        protected void onPostExecute(List<Tracks> lstAudio) {
            super.onPostExecute(lstAudio);
            int size = lstAudio.size();
            if (size > 0) {
                // Chooses singular or plural wording: 1 track gives "1 " plus the song string, and
                // 3 tracks give "3 " plus the songs string.
                String numberSong = size + " " + (size == 1 ? mContext.getString(R.string.song) : mContext.getString(R.string.songs));
                // The card takes the first track's image and the preference id with type "play
                // list", so tapping it opens the playlist screen.
                Favorite favorite = new Favorite(PreferenceUtils.getIdFavorite(), "play list",
                        mContext.getString(R.string.favorite_en), numberSong, lstAudio.get(0).getUriImage());
                lstData.add(0, favorite);
                tvNoCard.setVisibility(View.GONE);
            } else {
                // The empty-state text depends only on the favorite playlist's song count, not on
                // the other favorites.
                tvNoCard.setVisibility(View.VISIBLE);
            }
            mFavoriteAdapter.notifyDataSetChanged();
        }
    }
}
