/*
 * Reads and writes the device playlists through the ContentResolver: the playlists table for names
 * and ids, and each playlist's own members table for its tracks. getMembersUri builds the members
 * address that the membership, add and remove methods share. addToPlaylist first reads the
 * members' highest play order and then bulk-inserts the new rows after it. A null cursor is
 * treated as no rows, and each cursor is closed once it has been read. deletePlaylists borrows
 * MusicUtils.inSelection, so its placeholder count always matches its argument count.
 */
package com.weldator.musicplayer.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers on the device playlists of MediaStore.Audio.Playlists and their members.
 */
public class PlaylistsUtil {

    /**
     * True when at least one playlist has exactly this name, compared as a bound argument rather
     * than pasted into the SQL.
     */
    public static boolean doesPlaylistExist(Context context, String name) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + "=?",
                new String[]{name}, null);
        if (cursor == null) {
            return false;
        }
        // Only the row count matters here; the selected _ID column is never read.
        boolean exist = cursor.getCount() > 0;
        cursor.close();
        return exist;
    }

    /**
     * Inserts a playlist with this name and returns its id, or -1 when the insert fails.
     */
    public static int createPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        // parseId reads the new row id from the last path segment of the returned uri, narrowed to
        // int like the other playlist ids in this class.
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    /**
     * Deletes all the given playlists in one call, with one "?" per id; three playlists give "_id
     * IN (?,?,?)".
     */
    public static void deletePlaylists(Context context, List<Playlist> playlists) {
        String[] args = new String[playlists.size()];
        for (int i = 0; i < playlists.size(); i++) {
            args[i] = String.valueOf(playlists.get(i).getId());
        }
        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MusicUtils.inSelection(MediaStore.Audio.Playlists._ID, args.length), args);
    }

    public static void renamePlaylist(Context context, int playlistId, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // Matches by id, so a missing id updates no row and fails silently.
        context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Playlists._ID + "=?", new String[]{String.valueOf(playlistId)});
    }

    /**
     * Looks only inside this playlist's members table, matching the track by its audio id.
     */
    public static boolean doPlaylistContains(Context context, int playlistId, long trackId) {
        Cursor cursor = context.getContentResolver().query(getMembersUri(playlistId),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID},
                MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?",
                new String[]{String.valueOf(trackId)}, null);
        if (cursor == null) {
            return false;
        }
        boolean contains = cursor.getCount() > 0;
        cursor.close();
        return contains;
    }

    /**
     * Wraps the single track in a list, so the toast and play-order logic stay in one place.
     */
    public static void addToPlaylist(Context context, Tracks tracks, int playlistId, boolean showToast) {
        List<Tracks> list = new ArrayList<>();
        list.add(tracks);
        addToPlaylist(context, list, playlistId, showToast);
    }

    /**
     * Appends the tracks after the playlist's last play order. The toast, when asked for, counts
     * the tracks added.
     */
    public static void addToPlaylist(Context context, List<Tracks> tracks, int playlistId, boolean showToast) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = getMembersUri(playlistId);
        // Starts at 0 so that an empty playlist gives its first new track play order 1.
        int playOrder = 0;
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Playlists.Members.PLAY_ORDER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Keeps the largest existing play order; with members at 1, 2 and 5 it ends at 5,
                // and two new tracks get 6 and 7.
                playOrder = Math.max(playOrder, cursor.getInt(0));
            }
            cursor.close();
        }
        List<ContentValues> values = new ArrayList<>();
        for (Tracks item : tracks) {
            ContentValues value = new ContentValues();
            value.put(MediaStore.Audio.Playlists.Members.PLAYLIST_ID, playlistId);
            value.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, item.getId());
            // Pre-increment gives each row the next free number, in the order of the list.
            value.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, ++playOrder);
            values.add(value);
        }
        // An empty list skips the provider call, so the toast then reports 0.
        int inserted = values.isEmpty() ? 0 : resolver.bulkInsert(uri, values.toArray(new ContentValues[0]));
        if (showToast) {
            // The count is what bulkInsert reports, which can be lower than the list size.
            Toast.makeText(context, context.getString(R.string.inserted_x_songs_into_playlist_x,
                    inserted, getPlaylistName(context, playlistId)), Toast.LENGTH_SHORT).show();
        }
    }

    public static void removeFromPlaylist(Context context, Tracks tracks, int playlistId) {
        // Deletes every member row with this audio id, so a track listed twice in the playlist
        // goes entirely.
        context.getContentResolver().delete(getMembersUri(playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?",
                new String[]{String.valueOf(tracks.getId())});
    }

    private static Uri getMembersUri(int playlistId) {
        // Uses the "external" volume, the same one EXTERNAL_CONTENT_URI points to.
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    /**
     * The name shown in the toast; "" when the playlist is not found.
     */
    private static String getPlaylistName(Context context, int playlistId) {
        String name = "";
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists.NAME}, MediaStore.Audio.Playlists._ID + "=?",
                new String[]{String.valueOf(playlistId)}, null);
        if (cursor != null) {
            // An unknown id leaves the name "", so the toast still shows.
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }
}
