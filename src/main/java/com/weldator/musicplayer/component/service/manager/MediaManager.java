/*
 * Drives a single MediaPlayer for one track at a time. playAudio replaces any current player,
 * starts the new one, attaches equalizer effects to its audio session, stores the track in Realm
 * and notifies observers of a history change. The pause, resume, seek, volume and position methods
 * act on whichever player is current and do nothing when none exists.
 */
package com.weldator.musicplayer.component.service.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangeTracksHistory;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.equalizer.EqualizerAct;
import com.weldator.musicplayer.utils.Toolbox;

import io.realm.Realm;

public class MediaManager{

    /**
     * Null before the first successful playAudio and after stopSoundFromMedia; every other method
     * checks for this.
     */
    private MediaPlayer mediaPlayer;
    private Tracks tracks;
    private Context context;
    private Realm realm;
    /**
     * Read only when playback completes, so it may be set before or after playAudio and applies to
     * every later track.
     */
    private MediaPlayer.OnCompletionListener completionListener;


    /**
     * The Realm is fetched once here and reused by every playAudio call.
     */
    public MediaManager(Context context) {
        this.context = context;
        realm = RealmController.getSoundsRealm();
    }

    /**
     * Null tracks are ignored. The previous player is stopped first, and a new MediaPlayer is
     * created for every track. A file the player cannot open leaves the track set but unplayed.
     */
    @SuppressLint("NewApi")
    public void playAudio(Tracks tracks) {
        if (tracks != null) {
            stopSoundFromMedia();
            this.tracks = tracks;
            mediaPlayer = MediaPlayer.create(context, Uri.parse(tracks.getData()));
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.start();
            // The session id belongs to the new player, so effects are attached again for each
            // track.
            EqualizerAct.attachEffects(mediaPlayer.getAudioSessionId());
            mediaPlayer.setOnCompletionListener(mp -> {
                if (completionListener != null){
                    completionListener.onCompletion(mp);
                }
            });
            // History is written and observers are notified only after the player was created, so
            // a file that cannot be opened leaves no history entry.
            Toolbox.insertAndUpdateAudio(realm, tracks);
            ObserverUtils.getInstance().notifyObservers(new ObsChangeTracksHistory());
            Log.e("Media", "" + isPlaying());
        }

    }

    /**
     * Stops and releases the player, playing or paused, and clears it and tracks.
     * Any exception thrown while stopping is discarded.
     */
    public void stopSoundFromMedia() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                tracks = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resumes a paused player from its position; after stopSoundFromMedia the player is null, so a
     * stopped track cannot be restarted here.
     */
    public void replayAudio() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pauseAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * False both when paused and when no player exists.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return true;
        } else
            return false;
    }

    public Tracks getTracks() {
        return tracks;
    }

    /**
     * Returns {duration, position} in milliseconds, for example {180000, 40000} forty seconds into
     * a three-minute track, and {0, 0} when no player exists.
     */
    public int[] getDuration() {
        int[] times = new int[2];
        if (mediaPlayer != null) {
            times[0] = mediaPlayer.getDuration();
            times[1] = mediaPlayer.getCurrentPosition();
        }
        return times;
    }

    /**
     * Targets beyond the duration are dropped: with a duration of 180000, seekTo(200000) does
     * nothing.
     */
    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            if (mediaPlayer.getDuration() >= msec)
                mediaPlayer.seekTo(msec);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
