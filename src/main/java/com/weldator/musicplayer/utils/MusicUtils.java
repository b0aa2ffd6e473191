package com.weldator.musicplayer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Tracks;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.List;

/**
 * Static helpers on tracks: position in a list, lyrics tag, delete, share and info strings.
 */
public class MusicUtils {

    /**
     * The index of the track in the list, matched by id; -1 when it is absent or either is null.
     */
    public static int getPosAudioPlay(Tracks tracks, List<Tracks> list) {
        if (tracks == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getId() == tracks.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The lyrics tag of the track's file, or null when the file has no tag or cannot be read.
     */
    public static String getLyrics(Tracks tracks) {
        try {
            Tag tag = AudioFileIO.read(new File(tracks.getData())).getTag();
            return tag == null ? null : tag.getFirst(FieldKey.LYRICS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes the tracks from MediaStore, then their files from storage.
     */
    public static void deleteTracks(Context context, long[] ids) {
        String selection = inSelection(MediaStore.Audio.Media._ID, ids.length);
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
        }
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The paths are read before the rows go.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Audio.Media.DATA}, selection, args, null);
        context.getContentResolver().delete(uri, selection, args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(0);
                if (data != null) {
                    new File(data).delete();
                }
            }
            cursor.close();
        }
    }

    /**
     * "column IN (?,?,...)" with count placeholders, for that many selection args.
     */
    static String inSelection(String column, int count) {
        StringBuilder selection = new StringBuilder(column + " IN (");
        for (int i = 0; i < count; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        return selection.append(")").toString();
    }

    /**
     * An ACTION_SEND intent with the track's MediaStore uri as the stream.
     */
    public static Intent createShareSongFileIntent(Tracks tracks, Context context) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tracks.getId());
        return new Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setType("audio/*");
    }

    /**
     * "1 song" or "N songs".
     */
    public static String getSongCountString(Context context, int songCount) {
        return songCount + " " + context.getString(songCount == 1 ? R.string.song : R.string.songs);
    }

    /**
     * The two strings joined by a dot; an empty one is left out.
     */
    public static String buildInfoString(String string1, String string2) {
        if (string1 == null || string1.isEmpty()) {
            return string2 == null ? "" : string2;
        }
        if (string2 == null || string2.isEmpty()) {
            return string1;
        }
        return string1 + "  •  " + string2;
    }
}
