/*
 * Robolectric tests of the player bottom sheet and the Add to list screen. Most tests start the
 * app, play a song through AppTest's helpers, tap views on the sheet and then move the main looper
 * clock. This lets delayed work such as sheet animations and timeline refreshes run. The state the
 * tests look at is shared and global: the MediaPlayerService instance, the repeat, shuffle and
 * Favorites id in PreferenceUtils, and the Realm queue and playlists.
 */
package com.weldator.musicplayer;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldator.musicplayer.adapter.BaseRecyclerAdapter;
import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.mediaPlay.addTo.AddToListActivity;
import com.weldator.musicplayer.screen.playlistInfor.PlaylistInforActivity;
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.Toolbox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {

    /**
     * The helper is package-visible and static so that other tests can use it. It throws
     * ClassCastException if the id is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that span.
     * This stands in for real time passing for posted and delayed UI work.
     */
    static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Job 9: the mini player shows the tapped song; the full player pauses, resumes, goes next and back. */
    @Test
    public void playerSheetPlaysPausesAndSkips() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        assertEquals("Evening Tide", text(sheet, R.id.tv_audio_name));
        assertEquals("Clara Vance", text(sheet, R.id.tv_audio_aritst));

        // Tapping the mini player expands the sheet. The 500 ms advance lets its animation end
        // before the mini player is checked as hidden.
        click(sheet, R.id.lo_player);
        advance(500);
        assertFalse(sheet.findViewById(R.id.lo_player).isShown());
        View full = sheet.findViewById(R.id.lo_content);
        assertEquals("Evening Tide", text(full, R.id.tv_song_name));
        click(sheet, R.id.ic_play_circle);
        assertFalse(activity.isPlaying());
        click(sheet, R.id.ic_play_circle);
        assertTrue(activity.isPlaying());
        // "Quiet Engine" is the song queued right after "Evening Tide".
        click(sheet, R.id.iv_next);
        assertEquals("Quiet Engine", text(full, R.id.tv_song_name));
        click(sheet, R.id.iv_previous);
        assertEquals("Evening Tide", text(full, R.id.tv_song_name));
    }

    /** Dragging the time line seeks the track; the labels show the position and the length. */
    @Test
    public void seekBarSeeksAndTimesAreShown() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        SeekBar bar = sheet.findViewById(R.id.sb_timeline);
        // A drag is simulated by calling the bar's own listener around setProgress. The seek is
        // expected to happen on stop, at 5000 ms.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(5000);
        drag.onStopTrackingTouch(bar);
        advance(1000);
        int position = MediaPlayerService.getInstance().getMediaPlayer().getCurrentPosition();
        // The range allows for the second of playback that runs after the seek.
        assertTrue(position >= 5000 && position < 7000);
        assertTrue(bar.getProgress() >= 5000);
        // The label is minutes and seconds of the bar's progress in ms. For example, progress 6200
        // gives 6 seconds, shown as "00:06". The track is 13 s long.
        assertEquals(String.format("00:%02d", bar.getProgress() / 1000), text(sheet, R.id.tv_current_time));
        assertEquals("00:13", text(sheet, R.id.tv_duration));
        // The times are durations: a half-hour zone does not shift the minutes.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is global to the JVM, so finally puts it back even when an assertion
        // fails. Asia/Kolkata is UTC+05:30: if 6000 ms were formatted as a clock time there, it
        // would read 05:30:06, and the minutes would show 30 instead of 00.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            advance(1000);
            assertEquals(String.format("00:%02d", bar.getProgress() / 1000), text(sheet, R.id.tv_current_time));
            assertEquals("00:13", text(sheet, R.id.tv_duration));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The player sheet of a screen that is gone stops refreshing its times. */
    @Test
    public void sheetOfAClosedScreenStopsItsTimeline() {
        playSong(startApp(), 0);
        Playlist history = new Playlist();
        history.setId(-2222);
        history.setName("History");
        // The screen is taken through setup and then to destroyed. Its sheet's time label must
        // stay the same over 3 s of looper time.
        PlaylistInforActivity left = Robolectric.buildActivity(PlaylistInforActivity.class,
                new Intent(app, PlaylistInforActivity.class).putExtra("open playlist detail", history)).setup().pause().stop().destroy().get();
        View sheet = left.findViewById(R.id.bottom_sheet_media);
        String time = text(sheet, R.id.tv_current_time);
        advance(3000);
        assertEquals(time, text(sheet, R.id.tv_current_time));
    }

    /** The repeat button cycles all, one, none; the shuffle button turns shuffle on and off. */
    @Test
    public void repeatCyclesAndShuffleToggles() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        // Three taps go from all to one to none and back to all.
        assertEquals(PreferenceUtils.REPEAT_ALL, PreferenceUtils.getRepeatMode());
        click(sheet, R.id.iv_repeat);
        assertEquals(PreferenceUtils.REPEAT_ONLY_ONE, PreferenceUtils.getRepeatMode());
        click(sheet, R.id.iv_repeat);
        assertEquals(PreferenceUtils.REPEAT_NON, PreferenceUtils.getRepeatMode());
        click(sheet, R.id.iv_repeat);
        assertEquals(PreferenceUtils.REPEAT_ALL, PreferenceUtils.getRepeatMode());

        click(sheet, R.id.iv_shuffle);
        assertTrue(PreferenceUtils.getShuffleMode());
        click(sheet, R.id.iv_shuffle);
        assertFalse(PreferenceUtils.getShuffleMode());
    }

    /** With shuffle on, next picks tracks of the queue out of its order. */
    @Test
    public void shuffleNextLeavesQueueOrder() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        click(sheet, R.id.iv_shuffle);
        List<Integer> queue = new ArrayList<>();
        for (Tracks t : activity.getListAudioPlaying()) {
            queue.add(t.getId());
        }
        List<Integer> played = new ArrayList<>();
        List<Integer> inOrder = new ArrayList<>();
        // at tracks where an in-order next would land, wrapping with modulo. For example, with a
        // queue of 4 and at 3, the next step gives 0. The twelve shuffled picks must all come from
        // the queue but must not match that sequence.
        int at = queue.indexOf(activity.getUseAudio().getId());
        for (int i = 0; i < 12; i++) {
            click(sheet, R.id.iv_next_audio);
            played.add(activity.getUseAudio().getId());
            at = (at + 1) % queue.size();
            inOrder.add(queue.get(at));
        }
        assertTrue(new HashSet<>(queue).containsAll(played));
        assertNotEquals(inOrder, played);
    }

    /** The heart adds the playing track to the Favorites playlist and takes it out again. */
    @Test
    public void heartTogglesTrackInFavorites() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        // The Favorites playlist id is read from preferences. The test expects the song at row 0
        // to have track id 1.
        int favorites = PreferenceUtils.getIdFavorite();
        click(sheet, R.id.iv_favorite_media);
        assertTrue(PlaylistsUtil.doPlaylistContains(app, favorites, 1));
        click(sheet, R.id.iv_favorite_media);
        assertFalse(PlaylistsUtil.doPlaylistContains(app, favorites, 1));
    }

    /** The volume button hands the volume keys and panel to the music stream. */
    @Test
    public void volumeButtonOpensMusicVolume() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        click(sheet, R.id.iv_volume);
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }

    /** "+" opens Add to list: the queue, Favorites, and a new playlist then chosen from the list. */
    @Test
    public void addButtonAddsTrackToQueueFavoritesAndNewPlaylist() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        click(sheet, R.id.iv_add);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddToListActivity.class.getName(), started.getComponent().getClassName());
        AddToListActivity add = Robolectric.buildActivity(AddToListActivity.class, started).setup().get();
        Device.idle();

        // The queue is emptied first, so the size of 1 counts only this tap.
        RealmController.getListQueueRealm().deleteAll();
        click(add.getWindow().getDecorView(), R.id.lo_queue);
        List<Tracks> queue = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
        assertEquals(1, queue.size());
        assertEquals("Evening Tide", queue.get(0).getTitle());

        click(add.getWindow().getDecorView(), R.id.lo_favorite);
        assertTrue(PlaylistsUtil.doPlaylistContains(app, PreferenceUtils.getIdFavorite(), 1));
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());

        // The dialog is the latest one shown. After create, the screen's list is expected to hold
        // only the new playlist, "Road".
        click(add.getWindow().getDecorView(), R.id.lo_creat_playlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText("Road");
        click(dialog.getWindow().getDecorView(), R.id.btn_create);
        RecyclerView playlists = add.findViewById(R.id.rcv_play_list);
        // The adapter is cast unchecked to read its backing list. Tapping row 0 then inserts the
        // playing track into that playlist.
        List<Playlist> shown = ((BaseRecyclerAdapter<Playlist, ?>) playlists.getAdapter()).getList();
        assertEquals(1, shown.size());
        assertEquals("Road", shown.get(0).getName());
        playlists.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle();
        assertEquals("Inserted 1 songs into the playlist Road", ShadowToast.getTextOfLatestToast());
        assertTrue(PlaylistsUtil.doPlaylistContains(app, shown.get(0).getId(), 1));
    }

    /** Add to list adds the track playing at the tap, here one that started while the screen was away. */
    @Test
    public void addToListAddsTheTrackPlayingNow() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        long opened = MediaPlayerService.getInstance().getUseAudio().getId();
        click(sheet, R.id.iv_add);
        ActivityController<AddToListActivity> add = Robolectric.buildActivity(AddToListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        Device.idle();
        // The Add to list screen is paused and stopped, the next track starts, and the screen then
        // comes back. The favourite tap must use the track playing now, not the one at opening.
        add.pause().stop();
        activity.nextAudio();
        Device.idle();
        add.restart().resume();
        Device.idle();
        long now = MediaPlayerService.getInstance().getUseAudio().getId();
        assertNotEquals(opened, now);
        click(add.get().getWindow().getDecorView(), R.id.lo_favorite);
        assertTrue(PlaylistsUtil.doPlaylistContains(app, PreferenceUtils.getIdFavorite(), now));
        assertFalse(PlaylistsUtil.doPlaylistContains(app, PreferenceUtils.getIdFavorite(), opened));
    }

    /** Add to list opened with no player running (as after the app was closed) adds nothing, and does not crash. */
    @Test
    public void addToListWithoutPlayerAddsNothing() {
        // The "Road" playlist gives the list a row at position 0 to tap. The screen is built with
        // no intent and no song played. None of the three taps may show a toast or fill the queue.
        PlaylistTest.playlist(app, "Road");
        AddToListActivity add = Robolectric.buildActivity(AddToListActivity.class).setup().get();
        Device.idle();
        click(add.getWindow().getDecorView(), R.id.lo_favorite);
        click(add.getWindow().getDecorView(), R.id.lo_queue);
        click(((RecyclerView) add.findViewById(R.id.rcv_play_list)).findViewHolderForAdapterPosition(0).itemView);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, queueTitles().size());
    }

    /** Job 17: back closes the lyrics, then the queue, then the sheet; then two presses exit. */
    @Test
    public void backClosesLyricsQueueSheetThenExitsOnSecondPress() {
        MainActivity activity = startApp();
        View sheet = playSong(activity, 0);
        // Lyrics are opened from the expanded sheet. Each advance lets the show or hide transition
        // finish before isShown is checked.
        click(sheet, R.id.lo_player);
        advance(500);
        click(sheet, R.id.tv_lyric);
        advance(300);
        assertTrue(sheet.findViewById(R.id.view_lyric).isShown());
        activity.onBackPressed();
        advance(300);
        assertFalse(sheet.findViewById(R.id.view_lyric).isShown());

        click(sheet, R.id.iv_playlist);
        advance(300);
        assertTrue(sheet.findViewById(R.id.view_queue).isShown());
        activity.onBackPressed();
        advance(300);
        assertFalse(sheet.findViewById(R.id.view_queue).isShown());
        // Closing the queue leaves the sheet expanded, so the mini player is still hidden.
        assertFalse(sheet.findViewById(R.id.lo_player).isShown());

        // The third press collapses the sheet without finishing the activity.
        activity.onBackPressed();
        advance(500);
        assertTrue(sheet.findViewById(R.id.lo_player).isShown());
        assertFalse(activity.isFinishing());

        // The fourth press only shows the toast. The fifth, made with no clock advance in between,
        // finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
