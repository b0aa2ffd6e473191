package com.weldator.musicplayer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.screen.home.AlbumFragment;
import com.weldator.musicplayer.screen.home.ArtistFragment;
import com.weldator.musicplayer.screen.home.FolderFragment;
import com.weldator.musicplayer.screen.home.TracksFragment;
import com.weldator.musicplayer.screen.playlistInfor.PlaylistInforActivity;
import com.weldator.musicplayer.utils.Toolbox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 5: the Songs, Albums, Artists and Folders tabs and the screens they open (a tall screen shows every row). */
@Config(qualifiers = "h1600dp")
public class BrowseTest extends AppTest {

    /** Job 2: the Songs tab lists the tracks over 10 s; sort, tap a song, Play, Shuffle. */
    @Test
    public void songsTabListsSortsAndPlays() {
        TracksFragment songs = tab(startApp(), TracksFragment.class);
        View page = songs.getView();
        RecyclerView list = page.findViewById(R.id.rcv_songs);
        assertEquals(asList("Evening Tide", "Morning Light", "Paper Boats", "Quiet Engine"), texts(list, R.id.tv_song_name));

        click(page.findViewById(R.id.lo_shuffle));
        assertTrue(texts(list, R.id.tv_song_name).contains(playing()));
        sort(songs, page.findViewById(R.id.im_sort), R.id.by_artist);
        assertEquals(asList("Evening Tide", "Morning Light", "Quiet Engine", "Paper Boats"), texts(list, R.id.tv_song_name));
        click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("Paper Boats", playing());
        click(page.findViewById(R.id.lo_play));
        assertEquals("Evening Tide", playing());
    }

