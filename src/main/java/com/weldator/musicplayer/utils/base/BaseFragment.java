/*
 * Fragment base that implements the same track callbacks as BaseActivity by casting getActivity()
 * to BaseActivity and forwarding each call unchanged. No state is kept here: all behaviour,
 * including queue storage, dialogs and playback, belongs to the host activity. Each call therefore
 * needs the fragment to be attached to a BaseActivity. Before attach or after detach getActivity()
 * is null and the call throws NullPointerException, and any other host activity gives
 * ClassCastException.
 */
package com.weldator.musicplayer.utils.base;

import android.support.v4.app.Fragment;

import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;

import java.util.List;

/**
 * BaseFragment hold methods-call-back
 */

public class BaseFragment extends Fragment implements ITrackListener {

    /**
     * Playback starts and the track is queued only if the activity finds a running service.
     */
    @Override
    public void playAudio(Tracks audio) {
        ((BaseActivity) getActivity()).playAudio(audio);
    }

    @Override
    public boolean isPlaying() {
        return ((BaseActivity) getActivity()).isPlaying();
    }

    @Override
    public void replayAudio() {
        ((BaseActivity) getActivity()).replayAudio();
    }

    @Override
    public void pauseAudio() {
        ((BaseActivity) getActivity()).pauseAudio();
    }

    @Override
    public void stopAudio() {
        ((BaseActivity) getActivity()).stopAudio();
    }

    @Override
    public void nextAudio() {
        ((BaseActivity) getActivity()).nextAudio();
    }

    @Override
    public void previousAudio() {
        ((BaseActivity) getActivity()).previousAudio();
    }

    @Override
    public void addAudioToQueue(Tracks audio) {
        ((BaseActivity) getActivity()).addAudioToQueue(audio);
    }

    @Override
    public void showMediaPlayer(Tracks track) {
        ((BaseActivity) getActivity()).showMediaPlayer(track);
    }

    @Override
    public void addPlaylist(List<Tracks> playlists) {
        ((BaseActivity) getActivity()).addPlaylist(playlists);
    }

    @Override
    public void playNext(Tracks audio) {
        ((BaseActivity) getActivity()).playNext(audio);
    }

    @Override
    public void openVolume() {
        ((BaseActivity) getActivity()).openVolume();
    }

    @Override
    public void renamePlayLsit(Playlist playlist) {
        ((BaseActivity) getActivity()).renamePlayLsit(playlist);
    }

    @Override
    public void deletePlayList(Playlist playlist) {
        ((BaseActivity) getActivity()).deletePlayList(playlist);
    }

    @Override
    public void openSearch() {
        ((BaseActivity) getActivity()).openSearch();
    }

    /**
     * A tag equal to the stored queue name leaves the queue untouched, as the activity decides.
     */
    @Override
    public void setListAudioPlaying(List<Tracks> audios, String tag) {
        ((BaseActivity) getActivity()).setListAudioPlaying(audios, tag);
    }

    @Override
    public List<Tracks> getListAudioPlaying() {
        return ((BaseActivity) getActivity()).getListAudioPlaying();
    }

    /**
     * True comes back as soon as the confirmation dialog is shown, not when the track is deleted.
     */
    @Override
    public boolean deleteAudio(Tracks audio) {
        return ((BaseActivity) getActivity()).deleteAudio(audio);
    }

    @Override
    public Tracks getUseAudio() {
        return ((BaseActivity) getActivity()).getUseAudio();
    }

    /**
     * Returns {0, 0} when the activity has no running service.
     */
    @Override
    public int[] getDuration() {
        return ((BaseActivity) getActivity()).getDuration();
    }

    @Override
    public void seekTo(int progress) {
        ((BaseActivity) getActivity()).seekTo(progress);
    }

    @Override
    public void goToAlbum(Tracks audio) {
        ((BaseActivity) getActivity()).goToAlbum(audio);
    }

    @Override
    public void goToArtist(Tracks audio) {
        ((BaseActivity) getActivity()).goToArtist(audio);
    }

    @Override
    public void share(Tracks audio) {
        ((BaseActivity) getActivity()).share(audio);
    }

    @Override
    public void openDetails(Tracks audio) {
        ((BaseActivity) getActivity()).openDetails(audio);
    }

    @Override
    public void setAudioSystem(Tracks audio, int type) {
        ((BaseActivity) getActivity()).setAudioSystem(audio, type);
    }
}
