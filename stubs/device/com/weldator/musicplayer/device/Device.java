/*
 * Stands in for the Android device under Robolectric, which does not do the system's part:
 * - the MediaStore provider (authority "media"), here backed by SQLite: audio rows, playlists and
 *   playlist members are tables; albums, artists and genres are views over the audio rows;
 * - the media scanner: the audio files of a folder are copied to the device's Music folder and
 *   entered with the tags jaudiotagger reads from them;
 * - the media framework: MediaPlayer and MediaMetadataRetriever know those files;
 * - the user granting the storage permission;
 * - the system creating MediaPlayerService when the app starts it, and handing its binder over.
 */
package com.weldator.musicplayer.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.weldator.musicplayer.component.service.MediaPlayerService;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    /** The audio columns, with their types: "=?" with a text argument matches an INTEGER column. */
    private static final String AUDIO = "_data TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT, title TEXT, "
            + "artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, genre TEXT, genre_id INTEGER, "
            + "year INTEGER, duration INTEGER, date_added INTEGER, date_modified INTEGER, is_music INTEGER";

    /** Kept so that the logger's level is not lost with it: jaudiotagger logs every read. */
    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");

    /** The AsyncTask executor: its tasks run when idle() runs them. */
    private static PausedExecutorService background;

    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, " + AUDIO + ")");
            db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT, date_added INTEGER, date_modified INTEGER)");
            db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
            db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, artist, artist_id, "
                    + "COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear FROM audio GROUP BY album_id");
            db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist_id, artist, "
                    + "COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
            db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio WHERE genre IS NOT NULL GROUP BY genre_id");
            // A member row is its track's audio columns with the member's own _id.
            db.execSQL("CREATE VIEW members_audio AS SELECT m._id AS _id, m.playlist_id AS playlist_id, m.audio_id AS audio_id, "
                    + "m.play_order AS play_order, " + AUDIO.replaceAll(" [A-Z]+", "")
                    + " FROM members m JOIN audio ON audio._id = m.audio_id");
            return true;
        }

        /**
         * Maps external/audio/{media|albums|artists|genres|playlists}[/id[/members]] to a table,
         * narrowing the selection to the uri's id. Returns {table, selection}; args gets the id.
         */
        private String[] target(Uri uri, String selection, List<String> args, boolean write) {
            List<String> s = uri.getPathSegments();
            String kind = s.get(2);
            String table = kind.equals("media") ? "audio" : kind;
            String where = null;
            if (s.size() > 4 && kind.equals("genres")) {
                table = "audio";
                where = "genre_id=?";
            } else if (s.size() > 4) {
                table = write ? "members" : "members_audio";
                where = "playlist_id=?";
            } else if (s.size() > 3) {
                where = "_id=?";
            }
            if (where != null) {
                args.add(0, s.get(3));
                selection = selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
            }
            return new String[]{table, selection};
        }

        private static List<String> list(String[] args) {
            return args == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(args));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> args = list(selectionArgs);
            String[] t = target(uri, selection, args, false);
            Cursor cursor = db.query(t[0], projection, t[1], args.toArray(new String[0]), null, null, sortOrder);
            // Like ContentResolver.query on a device: the rows are read now, not at the first move.
            cursor.getCount();
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<String> s = uri.getPathSegments();
            String table = s.get(2).equals("media") ? "audio" : "playlists";
            if (s.size() > 4) {
                table = "members";
                values.put("playlist_id", Long.parseLong(s.get(3)));
            }
            long id = db.insert(table, null, values);
            return id < 0 ? null : ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // MediaStore.Audio.Playlists.Members.moveItem: members/{from}?move=true, play_order = to.
            if ("true".equals(uri.getQueryParameter("move"))) {
                List<String> s = uri.getPathSegments();
                return move(s.get(3), Integer.parseInt(s.get(5)), values.getAsInteger("play_order"));
            }
            List<String> args = list(selectionArgs);
            String[] t = target(uri, selection, args, true);
            return db.update(t[0], values, t[1], args.toArray(new String[0]));
        }

        /** Moves the member at index from to index to; the members keep their set of play orders. */
        private int move(String playlistId, int from, int to) {
            List<Long> ids = new ArrayList<>();
            List<Long> orders = new ArrayList<>();
            try (Cursor c = db.query("members", new String[]{"_id", "play_order"}, "playlist_id=?",
                    new String[]{playlistId}, null, null, "play_order")) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                    orders.add(c.getLong(1));
                }
            }
            if (from < 0 || to < 0 || from >= ids.size() || to >= ids.size()) {
                return 0;
            }
            ids.add(to, ids.remove(from));
            for (int i = 0; i < ids.size(); i++) {
                ContentValues v = new ContentValues();
                v.put("play_order", orders.get(i));
                db.update("members", v, "_id=?", new String[]{String.valueOf(ids.get(i))});
            }
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            List<String> args = list(selectionArgs);
            String[] t = target(uri, selection, args, true);
            int count = db.delete(t[0], t[1], args.toArray(new String[0]));
            // Deleting a track or a playlist deletes its memberships too.
            db.execSQL("DELETE FROM members WHERE audio_id NOT IN (SELECT _id FROM audio) "
                    + "OR playlist_id NOT IN (SELECT _id FROM playlists)");
            return count;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Sets the device up for the app: the MediaStore stand-in filled from the audio files of
     * musicDir (copied first, since the app may delete them), the files known to the media
     * framework, storage granted, and MediaPlayerService created and bound when the app starts
     * it. Call before launching an activity. Returns the device folder holding the copies.
     */
    public static File install(Application app, File musicDir) throws Exception {
        TAGGER_LOG.setLevel(Level.OFF);
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        File[] files = musicDir.listFiles(File::isFile);
        Arrays.sort(files);
        Map<String, Long> ids = new HashMap<>();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < files.length; i++) {
            File file = new File(dir, files[i].getName());
            Files.copy(files[i].toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            AudioFile audio = AudioFileIO.read(file);
            Tag tag = audio.getTag();
            String title = tag.getFirst(FieldKey.TITLE), artist = tag.getFirst(FieldKey.ARTIST);
            String album = tag.getFirst(FieldKey.ALBUM), genre = tag.getFirst(FieldKey.GENRE);
            String year = tag.getFirst(FieldKey.YEAR);
            long duration = Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
            ContentValues v = new ContentValues();
            v.put("_data", file.getAbsolutePath());
            v.put("_display_name", file.getName());
            v.put("_size", file.length());
            v.put("mime_type", "audio/mpeg");
            v.put("title", title);
            v.put("artist", artist);
            v.put("artist_id", id(ids, "artist " + artist));
            v.put("album", album);
            v.put("album_id", id(ids, "album " + album));
            v.put("genre", genre);
            v.put("genre_id", id(ids, "genre " + genre));
            v.put("year", year.matches("\\d+") ? Integer.valueOf(year) : null);
            v.put("duration", duration);
            // One day apart, in file name order: the last name is the newest.
            v.put("date_added", now - (files.length - 1 - i) * 86400L);
            v.put("date_modified", file.lastModified() / 1000);
            v.put("is_music", 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);

            DataSource source = DataSource.toDataSource(app, Uri.parse(file.getAbsolutePath()));
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) duration, 0));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The service exists from the start so its binder can be handed over; the system creates
        // it once an activity (MainActivity's onCreate) has started it.
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class,
                new Intent(app, MediaPlayerService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.get().onBind(null));
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean created;

            @Override
            public void onActivityPostCreated(Activity activity, Bundle state) {
                Intent started = shadowOf(app).peekNextStartedService();
                if (!created && started != null
                        && MediaPlayerService.class.getName().equals(started.getComponent().getClassName())) {
                    created = true;
                    service.create().startCommand(0, 1);
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        return dir;
    }

    private static long id(Map<String, Long> ids, String key) {
        return ids.computeIfAbsent(key, k -> (long) ids.size() + 1);
    }

    /** Runs what the app has posted to the main thread and queued as AsyncTasks, until both are empty. */
    public static void idle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }
}
