/*
 * Robolectric tests of the Favorites tab and of a playlist screen's heart button. Playlists and
 * stored favourites are set up through PlaylistTest and RealmController before startApp. The tab's
 * RecyclerView rows are then read, and each tap on a card is caught as the next started intent,
 * without launching the screen. The Realm favourites list is the state that the Favorites tab and
 * the playlist screen share.
 */
package com.weldator.musicplayer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.screen.playlistInfor.PlaylistInforActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the five cards of the Favorites tab are all shown. */
@Config(qualifiers = "h1000dp")
public class FavoriteTest extends AppTest {

    /** Job 8: the Favorites playlist's card first, then the stored favourites; each opens its screen. */
    @Test
    public void favouritesTabShowsAndOpensEach() {
        // The Favorites playlist holds song 2. Its card is expected first, labelled "Favorite",
        // even though no Favorite entry is stored for it.
        long favorites = PlaylistTest.playlist(app, "Favorites", 2);
        long road = PlaylistTest.playlist(app, "Road", 1, 3);
        favourite(new Favorite(5, "album", "Harbour Songs", "1 song", ""));
        favourite(new Favorite(7, "artist", "Mira Sol", "1 album", ""));
        // Favorite ids are ints, so the playlist's long id is narrowed. The card text "2 songs"
        // agrees with the two songs added above.
        favourite(new Favorite((int) road, "play list", "Road", "2 songs", ""));
        favourite(new Favorite(-4444, "folder", "Music", "4 songs", ""));
        MainActivity main = startApp();
        RecyclerView cards = favouritesTab(main).getView().findViewById(R.id.rcv_favorite);
        // Only the Favorites playlist card comes ahead of the stored favourites. After it, the
        // rows keep the order in which the favourites were inserted.
        assertEquals(Arrays.asList("play list Favorite 1 song", "album Harbour Songs 1 song",
                "artist Mira Sol 1 album", "play list Road 2 songs", "folder Music 4 songs"), PlaylistTest.rows(cards));
        assertEquals(View.GONE, favouritesTab(main).getView().findViewById(R.id.tv_no_card).getVisibility());

        // open checks which screen each card targets and returns its intent. The extras carry the
        // model the screen gets, under these keys, so the ids can be compared with those stored
        // above.
        assertEquals(favorites, ((Playlist) open(main, cards, 0, PlaylistInforActivity.class).getSerializableExtra("open playlist detail")).getId());
        assertEquals(5, ((Album) open(main, cards, 1, AlbumInforActivity.class).getSerializableExtra("open genre and album detail")).getId());
        assertEquals(7, ((Artist) open(main, cards, 2, ArtistInforActivity.class).getSerializableExtra("open artist detail")).getId());
        assertEquals(road, ((Playlist) open(main, cards, 3, PlaylistInforActivity.class).getSerializableExtra("open playlist detail")).getId());
        // The folder card's intent is turned into a real screen. Device.idle lets queued work
        // finish before the info line is read.
        PlaylistInforActivity folder = Robolectric.buildActivity(PlaylistInforActivity.class,
                open(main, cards, 4, PlaylistInforActivity.class)).setup().get();
        Device.idle();
        assertEquals("4 songs", ((TextView) folder.findViewById(R.id.tv_infor)).getText().toString());
    }

    /** The heart on a playlist's screen stores the playlist as a favourite and takes it back. */
    @Test
    public void playlistFavouriteOnAndOff() {
        long road = PlaylistTest.playlist(app, "Road", 1);
        MainActivity main = startApp();
        PlaylistInforActivity screen = PlaylistTest.openPlaylist(main, "Road");
        // The list is taken once, before any tap. The later checks read this same RecyclerView, so
        // they expect the tab to refresh in place.
        RecyclerView cards = favouritesTab(main).getView().findViewById(R.id.rcv_favorite);
        // No Favorites card: the empty Favorites playlist says so.
        assertEquals(View.VISIBLE, favouritesTab(main).getView().findViewById(R.id.tv_no_card).getVisibility());

        // The first tap stores the playlist as a favourite. The check uses the int id, matching
        // how favourites are keyed.
        click(screen.findViewById(R.id.iv_favorite));
        assertTrue(RealmController.checkIsFavorite(RealmController.getListFavorite(), (int) road));
        assertEquals(Arrays.asList("play list Road 1 song"), PlaylistTest.rows(cards));
        // The second tap removes it again. Afterwards no card is left, not even one for the empty
        // Favorites playlist.
        click(screen.findViewById(R.id.iv_favorite));
        assertFalse(RealmController.checkIsFavorite(RealmController.getListFavorite(), (int) road));
        assertEquals(Arrays.asList(), PlaylistTest.rows(cards));
    }

    // ---------------------------------------------------------------- helpers

    private Fragment favouritesTab(MainActivity main) {
        // getView() is read on the result, so this relies on getItem(0) returning the fragment
        // already shown. A newly made fragment has a null view.
        ViewPager pager = main.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** Taps a card and returns the intent it started, which must be for the screen given. */
    private static Intent open(MainActivity main, RecyclerView cards, int index, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call uses up
        // one launch. If the tap started nothing, the intent is null and getComponent throws.
        click(cards.getChildAt(index));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void favourite(Favorite favorite) {
        RealmController.insertFavorite(RealmController.getListFavorite(), favorite);
    }
}
