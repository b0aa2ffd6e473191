/*
 * Shared base activity that every screen extending it uses to run playback, queue, playlist and
 * track actions. Playback calls go to the MediaPlayerService singleton only when it exists, and
 * otherwise do nothing or return defaults. Queue changes are read from and written to
 * RealmController's queue through Toolbox. Other actions open dialogs, activities or system
 * settings. setContentView(int) must run before showMediaPlayer and onBackPressed, because it
 * looks up the panel and bottom sheet those two use. Storage-permission tasks wait in callables
 * until onRequestPermissionsResult runs them.
 */
package com.weldator.musicplayer.utils.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.component.contentProvider.MusicProvider;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.dialog.ListPlaylistDialog;
import com.weldator.musicplayer.dialog.RenamePlaylistDialog;
import com.weldator.musicplayer.dialog.TracksInforDialog;
import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangePlaylist;
import com.weldator.musicplayer.models.observerModel.ObsDeleteTracks;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.screen.albumInfor.AlbumInforActivity;
import com.weldator.musicplayer.screen.artistInfor.ArtistInforActivity;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.screen.search.SearchActivity;
import com.weldator.musicplayer.utils.MusicUtils;
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.Toolbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseActivity extends AppCompatActivity implements ITrackListener {

    /**
     * Storage-permission tasks waiting on the permission result. They run after a grant and are
     * cleared by any result, so the next task asks again after a denial.
     */
    private List<Callable<Void>> callables = new ArrayList<>();
    /**
     * Set by setContentView(int) and null when the layout has no bottom_sheet_media, in which case
     * back presses always go through.
     */
    private MediaDetailBottomSheet mediaDetailBottomSheet;
    /**
     * Content container whose padding keeps content clear of the status bar and the bottom sheet;
     * it is null when the layout has no layout_container, and then all padding changes are
     * skipped.
     */
    public LinearLayout loPanel;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the gradient background is restored each time the activity
        // returns to the front.
        getWindow().setBackgroundDrawableResource(R.drawable.shape_gradient_f2f2f2);
    }

    /**
     * Only this resource-id overload is overridden, so only layouts set through it fill loPanel
     * and mediaDetailBottomSheet.
     */
    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        loPanel = findViewById(R.id.layout_container);
        mediaDetailBottomSheet = findViewById(R.id.bottom_sheet_media);
        if (loPanel != null) {
            // On Lollipop and later the top padding equals the status bar height, for example 24
            // px, so the content starts below the bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && Toolbox.getHeightStatusBar(this) > 0) {
                //layout status transparent
                loPanel.setPadding(0, Toolbox.getHeightStatusBar(this), 0, 0);
            }
            // Runs whenever the panel exists, whatever the SDK check above decided.
            Toolbox.setStatusBarHomeTransparent(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        // When the sheet exists and checkBottomVisiable returns false, the back press is consumed
        // here and the activity stays open.
        if (mediaDetailBottomSheet == null || mediaDetailBottomSheet.checkBottomVisiable()) {
            super.onBackPressed();
        }
    }

    public String getStringFromResource(int id) {
        return getResources().getString(id);
    }

    /**
     * Queues the task first, then runs it at once below Android M or when both storage permissions
     * are held; exceptions from the task reach the caller.
     */
    public void askPermissionStorage(Callable<Void> function) throws Exception {
        callables.add(function);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // A request is sent only while fewer than two tasks wait. The first task (size 1)
                // triggers it, and a second task added before the result (size 2) waits for that
                // same result.
                if (callables.size() < 2) {
                    // Request code 1 must match the case handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                function.call();
            }
        } else {
            function.call();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result, READ_EXTERNAL_STORAGE, is checked. A denial or an empty
                // result array drops the waiting tasks, so the next task requests again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Tasks run in the order they were added; one that throws is printed and the
                    // loop moves on to the rest.
                    for (Callable<Void> function : callables) {
                        try {
                            function.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                callables.clear();
            }
        }
    }


    @Override
    public void playAudio(Tracks audio) {
        // With no service running nothing happens, and the track is not added to the queue either.
        if (MediaPlayerService.getInstance() != null) {
            MediaPlayerService.getInstance().playAudio(audio);
            // Once playback has started, the track is inserted into the stored queue.
            addAudioToQueue(audio);
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns false whenever the service is not running.
        return MediaPlayerService.getInstance() != null && MediaPlayerService.getInstance().isPlaying();
    }

    @Override
    public void replayAudio() {
        if (MediaPlayerService.getInstance() != null) {
            MediaPlayerService.getInstance().replayAudio();
        }
    }

    @Override
    public void pauseAudio() {
        if (MediaPlayerService.getInstance() != null) {
            MediaPlayerService.getInstance().pauseAudio();
        }
    }

    @Override
    public void stopAudio() {
        if (MediaPlayerService.getInstance() != null) {
            MediaPlayerService.getInstance().stopAudio();
        }
    }

    @Override
    public void nextAudio() {
        if (MediaPlayerService.getInstance() != null) {
            MediaPlayerService.getInstance().nextAudio();
        }
    }

    @Override
    public void previousAudio() {
        if (MediaPlayerService.getInstance() != null) {
            MediaPlayerService.getInstance().previousAudio();
        }
    }

    @Override
    public void showMediaPlayer(Tracks track) {
        // The track argument is not read here; the method only adds _50sdp bottom padding under
        // the panel. The top padding is the status bar height on Lollipop and later when that
        // height is positive, and _20sdp otherwise.
        if (loPanel != null && mediaDetailBottomSheet != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && Toolbox.getHeightStatusBar(this) > 0) {
                //layout status transparent
                loPanel.setPadding(0, Toolbox.getHeightStatusBar(this), 0, getResources().getDimensionPixelOffset(R.dimen._50sdp));
            } else {
                loPanel.setPadding(0, getResources()
                        .getDimensionPixelOffset(R.dimen._20sdp), 0, getResources()
                        .getDimensionPixelOffset(R.dimen._50sdp));
            }

        }
    }

    @Override
    public void addAudioToQueue(Tracks audio) {
        Toolbox.insertAndUpdateAudio(RealmController.getListQueueRealm(), audio);
    }

    @Override
    public void addPlaylist(List<Tracks> playlists) {
        // The dialog receives the whole track list, so the user picks one playlist for all of the
        // tracks.
        ListPlaylistDialog.getInstance(this, playlists).
                show();
    }

    @SuppressLint("NewApi")
    @Override
    public void playNext(Tracks audio) {
        // Both indexes default to 0 when no match is found; when there is no current track,
        // audioPlay stays 0.
        int audioAdd = 0;
        int audioPlay = 0;
        Toolbox.insertAndUpdateAudio(RealmController.getListQueueRealm(), audio);
        List<Tracks> audios = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
        // If an id appears more than once, the last matching index wins.
        for (int i = 0; i < audios.size(); i++) {
            if (audios.get(i).getId() == audio.getId()) {
                audioAdd = i;
            }
            if (getUseAudio() != null) {
                if (audios.get(i).getId() == getUseAudio().getId()) {
                    audioPlay = i;
                }
            }
        }

        // The current track moves to index 0 and the added track to index 1. Example: queue
        // [A,B,C,D], current B, add D: B bubbles to the front giving [B,A,C,D], then D moves down
        // to index 1 giving [B,D,A,C].
        if (audioAdd != audioPlay && audios.size() != 1) {
            if (audioPlay > 0) {
                // Moving the current track to the front shifts every earlier item up one place.
                // Example: [A,B,C,D], current C, add B: the list becomes [C,A,B,D], so B's index
                // goes from 1 to 2.
                if (audioAdd < audioPlay) audioAdd++;
                while (audioPlay > 0) {
                    Collections.swap(audios, audioPlay, audioPlay - 1);
                    audioPlay--;
                }
            }
            if (audioAdd > 1) {
                while (audioAdd > 1) {
                    Collections.swap(audios, audioAdd, audioAdd - 1);
                    audioAdd--;
                }
            }
            // The queue is rewritten only when something moved; with one item, or when the added
            // track is the current one, nothing is saved.
            RealmController.updateAllListQueue(RealmController.getListQueueRealm(), audios);
        }
    }

    @Override
    public void openVolume() {
        // Hardware volume keys then control the music stream. ADJUST_SAME with FLAG_SHOW_UI shows
        // the volume panel without changing the level.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void renamePlayLsit(Playlist playlist) {

        // On success, observers are told the playlists changed and this activity is finished.
        RenamePlaylistDialog.getInstance(this, playlist, new RenamePlaylistDialog.OnResult() {
            @Override
            public void createSuccess() {
                ObserverUtils.getInstance().notifyObservers(new ObsChangePlaylist());
                finish();
            }
        }).show();
    }

    @Override
    public void deletePlayList(Playlist playlist) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_playlist))
                .setMessage(getString(R.string.reques_delete_playlist, playlist.getName()))
                .setNegativeButton(getString(R.string.progress_dialog_cancel), ((dialog, which) -> {
                    dialog.dismiss();
                }))
                .setPositiveButton(getString(R.string.delete), ((dialog, which) -> {
                    // deletePlaylists takes a list, so the single playlist is wrapped before
                    // deletion; observers are then notified and the activity finishes.
                    List<Playlist> playlists = new ArrayList<>();
                    playlists.add(playlist);
                    PlaylistsUtil.deletePlaylists(this, playlists);
                    ObserverUtils.getInstance().notifyObservers(new ObsChangePlaylist());
                    finish();
                }))
                .show();
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent(BaseActivity.this, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void setListAudioPlaying(List<Tracks> audios, String tag) {
        // The queue is replaced only when the tag differs from the stored queue name. Calling
        // again with the same tag keeps the stored queue, even if audios differs.
        if (!PreferenceUtils.getPlayListQueueName().equals(tag)) {
            RealmController.updateAllListQueue(RealmController.getListQueueRealm(), audios);
            PreferenceUtils.setPlayListQueueName(tag);
        }
    }

    @Override
    public List<Tracks> getListAudioPlaying() {
        // Read from Realm again on every call rather than cached.
        return Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
    }

    @Override
    public boolean deleteAudio(Tracks audio) {
        // Deletion happens only in the positive callback; the method itself returns true as soon
        // as the dialog is shown, before the user decides.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.request_detele_audio))
                .content(getString(R.string.you_want_delete, audio.getTitle()))
                .positiveText(getString(R.string.delete))
                .negativeText(getString(R.string.cancel))
                .onPositive((dialog, which) -> {

                    if (audio != null) {
                        MusicUtils.deleteTracks(BaseActivity.this, new long[]{audio.getId()});
                        ObserverUtils.getInstance().notifyObservers(new ObsDeleteTracks());
                        // Any track deletion advances playback to the next track, once.
                        nextAudio();
                        Toast.makeText(BaseActivity.this,
                                getString(R.string.delete_successfuly), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseActivity.this,
                                getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                    }
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .show();

        return true;
    }

    @Override
    public Tracks getUseAudio() {
        // Returns null when the service is not running or has no current track.
        if (MediaPlayerService.getInstance() != null
                && MediaPlayerService.getInstance().getUseAudio() != null) {
            return MediaPlayerService.getInstance().getUseAudio();
        }
        return null;
    }

    @Override
    public int[] getDuration() {
        if (MediaPlayerService.getInstance() != null) {
            return MediaPlayerService.getInstance().getDuration();
        }
        // {0, 0} stands in for both values when there is no service.
        return new int[]{0, 0};
    }

    @Override
    public void seekTo(int progress) {
        if (MediaPlayerService.getInstance() != null) {
            MediaPlayerService.getInstance().seekTo(progress);
        }
    }

    @Override
    public void goToAlbum(Tracks audio) {
        // Only the first album found is opened; an empty or null result shows a toast instead.
        List<Album> list = MusicProvider.getListAlbumWith(this, audio.getIdAlbum(), "audio");
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(this, AlbumInforActivity.class);
            // The receiving activity must read the extra with this same literal key.
            intent.putExtra("open genre and album detail", list.get(0));
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.no_find_album, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void goToArtist(Tracks audio) {
        List<Artist> list = MusicProvider.getListArtistWith(this, audio.getArtistId(), "audio");
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(this, ArtistInforActivity.class);
            // The key must match the one ArtistInforActivity reads.
            intent.putExtra("open artist detail", list.get(0));
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.no_find_artist, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void share(Tracks audio) {
        // The chooser has no title because null is passed for it.
        startActivity(Intent.createChooser(MusicUtils.createShareSongFileIntent(audio, this),
                null));
    }

    @Override
    public void openDetails(Tracks audio) {
        TracksInforDialog tracksInforDialog = TracksInforDialog.getInstance(this, audio);
        // Not cancelable, so back presses and outside taps do not close it.
        tracksInforDialog.setCancelable(false);
        tracksInforDialog.show();
    }

    @Override
    public void setAudioSystem(Tracks audio, int type) {
        String nameAudioSystem;
        // RingtoneManager.TYPE_RINGTONE and TYPE_ALARM get their own labels; every other type is
        // shown as a notification.
        if (type == RingtoneManager.TYPE_RINGTONE) {
            nameAudioSystem = getResources().getString(R.string.ringtone);
        } else if (type == RingtoneManager.TYPE_ALARM) {
            nameAudioSystem = getResources().getString(R.string.alarm);
        } else {
            nameAudioSystem = getResources().getString(R.string.notification);
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.ques_set_audio_system, audio.getTitle(), nameAudioSystem))
                .setNegativeButton(getString(R.string.no), ((dialog, which) -> {
                    dialog.dismiss();
                }))
                .setPositiveButton(getString(R.string.yes), ((dialog, which) -> {
                    // From Android M on, without write-settings permission the system page for
                    // this package opens and no tone is set, so the user has to confirm again
                    // after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(BaseActivity.this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + BaseActivity.this.getPackageName()));
                            BaseActivity.this.startActivity(intent);
                        } else {
                            // The track's data string is parsed as the URI given to
                            // RingtoneManager.
                            RingtoneManager.setActualDefaultRingtoneUri(BaseActivity.this,
                                    type, Uri.parse(audio.getData()));
                            Toast.makeText(BaseActivity.this,
                                    getString(R.string.set_audio_system_success, nameAudioSystem),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        RingtoneManager.setActualDefaultRingtoneUri(BaseActivity.this,
                                type, Uri.parse(audio.getData()));

                        Toast.makeText(BaseActivity.this,
                                getString(R.string.set_audio_system_success, nameAudioSystem)
                                , Toast.LENGTH_LONG).show();
                    }
                }))
                .show();
    }

}
