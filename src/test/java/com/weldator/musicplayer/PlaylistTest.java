/*
 * Robolectric tests that drive the player's playlist features through its real screens: the
 * Playlists tab of MainActivity, the PlaylistInforActivity detail screen, the add-tracks screen
 * and the add-to-playlist dialog. Each test seeds device playlists through the MediaStore content
 * resolver with playlist(), starts the app with startApp(), then taps views or calls menu handlers
 * directly. It checks what is shown with rows() and what is stored with members() or
 * MusicProvider.getPlayList. Screens a tap would start are built from getNextStartedActivity(),
 * and Device.idle() runs after each action whose result the next assertion reads.
 */
package com.weldator.musicplayer;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.screen.AddTracksToPlaylist.AddTracksToPlaylistActivity;
import com.weldator.musicplayer.screen.home.PlaylistFragment;
import com.weldator.musicplayer.screen.playlistInfor.PlaylistInforActivity;
import com.weldator.musicplayer.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expected texts rely on four device tracks: id 1 Evening Tide, 2 Morning Light, 3 Paper
 * Boats, 4 Quiet Engine, as the member orders and shown rows below bear out.
 */
public class PlaylistTest extends AppTest {

    /** Job 6: the four built-in lists, the device's playlists, sort, and a new playlist. */
    @Test
    public void playlistsTabListsSortsAndCreates() {
        // Alpha holds one track and Beta three, so their rows read "1 song" and "3 songs"; the
        // singular form is also used for zero.
        playlist(app, "Alpha", 1);
        playlist(app, "Beta", 1, 2, 3);
        MainActivity activity = startApp();
        PlaylistFragment tab = playlistsTab(activity);
        // Last added counts all four device tracks; the other three lists are empty because
        // nothing has been played or liked yet.
        assertEquals(Arrays.asList("Last added 4 songs", "Favorite 0 song", "History 0 song", "My top songs 0 song"),
                rows(tab.getView().findViewById(R.id.rcv_template)));
        RecyclerView lists = tab.getView().findViewById(R.id.rcv_play_list);
        // rows() yields "" for a row with no visible text; that first row is the one left after
        // the delete test removes its playlist, leaving only the first-start one.
        assertEquals(Arrays.asList("", "Alpha 1 song", "Beta 3 songs"), rows(lists));
        // Listing the playlists closes every cursor it opens, each one's cover query too.
        ShadowCloseGuard.reset();
        // Three playlists: the Favorite made at first start, plus Alpha and Beta.
        assertEquals(3, MusicProvider.getPlayList(app, "").size());
        assertEquals(0, ShadowCloseGuard.getErrors().size());
        // The Favorite list made at the first start opens that playlist.
        click(((RecyclerView) tab.getView().findViewById(R.id.rcv_template)).findViewHolderForAdapterPosition(1).itemView);
        Playlist favorites = (Playlist) shadowOf(activity).getNextStartedActivity().getSerializableExtra("open playlist detail");
        assertEquals(PreferenceUtils.getIdFavorite(), favorites.getId());

        click(tab.getView().findViewById(R.id.im_sort));
        // The popup is only shown by the click; its item is handed straight to the fragment's
        // handler instead of being tapped.
        tab.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.by_number_song));
        Device.idle();
        // Index 0 is the blank row, so index 1 is the first named playlist: Beta with 3 tracks now
        // comes before Alpha with 1.
        assertEquals("Beta 3 songs", rows(lists).get(1));

        Dialog dialog = openCreateDialog(tab);
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText("Road");
        click(dialog.findViewById(R.id.btn_create));
        // The new playlist has no tracks, so its row reads "0 song".
        assertTrue(rows(lists).contains("Road 0 song"));
    }

    /** A new playlist needs a name that no playlist has: both refusals say why and store nothing. */
    @Test
    public void createRefusesEmptyAndExistingName() {
        playlist(app, "Road");
        MainActivity activity = startApp();
        Dialog dialog = openCreateDialog(playlistsTab(activity));
        // The name field is still empty here, which gives the first refusal.
        click(dialog.findViewById(R.id.btn_create));
        assertEquals("The playlist name cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText("Road");
        click(dialog.findViewById(R.id.btn_create));
        assertEquals("The playlist Road already exists", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after a refusal so the name can be corrected.
        assertTrue(dialog.isShowing());
        // Two playlists, the first-start one and Road, so neither refused click stored a playlist.
        assertEquals(2, MusicProvider.getPlayList(app, "").size());
    }

    /** The built-in lists follow the device and the plays: newest first, most played first; History and Top sort. */
    @Test
    public void builtInListsShowTheirTracks() {
        MainActivity main = startApp();
        List<Tracks> songs = MusicProvider.getAllListSong(app, "sort name");
        // Sorted by name, index 2 is Paper Boats and index 0 is Evening Tide, so Paper Boats is
        // played twice and Evening Tide once, ending on Paper Boats.
        for (int i : new int[]{2, 0, 2}) main.playAudio(songs.get(i));
        Device.idle();
        RecyclerView templates = playlistsTab(main).getView().findViewById(R.id.rcv_template);
        // Two distinct tracks were played, so History and Top both count 2 songs.
        assertEquals(Arrays.asList("Last added 4 songs", "Favorite 0 song", "History 2 songs", "My top songs 2 songs"),
                rows(templates));
        // Child 3 is My top songs; Paper Boats, with 2 plays against 1, comes first.
        click(templates.getChildAt(3));
        PlaylistInforActivity top = Robolectric.buildActivity(PlaylistInforActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Paper Boats Otto Brandt", "Evening Tide Clara Vance"), rows(top.findViewById(R.id.rcv_audios)));
        assertEquals(Arrays.asList("Evening Tide Clara Vance", "Paper Boats Otto Brandt"), sortedByName(top));
        // Child 2 is History; Paper Boats was played last, so it leads here too.
        click(templates.getChildAt(2));
        PlaylistInforActivity history = Robolectric.buildActivity(PlaylistInforActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Paper Boats Otto Brandt", "Evening Tide Clara Vance"), rows(history.findViewById(R.id.rcv_audios)));
        assertEquals(Arrays.asList("Evening Tide Clara Vance", "Paper Boats Otto Brandt"), sortedByName(history));
        // Child 0 is Last added; Quiet Engine, the newest track, is expected first.
        click(templates.getChildAt(0));
        PlaylistInforActivity last = Robolectric.buildActivity(PlaylistInforActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Device.idle();
        assertEquals("Quiet Engine Mira Sol", rows(last.findViewById(R.id.rcv_audios)).get(0));
        assertEquals("4 songs", ((TextView) last.findViewById(R.id.tv_infor)).getText().toString());
    }

    /** The tab's view made again, as on return from the back stack, lists the four built-in lists once. */
    @Test
    public void recreatedTabListsBuiltInListsOnce() {
        MainActivity main = startApp();
        PlaylistFragment tab = playlistsTab(main);
        // Detaching and attaching the same fragment instance destroys and rebuilds its view, so
        // the view setup runs again on a fragment that already filled its list once.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        Device.idle();
        RecyclerView templates = tab.getView().findViewById(R.id.rcv_template);
        // Four, not eight: the rebuilt view must not append the built-in lists a second time.
        assertEquals(4, templates.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Last added 4 songs", "Favorite 0 song", "History 0 song", "My top songs 0 song"), rows(templates));
    }

    /** Leaving the home screen before its playlists are read: they arrive without a crash. */
    @Test
    public void leavingBeforePlaylistsAreReadDoesNotCrash() {
        // A Favorites playlist with a track, so that its card is made too.
        playlist(app, "Favorites", 2);
        // The activity goes all the way to destroyed before Device.idle() lets the pending
        // playlist work complete; the test passes as long as nothing throws.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Device.idle();
    }

    /** Sorts a playlist screen by name from its sort menu and returns its rows. */
    private static List<String> sortedByName(PlaylistInforActivity screen) {
        // The click shows the sort popup; the by_name item is then passed straight to the screen's
        // handler.
        click(screen.findViewById(R.id.im_sort));
        screen.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.by_name));
        Device.idle();
        return rows(screen.findViewById(R.id.rcv_audios));
    }

    /** Job 7: the playlist screen plays, sorts, and adds the tracks picked on the add screen. */
    @Test
    public void playlistScreenPlaysSortsAndAddsTracks() {
        // Road stores 3 then 1, so in play order Paper Boats is shown before Evening Tide.
        long id = playlist(app, "Road", 3, 1);
        PlaylistInforActivity screen = openPlaylist(startApp(), "Road");
        RecyclerView tracks = screen.findViewById(R.id.rcv_audios);
        assertEquals(Arrays.asList("Paper Boats Otto Brandt", "Evening Tide Clara Vance"), rows(tracks));
        assertEquals("2 songs", ((TextView) screen.findViewById(R.id.tv_infor)).getText().toString());

        // Play starts the first track in the shown order, Paper Boats (id 3).
        click(screen.findViewById(R.id.lo_play));
        assertEquals(3, MediaPlayerService.getInstance().getUseAudio().getId());
        assertEquals(Arrays.asList("Evening Tide Clara Vance", "Paper Boats Otto Brandt"), sortedByName(screen));

        click(screen.findViewById(R.id.iv_add));
        // The add screen is built from the intent the add tap queued, so it gets the same extras a
        // real start would.
        AddTracksToPlaylistActivity add = Robolectric.buildActivity(AddTracksToPlaylistActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Device.idle();
        RecyclerView offered = add.findViewById(R.id.recycler_view);
        // Only the tracks Road lacks are offered: 2 and 4.
        assertEquals(Arrays.asList("Morning Light Clara Vance", "Quiet Engine Mira Sol"), rows(offered));
        click(offered.getChildAt(0));
        assertEquals("1 selected", ((TextView) add.findViewById(R.id.tv_number_select)).getText().toString());
        // Select all marks both offered tracks, bringing the count from 1 to 2.
        click(add.findViewById(R.id.cb_select_all));
        assertEquals("2 selected", ((TextView) add.findViewById(R.id.tv_number_select)).getText().toString());
        click(add.findViewById(R.id.tv_done));
        assertEquals("Inserted 2 songs into the playlist Road", ShadowToast.getTextOfLatestToast());
        // The screen was sorted by name, yet the stored order keeps 3 then 1, and the picked
        // tracks 2 and 4 follow them in play order.
        assertEquals(Arrays.asList(3L, 1L, 2L, 4L), members(id));
        // The open playlist screen updates its count without being reopened.
        assertEquals("4 songs", ((TextView) screen.findViewById(R.id.tv_infor)).getText().toString());
    }

    /** Rename takes the new name from its dialog; delete asks first; both are stored. */
    @Test
    public void renameAndDeletePlaylist() {
        playlist(app, "Road", 1);
        MainActivity main = startApp();
        PlaylistInforActivity screen = openPlaylist(main, "Road");
        click(screen.findViewById(R.id.iv_more));
        // Rename is reached through the more popup, with its item passed straight to the handler.
        screen.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_rename_playlist));
        Device.idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_playlist_name)).setText("Night");
        click(rename.findViewById(R.id.btn_rename));
        assertEquals("Playlist renamed", ShadowToast.getTextOfLatestToast());
        // A successful rename finishes the playlist screen.
        assertTrue(screen.isFinishing());
        // Index 0 is the first-start playlist, so Road, now Night, is at index 1.
        assertEquals("Night", MusicProvider.getPlayList(app, "").get(1).getName());

        // The screen is opened again from the tab, where the row now reads Night.
        screen = openPlaylist(main, "Night");
        click(screen.findViewById(R.id.iv_more));
        screen.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_delete_playlist));
        Device.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete the playlist Night?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button deletes; the playlist count then drops back to the first-start
        // one.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        assertEquals(1, MusicProvider.getPlayList(app, "").size());
        // The tab shows only the blank row again, so the deleted playlist's row is gone.
        assertEquals(Arrays.asList(""), rows(playlistsTab(main).getView().findViewById(R.id.rcv_play_list)));
    }

    /** An empty playlist is renamed and deleted from its more menu too. */
    @Test
    public void emptyPlaylistRenamesAndDeletes() {
        playlist(app, "Road");
        MainActivity main = startApp();
        PlaylistInforActivity screen = openPlaylist(main, "Road");
        click(screen.findViewById(R.id.iv_more));
        // onMenuItemClick must report the item as handled even when the playlist has no tracks.
        assertTrue(screen.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_rename_playlist)));
        Device.idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_playlist_name)).setText("Night");
        click(rename.findViewById(R.id.btn_rename));
        assertEquals("Night", MusicProvider.getPlayList(app, "").get(1).getName());
        screen = openPlaylist(main, "Night");
        click(screen.findViewById(R.id.iv_more));
        assertTrue(screen.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_delete_playlist)));
        Device.idle();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, MusicProvider.getPlayList(app, "").size());
    }

    /** Dragging a track by its cover moves it, and the new order is the stored play order, after a sort too. */
    @Test
    public void dragStoresNewOrder() {
        long id = playlist(app, "Road", 1, 2, 3);
        PlaylistInforActivity screen = openPlaylist(startApp(), "Road");
        RecyclerView tracks = screen.findViewById(R.id.rcv_audios);
        // Dragging track 1 from the top to the third slot shifts 2 and 3 up.
        dragFirstToThird(tracks);
        assertEquals(Arrays.asList("Morning Light Clara Vance", "Paper Boats Otto Brandt", "Evening Tide Clara Vance"), rows(tracks));
        // The stored play order follows the drag: 2, 3, 1.
        assertEquals(Arrays.asList(2L, 3L, 1L), members(id));
        assertEquals(Arrays.asList("Evening Tide Clara Vance", "Morning Light Clara Vance", "Paper Boats Otto Brandt"), sortedByName(screen));
        // After the name sort the first row is Evening Tide (1); dragging it to third again gives
        // 2, 3, 1, so the drag stores the shown order, not the order before the sort.
        dragFirstToThird(tracks);
        assertEquals(Arrays.asList("Morning Light Clara Vance", "Paper Boats Otto Brandt", "Evening Tide Clara Vance"), rows(tracks));
        assertEquals(Arrays.asList(2L, 3L, 1L), members(id));
    }

    private static void dragFirstToThird(RecyclerView tracks) {
        // The cover image is the drag handle; the touch must start on it.
        View handle = tracks.getChildAt(0).findViewById(R.id.iv_image);
        // x is the handle's centre; from sits in the first row, offset from the row's top by half
        // the handle's bottom edge, in list coordinates.
        float x = handle.getLeft() + handle.getWidth() / 2f, from = tracks.getChildAt(0).getTop() + handle.getBottom() / 2f;
        // The drop point is the centre of the third row.
        float to = tracks.getChildAt(2).getTop() + tracks.getChildAt(2).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t; the move jumps to the target in one step before
        // the release.
        tracks.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        tracks.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        tracks.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
        // Idle lets the drop and the stored reorder complete before the caller reads the rows.
        Device.idle();
    }

    /** Job 16: the playlist dialog adds the tracks a playlist lacks and says how many it added. */
    @Test
    public void playlistDialogSkipsTracksAlreadyIn() {
        // Road already holds track 3, which is in the batch added below.
        long id = playlist(app, "Road", 3);
        MainActivity main = startApp();
        // The first three tracks by name are ids 1, 2 and 3.
        main.addPlaylist(MusicProvider.getAllListSong(app, "sort name").subList(0, 3));
        Device.idle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_play_list);
        assertEquals(Arrays.asList("Road"), rows(choices));
        View row = choices.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The row is tapped with raw down and up events, as a finger would.
        choices.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        choices.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle();
        // Of 1, 2 and 3 only 1 and 2 are new, so it reports 2.
        assertEquals("Inserted 2 songs into the playlist Road", ShadowToast.getTextOfLatestToast());
        // The new tracks are appended after 3 in the order they were passed.
        assertEquals(Arrays.asList(3L, 1L, 2L), members(id));
    }

    // ---------------------------------------------------------------- helpers

    private static PlaylistFragment playlistsTab(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The Playlists tab is page 1 of the view pager.
        return (PlaylistFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
    }

    /** Taps the playlist's row on the Playlists tab and opens the screen it starts. */
    static PlaylistInforActivity openPlaylist(MainActivity main, String name) {
        RecyclerView lists = playlistsTab(main).getView().findViewById(R.id.rcv_play_list);
        List<String> shown = rows(lists);
        for (int i = 0; i < shown.size(); i++) {
            // Matching the name plus a space stops a playlist whose name merely starts with it,
            // such as RoadTrip, from matching; the loop does not stop, so every matching row is
            // tapped.
            if (shown.get(i).startsWith(name + " ")) click(lists.getChildAt(i));
        }
        PlaylistInforActivity screen = Robolectric.buildActivity(PlaylistInforActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Device.idle();
        return screen;
    }

    /** The audio ids of a playlist in play order. */
    private List<Long> members(long playlistId) {
        List<Long> ids = new ArrayList<>();
        // The members URI of the playlist, sorted by PLAY_ORDER; column 0 is AUDIO_ID.
        // Try-with-resources closes the cursor, and a playlist without members gives an empty
        // list.
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    private Dialog openCreateDialog(PlaylistFragment tab) {
        click(tab.getView().findViewById(R.id.tv_add_playlist));
        // The tap shows the create dialog, so the latest dialog is that one.
        return ShadowDialog.getLatestDialog();
    }

    /** Makes a device playlist holding the given audio ids, in this order. */
    static long playlist(Context app, String name, long... audioIds) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Playlists.NAME, name);
        // The insert returns the new playlist's URI, whose last path segment is its id.
        long id = Long.parseLong(app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, v).getLastPathSegment());
        for (int i = 0; i < audioIds.length; i++) {
            ContentValues m = new ContentValues();
            m.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, audioIds[i]);
            // Play order counts from 1 in argument order: playlist(app, "Road", 3, 1) stores 3 at
            // order 1 and 1 at order 2, and no ids gives an empty playlist.
            m.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i + 1);
            app.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), m);
        }
        return id;
    }

    /** The shown texts of each row on screen, joined by spaces. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // getChildCount counts the rows laid out on screen, not all adapter items.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            // trim drops the space left after the last text, and a row with no visible text
            // becomes "".
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder text) {
        // Only a TextView that is itself VISIBLE counts; the tree is walked depth first, so
        // "Alpha" then "1 song" gives "Alpha 1 song".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) text.append(((TextView) view).getText()).append(' ');
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts(((android.view.ViewGroup) view).getChildAt(i), text);
    }
}
