/*
 * Runs music playback as a media browser service around a MediaManager created in onCreate.
 * playAudio, replayAudio, pauseAudio and the skip methods drive that manager, then refresh the
 * media session, the lock-screen metadata and the notification. Controls arrive three ways: the
 * session callback, the broadcastReceiver registered each time a notification is built, and
 * onStartCommand intents. Each rebuild of the session requests audio focus, and a focus loss that
 * pauses playback sets statusMedia so a later gain resumes it. Next and previous tracks come from
 * the queue read through RealmController, and observers are told of each playback change.
 */
package com.weldator.musicplayer.component.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.component.service.manager.MediaManager;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsCreatedService;
import com.weldator.musicplayer.models.observerModel.ObsNotifiAll;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.realm.RealmController;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.IMediaListener;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class MediaPlayerService extends MediaBrowserServiceCompat implements IMediaListener {

    /**
     * Static handle for callers that do not bind; it stays null before onCreate and after
     * onDestroy, so getInstance callers must check for null.
     */
    public static MediaPlayerService instance;

    public static MediaPlayerService getInstance() {
        return instance;
    }

    public static void setInstance(MediaPlayerService instance) {
        MediaPlayerService.instance = instance;
    }

    /**
     * Returns null until onCreate has built the MediaManager.
     */
    public MediaPlayer getMediaPlayer() {
        if (mediaManager != null) {
            return mediaManager.getMediaPlayer();
        }
        return null;
    }

    /**
     * Khai báo media ở đây. Sau đó mn code trong media manager nha anh em.
     */
    private MediaManager mediaManager;
    private AudioManager audioManager;
    private MediaSessionCompat mediaSession;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    /**
     * Serves both as the notification id and, as text, as the channel id, so the channel made in
     * createNotificationChannel matches the one named by the builder in showNotifi.
     */
    private static final int ID_NOTIFI = 10000;

    /**
     * Khai báo notification
     **/
    private static final int NOTIFY_MODE_BACKGROUND = 0;
    private static final int NOTIFY_MODE_FOREGROUND = 1;
    /**
     * Mode of the last posted notification; updateNotifi compares it with the new mode to know
     * when to leave the foreground, starting from background.
     */
    private int notifyMode;
    private NotificationManagerCompat mNotificationManager;

    /**
     * True only after a focus loss paused playback, so that a focus gain resumes it; pauseAudio
     * clears it, so a pause by the user is not undone by a later gain.
     */
    private boolean statusMedia = false;

    public MediaPlayerService() {
        notifyMode = NOTIFY_MODE_BACKGROUND;
    }

    /**
     * Last track passed to playAudio, null included; pauseAudio rebuilds the notification from it.
     */
    private Tracks tracks;
    private final IBinder musicBind = new MusicBinder();

    /**
     * A null intent is ignored. The quit action resets the sleep timer, pauses, removes the
     * foreground notification, drops focus and stops the service. Every intent, quit included,
     * then goes to MediaButtonReceiver, which forwards media button key events to the session
     * callback. START_NOT_STICKY keeps the system from recreating the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String action = intent.getAction();
        if (ServiceConstant.ACTION_QUIT.equals(action)) {
            /* Release time*/
            PreferenceUtils.setTimeSleep(-1);

            pauseAudio();
            stopForeground(true);
            mNotificationManager.cancel(ID_NOTIFI);
            getAudioManager().abandonAudioFocus(onAudioFocusChangeListener);
            stopSelf();
        }
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return START_NOT_STICKY;
    }

    /**
     * Notification channels exist only from Android O; low importance keeps the notification
     * silent.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(ID_NOTIFI), name,
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Replaces any earlier session with a new one that routes media buttons to ServiceReceiver and
     * transport controls to mMediaSessionCallBack, publishes a state offering play/pause and both
     * skips, installs the focus listener and requests focus. playAudio and replayAudio both call
     * it, so every play rebuilds the session.
     */
    public void initMediaCompat() {
        if (mediaSession != null) {
            mediaSession.release();
            // Must run before the listener is replaced below, because focus is abandoned by
            // listener identity; abandoning later would pass the new listener and leave the old
            // request held.
            getAudioManager().abandonAudioFocus(onAudioFocusChangeListener);
        }
        ComponentName component = new ComponentName(getPackageName(), ServiceReceiver.class.getName());
        // ServiceReceiver gets the media button events and re-broadcasts them as this app's
        // actions.
        mediaSession = new MediaSessionCompat(this, "PlayerService", component, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mMediaSessionCallBack);
        PlaybackStateCompat state = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build();
        mediaSession.setPlaybackState(state);
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            state = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE
                            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build();
            mediaSession.setPlaybackState(state);
        } else {
            state = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1).setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE
                            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build();
            mediaSession.setPlaybackState(state);

        }
        // A gain resumes playback only when statusMedia shows that a loss paused it.
        onAudioFocusChangeListener = focusChange -> {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mediaManager != null && statusMedia) {
                        replayAudio();
                        statusMedia = false;
                    }
                    if (mediaManager != null) {
                        mediaManager.setVolume(1.0f, 1.0f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (isPlaying()) {
                        pauseAudio();
                        // Set after pauseAudio, which clears the flag; in the other order it would
                        // end up false and the next gain would not resume.
                        statusMedia = true;
                    }
                    break;
                // Ducking lowers the volume to 0.3; the AUDIOFOCUS_GAIN branch restores 1.0.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mediaManager != null) {
                        mediaManager.setVolume(0.3f, 0.3f);
                    }
                    break;
            }
        };
        // The result is not checked here; onPlay makes its own request through
        // successfullyRetrievedAudioFocus.
        getAudioManager().requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Album-art metadata is set only when the bitmap loads. A null image string makes Uri.parse
     * throw, and that, like art that cannot be opened, falls through to text-only metadata.
     */
    public void setLockScreen(Tracks audioModel) {
        MediaMetadataCompat mediaMetadata;
        try {
            Uri uri = Uri.parse(audioModel.getUriImage());
            Bitmap bmp = null;
            try {
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so that the outer catch builds the text-only metadata.
                throw e;
            }
            if (bmp != null) {
                mediaMetadata = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audioModel.getArctis()).putString(
                        MediaMetadataCompat.METADATA_KEY_ALBUM, audioModel.getAlbum()).putString(
                        MediaMetadataCompat.METADATA_KEY_TITLE, audioModel.getTitle()).putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                        audioModel.getDuration()).putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bmp).build();
                mediaSession.setMetadata(mediaMetadata);
            }

        } catch (Exception e) {
            mediaMetadata = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audioModel.getArctis()).putString(
                    MediaMetadataCompat.METADATA_KEY_ALBUM, audioModel.getAlbum()).putString(
                    MediaMetadataCompat.METADATA_KEY_TITLE, audioModel.getTitle()).putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                    audioModel.getDuration()).build();
            mediaSession.setMetadata(mediaMetadata);
        }

        // The session is activated even when the bitmap was null and no metadata was set.
        mediaSession.setActive(true);
    }

    /**
     * Paused offers play and playing offers pause, each alongside play/pause and both skips;
     * position is reported unknown and speed 0.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        } else {
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        }
        playbackStateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }

    /**
     * Requests focus again on each call, and any result other than granted counts as failure.
     */
    private boolean successfullyRetrievedAudioFocus() {
        int result = getAudioManager().requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Receives lock-screen, headset and MediaStyle controls; each handler publishes the new state
     * before calling the matching service method, while play-from-id, command and seek only defer
     * to the base class.
     */
    private MediaSessionCompat.Callback mMediaSessionCallBack = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();

            // Without focus the request is dropped and the session state is left unchanged.
            if (!successfullyRetrievedAudioFocus()) {
                return;
            }

            mediaSession.setActive(true);

            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);

            replayAudio();
        }

        @Override
        public void onPause() {
            super.onPause();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            pauseAudio();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();

            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);

            nextAudio();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            mediaSession.setActive(true);

            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            previousAudio();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);

        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }
    };

    /**
     * Only this app's own package gets a browse root; any other client gets null and is refused.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    /**
     * A null result gives browsing clients no media items.
     */
    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }

    /**
     * Gives in-process clients bound to the service direct access to it.
     */
    public class MusicBinder extends Binder {
        @NonNull
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    /**
     * Every bind, whatever its intent, receives the MusicBinder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    /**
     * The receiver is registered only once a notification has been built, so unregistering may
     * throw, and that error is ignored.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        getAudioManager().abandonAudioFocus(onAudioFocusChangeListener);
        if (mediaSession != null) {
            mediaSession.release();
        }
        mediaManager.stopSoundFromMedia();
        setInstance(null);
        super.onDestroy();
    }

    /**
     * Looks up the system audio service on first use and caches it.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Observers waiting for ObsCreatedService are notified only after the instance and
     * MediaManager exist, so they can call getInstance at once.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set once per creation and cleared in onDestroy.
        setInstance(MediaPlayerService.this);
        mediaManager = new MediaManager(this);
        ObserverUtils.getInstance().notifyObservers(new ObsCreatedService());
    }

    /**
     * Completion play audio
     */
    public void setAudioCompletionListener(MediaManager mediaManager) {
        // "repeat_non" stops after the track, "repeat_only_on" plays the current track again,
        // "repeat_all" advances with nextAudio, and any other value does nothing. If isPlaying is
        // false once the track ends, the same-track check in playAudio lets the replay through.
        mediaManager.setCompletionListener(mediaPlayer -> {
            switch (PreferenceUtils.getRepeatMode()) {
                case "repeat_non": {

                    break;
                }
                case "repeat_only_on": {
                    playAudio(getUseAudio());
                    break;
                }
                case "repeat_all": {
                    nextAudio();
                    break;
                }
            }
        });
    }

    /**
     * Notification
     **/

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Handles the notification buttons and the broadcasts that ServiceReceiver sends for media
        // keys: next, previous, a play action that toggles between resume and pause, and a tap
        // that opens the main screen. Each action is then passed to observers as ObsNotifiAll so
        // screens can resync.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ServiceConstant.ACITON_NEXT)) {
                nextAudio();
            } else if (action.equals(ServiceConstant.ACITON_PLAY)) {
                if (!isPlaying()) {
                    replayAudio();
                } else {
                    pauseAudio();
                }
            } else if (action.equals(ServiceConstant.ACITON_PREVIOUS)) {
                previousAudio();
            } else if (action.equals(ServiceConstant.ACITON_CLICK_NOTIFI)) {
                clickNotifi(getApplicationContext());
            }
            ObserverUtils.getInstance().notifyObservers(new ObsNotifiAll(action));
        }
    };

    /**
     * Builds the notification for currentTrack and registers broadcastReceiver for its four
     * actions. The four PendingIntents share request code 157 but stay distinct because their
     * actions differ, and PendingIntent matching compares actions. Art comes from the track's
     * image URI, or the default drawable when the URI is null or unreadable. The play/pause icon
     * reflects isPlaying at build time.
     */
    @SuppressLint("NewApi")
    public Notification showNotifi(Tracks currentTrack, boolean animate) {
        Intent nextIntent = new Intent(ServiceConstant.ACITON_NEXT);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, nextIntent, 0);
        Intent previousIntent = new Intent(ServiceConstant.ACITON_PREVIOUS);
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, previousIntent, 0);
        Intent playIntent = new Intent(ServiceConstant.ACITON_PLAY);
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, playIntent, 0);
        Intent notificationIntent = new Intent(ServiceConstant.ACITON_CLICK_NOTIFI);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, notificationIntent, 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ServiceConstant.ACITON_NEXT);
        filter.addAction(ServiceConstant.ACITON_PREVIOUS);
        filter.addAction(ServiceConstant.ACITON_PLAY);
        filter.addAction(ServiceConstant.ACITON_CLICK_NOTIFI);
        Uri uri = currentTrack.getUriImage() == null ? null : Uri.parse(currentTrack.getUriImage());
        Bitmap art = null;
        try {
            if (uri != null) art = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (art == null) {
            art = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_default);
        }
        int playPauseIcon;
        if (!isPlaying()) {
            playPauseIcon = R.drawable.ic_play_back;
        } else {
            playPauseIcon = R.drawable.ic_pause_back;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, String.valueOf(ID_NOTIFI))
                .setSmallIcon(R.drawable.ic_music_notifi)
                .setLargeIcon(art)
                .setContentIntent(pendingIntent)
                .setContentTitle(currentTrack.getTitle())
                .setContentText(currentTrack.getArctis())
                .addAction(R.drawable.ic_previous_notifi, "", previousPendingIntent)
                .addAction(playPauseIcon, "", playPendingIntent)
                .addAction(R.drawable.ic_next_notifi, "", nextPendingIntent);
        if (Toolbox.isJellyBeanMR1()) {
            builder.setShowWhen(false);
        }
        if (Toolbox.isLollipop()) {
            // From Lollipop on, the notification shows on the lock screen and uses MediaStyle tied
            // to the session token.
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2, 3));
        }
        if (art != null && Toolbox.isLollipop()) {
            // Tints the notification with the art's vibrant color, or a fixed color when the
            // palette finds none.
            Palette palette = Palette.from(art).generate();
            builder.setColor(palette.getVibrantColor(Color.parseColor("#403f4d")));
        }
        if (Toolbox.isOreo()){
            builder.setColorized(true);
        }
        try {
            // Unregistering first keeps repeated builds from registering the receiver twice; on
            // the first build it is not yet registered, and the exception is ignored.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {

        }
        registerReceiver(broadcastReceiver, filter);
        return builder.build();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context; the
     * close-dialogs broadcast collapses the notification shade.
     */
    private void clickNotifi(Context context) {
        Intent myIntent = new Intent(context, MainActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Refreshes lock-screen metadata, then posts the notification: playing runs as a foreground
     * service, otherwise it is a plain notification. Example: play then pause gives
     * startForeground first, then stopForeground(false), which keeps the notification, followed by
     * notify to replace it.
     */
    public void updateNotifi(Tracks currentTrack, boolean animate) {
        setLockScreen(currentTrack);
        boolean isplay = isPlaying();
        int notifyMode;

        if (isplay) {
            notifyMode = MediaPlayerService.NOTIFY_MODE_FOREGROUND;
        } else {
            notifyMode = MediaPlayerService.NOTIFY_MODE_BACKGROUND;
        }

        if (this.notifyMode != notifyMode) {
            if (notifyMode == MediaPlayerService.NOTIFY_MODE_BACKGROUND) {
                stopForeground(false);
            }
        }
        if (notifyMode == MediaPlayerService.NOTIFY_MODE_FOREGROUND) {
            startForeground(ID_NOTIFI, showNotifi(currentTrack, animate));
        } else if (notifyMode == MediaPlayerService.NOTIFY_MODE_BACKGROUND) {
            mNotificationManager.notify(ID_NOTIFI, showNotifi(currentTrack, animate));
        }
        this.notifyMode = notifyMode;
    }

    /**
     * Stores the track even when it is null, then returns for null. A request for the track
     * already playing is ignored, so a repeated tap does not restart it. Otherwise the track
     * starts, the completion listener is attached and the session rebuilt. The notification
     * manager and channel are set up before updateNotifi, which needs both.
     */
    @Override
    public void playAudio(Tracks track) {
        this.tracks = track;
        if (track == null) {
            return;
        }
        if (isPlaying() && getUseAudio() != null && getUseAudio().getId() == track.getId()) {
            return;
        }
        mediaManager.playAudio(track);
        setAudioCompletionListener(mediaManager);
        if (track != null) {
            initMediaCompat();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.setReferenceCounted(false);

            mNotificationManager = NotificationManagerCompat.from(this);
            createNotificationChannel();
            updateNotifi(track, true);
        }
        ObserverUtils.getInstance().notifyObservers(new ObsNotifiAll(ServiceConstant.ACITON_PLAY));
    }

    @Override
    public boolean isPlaying() {
        if (mediaManager != null) {
            return mediaManager.isPlaying();
        }
        return false;
    }

    @Override
    public void replayAudio() {
        if (mediaManager == null) {
            return;
        }
        mediaManager.replayAudio();
        if (mediaManager.getTracks() != null) {
            initMediaCompat();
            updateNotifi(mediaManager.getTracks(), true);
        }
        ObserverUtils.getInstance().notifyObservers(new ObsNotifiAll(ServiceConstant.ACITON_PLAY));
    }

    @Override
    public void pauseAudio() {
        if (mediaManager == null) {
            return;
        }
        mediaManager.pauseAudio();
        statusMedia = false;
        updateNotifi(tracks, isPlaying());
        ObserverUtils.getInstance().notifyObservers(new ObsNotifiAll(ServiceConstant.ACITON_PLAY));
    }

    @Override
    public void stopAudio() {
        mediaManager.stopSoundFromMedia();
        ObserverUtils.getInstance().notifyObservers(new ObsNotifiAll(ServiceConstant.ACITON_PLAY));
    }

    @Override
    public void nextAudio() {
        int id = getUseAudio() == null ? 0 : getUseAudio().getId();
        int position = 0;
        List<Tracks> tracksList = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
        if (tracksList.size() == 0) {
            stopAudio();
            return;
        }
        if (PreferenceUtils.getShuffleMode()) {
            Random rand = new Random();
            int random = rand.nextInt(tracksList.size());
            playAudio(tracksList.get(random));
        } else {
            for (int i = 0; i < tracksList.size(); i++) {
                if (tracksList.get(i).getId() == id) {
                    position = i;
                }
            }
            if (position == tracksList.size() - 1) {
                if (tracksList.get(0) != null) {
                    playAudio(tracksList.get(0));
                }
            } else if (tracksList.get(position + 1) != null) {
                playAudio(tracksList.get(position + 1));
            }
        }
        ObserverUtils.getInstance().notifyObservers(new ObsNotifiAll(ServiceConstant.ACITON_NEXT));
    }


    @Override
    public void previousAudio() {
        // Same lookup without shuffle; position 0, which also covers a current track absent from
        // the queue, wraps to the last entry, so a queue of 4 plays index 3.
        int id = getUseAudio() == null ? 0 : getUseAudio().getId();
        int position = 0;
        List<Tracks> tracksList = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
        if (tracksList.size() == 0) {
            stopAudio();
            return;
        }
        for (int i = 0; i < tracksList.size(); i++) {
            if (tracksList.get(i).getId() == id) {
                position = i;
            }
        }
        if (position == 0) {
            playAudio(tracksList.get(tracksList.size() - 1));
        } else {
            playAudio(tracksList.get(position - 1));
        }
        ObserverUtils.getInstance().notifyObservers(new ObsNotifiAll(ServiceConstant.ACITON_PREVIOUS));
    }


    @Override
    public Tracks getUseAudio() {
        return mediaManager.getTracks();
    }

    @Override
    public int[] getDuration() {
        if (mediaManager != null) {
            return mediaManager.getDuration();
        }
        return new int[]{0, 0};
    }

    @Override
    public void seekTo(int seekto) {
        if (mediaManager != null) {
            mediaManager.seekTo(seekto);
        }
    }

}
