/*
 * Extends the media callbacks with queue, playlist, navigation and track actions. BaseActivity
 * does the work for each of them, while BaseFragment forwards every call to its host activity.
 */
package com.weldator.musicplayer.utils.base;

import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;

import java.util.List;

/**
 * ITrackListener hold methods-call-back
 */

public interface ITrackListener extends IMediaListener {

    void showMediaPlayer(Tracks track);

    void addAudioToQueue(Tracks audio);

    void addPlaylist(List<Tracks> playlists);

    void playNext(Tracks audio);

    void openVolume();

    void renamePlayLsit(Playlist playlist);

    void deletePlayList(Playlist playlist);

    void openSearch();

    /**
     * The tag names the stored queue; the list replaces the queue only when the tag changes.
     */
    void setListAudioPlaying(List<Tracks> audios, String tag);

    List<Tracks> getListAudioPlaying();

    boolean deleteAudio(Tracks audio);

    void goToAlbum(Tracks audio);

    void goToArtist(Tracks audio);

    void share(Tracks audio);

    void openDetails(Tracks audio);

    void setAudioSystem(Tracks audio, int type);

}
