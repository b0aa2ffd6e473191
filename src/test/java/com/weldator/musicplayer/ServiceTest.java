package com.weldator.musicplayer;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.weldator.musicplayer.adapter.BaseRecyclerAdapter;
import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.screen.playlistInfor.PlaylistInforActivity;
import com.weldator.musicplayer.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceTest extends AppTest {

    private static MediaPlayerService service() {
        return MediaPlayerService.getInstance();
    }

    /** The playing track reaches its end, as the media framework reports it. */
    private static void endTrack() {
        ShadowMediaPlayer player = shadowOf(service().getMediaPlayer());
        player.setState(ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        player.invokeCompletionListener();
        Device.idle();
    }

    private void mediaButton(int action, int key) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
        Device.idle();
    }

    /** The titles a generated playlist screen (History -2222, Top songs -3333) lists. */
    private static List<String> listed(int playlistId) {
        Intent intent = new Intent().putExtra("open playlist detail", new Playlist(playlistId, "list"));
        PlaylistInforActivity screen = Robolectric.buildActivity(PlaylistInforActivity.class, intent).setup().get();
        Device.idle();
        RecyclerView rows = screen.findViewById(R.id.rcv_audios);
        List<String> titles = new ArrayList<>();
        for (Object t : ((BaseRecyclerAdapter<?, ?>) rows.getAdapter()).getList()) {
            titles.add(((Tracks) t).getTitle());
        }
        return titles;
    }

    /** Job 15: the notification shows the playing track; its previous, play-pause and next buttons work. */
    @Test
    public void notificationShowsTrackAndItsButtonsControlPlayback() throws Exception {
        playSong(startApp(), 0);
        Notification notification = shadowOf(service()).getLastForegroundNotification();
        assertEquals("Evening Tide", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, notification.actions.length);

        notification.actions[2].actionIntent.send();
        Device.idle();
        assertEquals("Quiet Engine", service().getUseAudio().getTitle());
        notification = shadowOf(service()).getLastForegroundNotification();
        assertEquals("Quiet Engine", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        notification.actions[0].actionIntent.send();
        Device.idle();
        assertEquals("Evening Tide", service().getUseAudio().getTitle());

        notification.actions[1].actionIntent.send();
        Device.idle();
        assertFalse(service().isPlaying());
    }

    /** Media buttons act on their key-down only: next, then play-pause. */
    @Test
    public void mediaButtonsSkipAndPause() {
        playSong(startApp(), 0);
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Quiet Engine", service().getUseAudio().getTitle());
        mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Quiet Engine", service().getUseAudio().getTitle());
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(service().isPlaying());
    }

    /** Losing audio focus pauses and regaining it resumes; a track the user paused stays paused. */
    @Test
    public void audioFocusLossPausesAndGainResumes() {
        MainActivity activity = startApp();
        playSong(activity, 0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        activity.pauseAudio();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service().isPlaying());

        activity.replayAudio();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service().isPlaying());

        // Once resumed, a later gain leaves a track the user paused alone.
        activity.pauseAudio();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service().isPlaying());

        // So does a gain after a loss the user then played through and paused.
        activity.replayAudio();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        activity.replayAudio();
        activity.pauseAudio();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service().isPlaying());
    }

    /** A duck lowers the volume and the focus gain after it brings it back. */
    @Test
    public void audioFocusGainAfterDuckRestoresVolume() {
        playSong(startApp(), 0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(service().getMediaPlayer()).getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1.0f, shadowOf(service().getMediaPlayer()).getLeftVolume(), 0f);
        assertTrue(service().isPlaying());
    }

    /** Playing another track releases the paused player; once stopped, the service still answers. */
    @Test
    public void playersAreReleasedAndStopLeavesNone() {
        MainActivity activity = startApp();
        playSong(activity, 0);
        MediaPlayer paused = service().getMediaPlayer();
        activity.pauseAudio();
        Device.idle();
        playSong(activity, 1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        activity.stopAudio();
        assertFalse(service().isPlaying());
        assertArrayEquals(new int[]{0, 0}, service().getDuration());
        activity.replayAudio();
        assertFalse(service().isPlaying());
    }

    /** A listed track whose file is gone is not played, and the service plays on from it. */
    @Test
    public void missingFileIsNotPlayed() {
        ContentValues row = new ContentValues();
        row.put("_data", new File(music, "Gone.mp3").getPath());
        row.put("_display_name", "Gone.mp3");
        row.put("duration", 20000);
        row.put("is_music", 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        MainActivity activity = startApp();
        playSong(activity, 0);
        assertEquals("Gone.mp3", service().getUseAudio().getTitle());
        assertFalse(service().isPlaying());

        activity.nextAudio();
        assertTrue(service().isPlaying());
    }

    /** A track read from its path has no image string; the service plays it and shows it in the notification and the player sheet. */
    @Test
    public void trackWithoutImagePlays() {
        MainActivity home = startApp();
        MediaPlayerService service = service();
        service.playAudio(MusicProvider.getSongFromPath(app, new File(music, "paper_boats.mp3").getPath()));
        Device.idle();
        assertTrue(service.isPlaying());
        assertEquals("Paper Boats", ((TextView) home.findViewById(R.id.bottom_sheet_media).findViewById(R.id.tv_song_name)).getText().toString());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Paper Boats", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** At a track's end: repeat all plays the next one, repeat one the same again, none stops. */
    @Test
    public void trackEndFollowsRepeatMode() {
        playSong(startApp(), 0);
        endTrack();
        assertEquals("Quiet Engine", service().getUseAudio().getTitle());
        assertTrue(service().isPlaying());

        PreferenceUtils.setRepeatMode(PreferenceUtils.REPEAT_ONLY_ONE);
        Object before = service().getMediaPlayer();
        endTrack();
        assertEquals("Quiet Engine", service().getUseAudio().getTitle());
        assertNotSame(before, service().getMediaPlayer());
        assertTrue(service().isPlaying());

        PreferenceUtils.setRepeatMode(PreferenceUtils.REPEAT_NON);
        before = service().getMediaPlayer();
        // Played to its end while the player sheet's timer runs.
        PlayerTest.advance(service().getMediaPlayer().getDuration() + 2000);
        assertSame(before, service().getMediaPlayer());
        assertEquals("Quiet Engine", service().getUseAudio().getTitle());
        assertFalse(service().isPlaying());
    }

    /** History lists the played tracks last played first; Top songs by how often each was played. */
    @Test
    public void playsFeedHistoryAndTopSongs() {
        MainActivity activity = startApp();
        playSong(activity, 0);
        playSong(activity, 1);
        PreferenceUtils.setRepeatMode(PreferenceUtils.REPEAT_ONLY_ONE);
        endTrack();
        playSong(activity, 2);
        assertEquals(Arrays.asList("Paper Boats", "Morning Light", "Evening Tide"), listed(-2222));
        assertEquals("Morning Light", listed(-3333).get(0));
        assertEquals(3, listed(-3333).size());
    }
}
