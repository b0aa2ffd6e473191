/*
 * Playback controls and state queries that BaseActivity serves through the MediaPlayerService
 * instance.
 */
package com.weldator.musicplayer.utils.base;

import com.weldator.musicplayer.models.globallModel.Tracks;

public interface IMediaListener {
    void playAudio(Tracks audio);
    boolean isPlaying();
    void replayAudio();
    void pauseAudio();
    void stopAudio();
    void nextAudio();
    void previousAudio();
    Tracks getUseAudio();
    int[] getDuration();
    void seekTo(int progress);
}