    /** Job 3: the Albums tab, sorted; an album opens with its tracks and total time; Play, Shuffle, favourite. */
    @Test
    public void albumsTabOpensAlbumThatPlays() {
        MainActivity home = startApp();
        AlbumFragment albums = tab(home, AlbumFragment.class);
        RecyclerView list = albums.getView().findViewById(R.id.rcv_albums);
        assertEquals(asList("Blue Hours", "Harbour Songs", "Static Garden"), texts(list, R.id.tv_album_name));
        sort(albums, albums.getView().findViewById(R.id.im_sort), R.id.by_release);
        assertEquals(asList("Static Garden", "Blue Hours", "Harbour Songs"), texts(list, R.id.tv_album_name));

        click(list.findViewHolderForAdapterPosition(1).itemView);
        AlbumInforActivity album = open(home, AlbumInforActivity.class);
        assertEquals("Blue Hours", text(album, R.id.tv_title));
        assertEquals("2019 | 0:25", text(album, R.id.tv_sum_duration));
        RecyclerView tracks = album.findViewById(R.id.rcv_audios);
        assertEquals(asList("Evening Tide", "Morning Light"), texts(tracks, R.id.tv_song_name));
        click(tracks.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Morning Light", playing());
        click(album.findViewById(R.id.lo_play));
        assertEquals("Evening Tide", playing());
        click(album.findViewById(R.id.lo_shuffle));
        assertTrue(asList("Evening Tide", "Morning Light").contains(playing()));
        click(album.findViewById(R.id.iv_favorite));
        assertEquals("album Blue Hours 2 songs", favourites());
    }

    /** Job 4: the Artists tab; an artist opens with its albums and tracks; Shuffle queues them; favourite. */
    @Test
    public void artistsTabOpensArtistThatShuffles() {
        MainActivity home = startApp();
        ArtistFragment artists = tab(home, ArtistFragment.class);
        RecyclerView list = artists.getView().findViewById(R.id.rcv_artists);
        assertEquals(asList("Clara Vance", "Mira Sol", "Otto Brandt"), texts(list, R.id.tv_artist_name));
        // Listing the artists closes every cursor it opens, each one's image query too.
        ShadowCloseGuard.reset();
        assertEquals(3, MusicProvider.getListArtistWith(app, 0, "").size());
        assertEquals(0, ShadowCloseGuard.getErrors().size());

        click(list.findViewHolderForAdapterPosition(1).itemView);
        ArtistInforActivity artist = open(home, ArtistInforActivity.class);
        assertEquals("Clara Vance", text(artist, R.id.tv_artist_name));
        assertEquals(asList("Blue Hours"), texts(artist.findViewById(R.id.rcv_album_artist), R.id.tv_album_name));
        assertEquals(asList("Evening Tide", "Morning Light"), texts(artist.findViewById(R.id.rcv_audios_artist), R.id.tv_song_name));
        assertEquals("0:25", text(artist, R.id.tv_sum_duration));
        click(artist.findViewById(R.id.im_shuffle));
        assertTrue(asList("Evening Tide", "Morning Light").contains(playing()));
        click(artist.findViewById(R.id.iv_favorite));
        assertEquals("artist Clara Vance 1 album 2 songs", favourites());
        // Shuffle on a second artist makes that artist the queue, in place of the first one.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        click(open(home, ArtistInforActivity.class).findViewById(R.id.im_shuffle));
        assertEquals(asList("Quiet Engine"), queueTitles());
    }

    /** On a short screen, scrolling reuses the ad row for an artist, which still shows its name. */
    @Test
    @Config(qualifiers = "h400dp")
    public void artistRowReusedFromTheAdRowShowsTheArtist() {
        for (int i = 0; i < 12; i++) {
            ContentValues row = new ContentValues();
            row.put("_data", new File(music, "Extra " + i + ".mp3").getPath());
            row.put("artist", "Extra " + i);
            row.put("artist_id", 100 + i);
            row.put("is_music", 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        RecyclerView list = tab(startApp(), ArtistFragment.class).getView().findViewById(R.id.rcv_artists);
        for (int scroll = 0; scroll < 10; scroll++) {
            list.scrollBy(0, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                assertNotNull("row " + i, list.getChildAt(i).findViewById(R.id.tv_artist_name));
            }
        }
    }

    /** Job 5: the Folders tab lists the tracks' folder, which opens its tracks. */
    @Test
    public void foldersTabOpensFolderTracks() {
        MainActivity home = startApp();
        RecyclerView list = tab(home, FolderFragment.class).getView().findViewById(R.id.rcv_favorite);
        assertEquals(asList("Music"), texts(list, R.id.tv_folder_name));
        assertEquals(asList(music.getPath()), texts(list, R.id.tv_path));

        click(list.findViewHolderForAdapterPosition(0).itemView);
        PlaylistInforActivity folder = open(home, PlaylistInforActivity.class);
        assertEquals("Music", text(folder, R.id.tv_title));
        RecyclerView tracks = folder.findViewById(R.id.rcv_audios);
        assertEquals(asList("Evening Tide", "Morning Light", "Paper Boats", "Quiet Engine"), texts(tracks, R.id.tv_song_name));
    }

    /** A folder opens only the tracks right in it, not those of a subfolder or of a sibling whose path starts alike. */
    @Test
    public void folderLeavesOutSubfolderAndLikeNamedSibling() {
        addTrack(new File(music, "Live"), "Encore.mp3", 20000, 1);
        addTrack(new File(music.getPath() + " Extra"), "B Side.mp3", 20000, 1);
        MainActivity home = startApp();
        RecyclerView list = tab(home, FolderFragment.class).getView().findViewById(R.id.rcv_favorite);
        click(list.findViewHolderForAdapterPosition(texts(list, R.id.tv_path).indexOf(music.getPath())).itemView);
        RecyclerView tracks = open(home, PlaylistInforActivity.class).findViewById(R.id.rcv_audios);
        assertEquals(asList("Evening Tide", "Morning Light", "Paper Boats", "Quiet Engine"), texts(tracks, R.id.tv_song_name));
    }

    /** The 10 s rule: the Songs tab and the album screen leave out tracks of 10 s or less. */
    @Test
    public void tracksOfTenSecondsOrLessAreLeftOut() {
        addTrack(music, "Ten Flat.mp3", 10000, 0);
        addTrack(music, "Ten And A Bit.mp3", 10001, 0);
        RecyclerView songs = tab(startApp(), TracksFragment.class).getView().findViewById(R.id.rcv_songs);
        assertEquals(asList("Ten And A Bit.mp3", "Evening Tide", "Morning Light", "Paper Boats", "Quiet Engine"),
                texts(songs, R.id.tv_song_name));

        // Both were entered in Blue Hours: 10.001 + 13.176 + 12.168 s.
        AlbumInforActivity album = openAlbum(2);
        assertEquals(asList("Ten And A Bit.mp3", "Evening Tide", "Morning Light"), texts(album.findViewById(R.id.rcv_audios), R.id.tv_song_name));
        assertEquals("2019 | 0:35", text(album, R.id.tv_sum_duration));
    }

    /** With no music, Shuffle and Play on the Songs tab play nothing, and sorting is not taken. */
    @Test
    public void emptyLibraryHasNothingToPlayOrSort() {
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
        TracksFragment songs = tab(startApp(), TracksFragment.class);
        click(songs.getView().findViewById(R.id.lo_shuffle));
        click(songs.getView().findViewById(R.id.lo_play));
        assertNull(MediaPlayerService.getInstance().getUseAudio());
        click(songs.getView().findViewById(R.id.im_sort));
        assertFalse(songs.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.by_name)));
    }

    /** The sort orders of the Songs, Albums and Artists tabs and of the album screen. */
    @Test
    public void sortOrders() {
        // In Blue Hours, added between Evening Tide and Morning Light, by another artist.
        addTrack(music, "All Night.mp3", 20000, 1);
        MainActivity home = startApp();
        TracksFragment songs = tab(home, TracksFragment.class);
        RecyclerView songList = songs.getView().findViewById(R.id.rcv_songs);
        View songSort = songs.getView().findViewById(R.id.im_sort);
        sort(songs, songSort, R.id.by_date);
        assertEquals(asList("Evening Tide", "All Night.mp3", "Morning Light", "Paper Boats", "Quiet Engine"), texts(songList, R.id.tv_song_name));
        sort(songs, songSort, R.id.by_name);
        assertEquals(asList("All Night.mp3", "Evening Tide", "Morning Light", "Paper Boats", "Quiet Engine"), texts(songList, R.id.tv_song_name));

        AlbumFragment albums = tab(home, AlbumFragment.class);
        RecyclerView albumList = albums.getView().findViewById(R.id.rcv_albums);
        sort(albums, albums.getView().findViewById(R.id.im_sort), R.id.by_artist);
        assertEquals(asList("Blue Hours", "Static Garden", "Harbour Songs"), texts(albumList, R.id.tv_album_name));
        sort(albums, albums.getView().findViewById(R.id.im_sort), R.id.by_date);
        assertEquals(asList("Blue Hours", "Harbour Songs", "Static Garden"), texts(albumList, R.id.tv_album_name));

        ArtistFragment artists = tab(home, ArtistFragment.class);
        RecyclerView artistList = artists.getView().findViewById(R.id.rcv_artists);
        sort(artists, artists.getView().findViewById(R.id.im_sort), R.id.by_date);
        assertEquals(asList("Clara Vance", "Otto Brandt", "Mira Sol", "Zoe Park"), texts(artistList, R.id.tv_artist_name));
        sort(artists, artists.getView().findViewById(R.id.im_sort), R.id.by_name);
        assertEquals(asList("Clara Vance", "Mira Sol", "Otto Brandt", "Zoe Park"), texts(artistList, R.id.tv_artist_name));

        AlbumInforActivity album = openAlbum(2);
        RecyclerView albumTracks = album.findViewById(R.id.rcv_audios);
        assertEquals(asList("All Night.mp3", "Evening Tide", "Morning Light"), texts(albumTracks, R.id.tv_song_name));
        sort(album, album.findViewById(R.id.im_sort), R.id.by_artist);
        assertEquals(asList("Evening Tide", "Morning Light", "All Night.mp3"), texts(albumTracks, R.id.tv_song_name));
        sort(album, album.findViewById(R.id.im_sort), R.id.by_date);
        assertEquals(asList("Evening Tide", "All Night.mp3", "Morning Light"), texts(albumTracks, R.id.tv_song_name));
    }

    /** Folders sort by name and by date modified, oldest first; a folder shows only its own tracks. */
    @Test
    public void foldersSortAndKeepTheirOwnTracks() {
        File zeta = new File(music.getParentFile(), "Zeta");
        zeta.mkdirs();
        addTrack(zeta, "A Side.mp3", 20000, 1);
        MainActivity home = startApp();
        FolderFragment folders = tab(home, FolderFragment.class);
        RecyclerView list = folders.getView().findViewById(R.id.rcv_favorite);
        assertEquals(asList("Zeta", "Music"), texts(list, R.id.tv_folder_name));
        sort(folders, folders.getView().findViewById(R.id.iv_sort), R.id.by_name);
        assertEquals(asList("Music", "Zeta"), texts(list, R.id.tv_folder_name));
        assertTrue(zeta.setLastModified(music.lastModified() - 86400000L));
        sort(folders, folders.getView().findViewById(R.id.iv_sort), R.id.by_date);
        assertEquals(asList("Zeta", "Music"), texts(list, R.id.tv_folder_name));

        click(list.findViewHolderForAdapterPosition(0).itemView);
        PlaylistInforActivity folder = open(home, PlaylistInforActivity.class);
        assertEquals(asList("A Side.mp3"), texts(folder.findViewById(R.id.rcv_audios), R.id.tv_song_name));
    }

    /** A folder no longer on disk shows and opens no other folder when its row is reused after a sort. */
    @Test
    public void missingFolderRowShowsNoOtherFolder() {
        addTrack(new File(music.getParentFile(), "Zeta"), "A Side.mp3", 20000, 1);
        MainActivity home = startApp();
        FolderFragment folders = tab(home, FolderFragment.class);
        RecyclerView list = folders.getView().findViewById(R.id.rcv_favorite);
        sort(folders, folders.getView().findViewById(R.id.iv_sort), R.id.by_name);
        assertEquals(asList("Music", ""), texts(list, R.id.tv_folder_name));
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A favourite is stored on the first tap, read back when the screen opens again, and removed on the next tap. */
    @Test
    public void favouritesToggleAndReadBack() {
        AlbumInforActivity album = openAlbum(2);
        ImageView heart = album.findViewById(R.id.iv_favorite);
        assertEquals(R.drawable.ic_favorite_border_back, shadowOf(heart.getDrawable()).getCreatedFromResId());
        click(heart);
        assertEquals(R.drawable.ic_favorite_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        album.finish();

        album = openAlbum(2);
        heart = album.findViewById(R.id.iv_favorite);
        assertEquals(R.drawable.ic_favorite_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        click(heart);
        assertEquals(R.drawable.ic_favorite_border_back, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("", favourites());
    }

    /** Play on a second album makes that album the queue, in place of the first one. */
    @Test
    public void playOnAnotherAlbumQueuesThatAlbum() {
        startApp();
        click(openAlbum(2).findViewById(R.id.lo_play));
        click(openAlbum(5).findViewById(R.id.lo_play));
        assertEquals(asList("Paper Boats"), queueTitles());
    }

    private static <F extends Fragment> F tab(MainActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Opens the screen the last click started, as the system would, and lets it load. */
    private static <A extends Activity> A open(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        Device.idle();
        return activity;
    }

    private AlbumInforActivity openAlbum(int id) {
        Intent intent = new Intent(app, AlbumInforActivity.class)
                .putExtra("open genre and album detail", MusicProvider.getListAlbumWith(app, id, "audio").get(0));
        AlbumInforActivity album = Robolectric.buildActivity(AlbumInforActivity.class, intent).setup().get();
        Device.idle();
        return album;
    }

    /**
     * Enters an untagged track of Blue Hours by Zoe Park in the MediaStore (the app shows its file
     * name), in folder dir, added just before daysAfterFirst days after the first sample file (the
     * samples are one day apart).
     */
    private void addTrack(File dir, String name, long duration, int daysAfterFirst) {
        ContentValues row = new ContentValues();
        row.put("_data", new File(dir, name).getPath());
        row.put("_display_name", name);
        row.put("artist", "Zoe Park");
        row.put("artist_id", 99);
        row.put("album", "Blue Hours");
        row.put("album_id", 2);
        row.put("duration", duration);
        long firstAdded;
        try (Cursor first = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"MIN(date_added)"}, null, null, null)) {
            first.moveToFirst();
            firstAdded = first.getLong(0);
        }
        row.put("date_added", firstAdded + daysAfterFirst * 86400L - 1);
        row.put("is_music", 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Taps the sort icon and picks an item of the popup it shows. */
    private static void sort(PopupMenu.OnMenuItemClickListener screen, View sortIcon, int item) {
        click(sortIcon);
        assertTrue(screen.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item)));
        Device.idle();
    }

    /** The texts the list's rows show in the view textId, in order (rows without it, as the Artists tab's ad row, are skipped). */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String playing() {
        return MediaPlayerService.getInstance().getUseAudio().getTitle();
    }

    /** The stored favourites, as the Favourites tab reads them. */
    private static String favourites() {
        StringBuilder out = new StringBuilder();
        for (Favorite favorite : Toolbox.getListFavorite(RealmController.getListFavorite())) {
            out.append(out.length() > 0 ? "; " : "").append(favorite.getType()).append(' ')
                    .append(favorite.getName()).append(' ').append(favorite.getDescription());
        }
        return out.toString();
    }
}
