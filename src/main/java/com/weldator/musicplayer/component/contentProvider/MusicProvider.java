/*
 * Reads the device media library through ContentResolver queries on MediaStore and maps the rows
 * into the app's Tracks, Album, Artist, Genre and Playlist models. getAllListSong and
 * getListSongWiths share the same row-to-Tracks mapping: titles come from getNameAudio, art URIs
 * from getAlbumartURI, empty text fields become "<Unknown>", and clips of 10 seconds or less are
 * dropped. Several list methods run further queries per row (artist art, playlist image and member
 * counts, genre counts), so their cost grows with the row count. Each cursor is closed on both the
 * found and not-found paths.
 */
package com.weldator.musicplayer.component.contentProvider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.weldator.musicplayer.models.globallModel.Album;
import com.weldator.musicplayer.models.globallModel.Artist;
import com.weldator.musicplayer.models.globallModel.Genre;
import com.weldator.musicplayer.models.globallModel.Playlist;
import com.weldator.musicplayer.models.globallModel.Tracks;

import java.util.ArrayList;
import java.util.List;

public class MusicProvider {

    /**
     * sortBy picks the order: "sort name" gives DISPLAY_NAME ascending, "sort date add" gives
     * DATE_ADDED descending, and any other value passes no explicit order. Only rows with IS_MUSIC
     * set are read; a null or empty cursor yields an empty list.
     */
    public static ArrayList<Tracks> getAllListSong(Context mContext, String sortBy) {
        ArrayList<Tracks> listAudios = new ArrayList<>();
        Uri mUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = mContext.getContentResolver();
        String sortOrder = "";
        if (sortBy.equals("sort name")) {
            sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";
        } else if (sortBy.equals("sort date add")) {
            sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
        }
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // A null projection fetches all columns, which the loop then reads by name with
        // getColumnIndexOrThrow.
        Cursor mCursor = resolver.query(mUri, null, where, null, sortOrder);
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                Tracks audio = new Tracks();
                int id = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artist = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String data = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // getNameAudio opens the file with MediaMetadataRetriever for every row,
                // preferring its embedded title over DISPLAY_NAME.
                String name = getNameAudio(mContext, data, mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                String album = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                int albumId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                int artistId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                long dateAdd = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
                audio.setUriImage(getAlbumartURI(albumId).toString());
                audio.setDuration(duration);
                // Only an empty string is replaced; a null column value passes through unchanged.
                if ("".equals(artist)) {
                    artist = "<Unknown>";
                }
                audio.setArctis(artist);
                audio.setData(data);
                if ("".equals(name)) {
                    name = "<Unknown>";
                }
                audio.setTitle(name);
                audio.setId(id);
                if ("".equals(album)) {
                    album = "<Unknown>";
                }
                audio.setAlbum(album);
                audio.setIdAlbum(albumId);
                audio.setArtistId(artistId);
                audio.setDateAdd(dateAdd);
                // MediaStore durations are in milliseconds, so a 9,500 ms clip and one of exactly
                // 10,000 ms are skipped while one of 10,001 ms is kept.
                if (duration > 10000) listAudios.add(audio);
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) mCursor.close();
        return listAudios;
    }

    /**
     * Builds an album-art content URI by appending the album id as the last path segment, so album
     * id 12 gives a URI ending in /12. No check is made that art exists for that id.
     */
    public static Uri getAlbumartURI(int albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Queries the albums table for rows with the given artist id and uses the first row's album id
     * for the art URI; an artist with no rows gives an empty string.
     */
    public static String getArtistArtURI(Context context, int artistId) {
        String where = MediaStore.Audio.Media.ARTIST_ID + "==" + artistId;
        Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, where, null, null);
        if (mCursor != null && mCursor.moveToFirst()) {
            int albumId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
            mCursor.close();
            return getAlbumartURI(albumId).toString();
        }
        if (mCursor != null) mCursor.close();
        return "";
    }

    /**
     * Takes the first playlist member in PLAY_ORDER and returns the art URI of its album, or an
     * empty string for a playlist whose member query is null or empty.
     */
    public static String getImageWithsSong(Context context, int playListId) {
        String sortOrder = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
        Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playListId), null, null, null, sortOrder);
        if (mCursor != null && mCursor.moveToFirst()) {
            int albumId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            String albumUri = getAlbumartURI(albumId).toString();
            mCursor.close();
            return albumUri;
        }
        if (mCursor != null) mCursor.close();
        return "";
    }

    /**
     * Returns the picture bytes embedded in the file at uri, or null when the file has none or any
     * step throws.
     */
    public static byte[] getAlbumart(String uri, Context mContext) {
        byte[] art = null;
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(mContext, Uri.parse(uri));
            art = retr.getEmbeddedPicture();
            retr.release();
        } catch (Exception e) {
        }
        return art;
    }

    /**
     * When type is "audio", only the artist whose _ID equals the given id is returned; any other
     * type returns every artist sorted by name. Each artist's image comes from getArtistArtURI,
     * which costs one more query per row.
     */
    public static List<Artist> getListArtistWith(Context context, int audioId, String type) {
        List<Artist> artists = new ArrayList<>();
        Artist artist;
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS

        };
        String selection = null;
        if (type.equals("audio")) {
            selection = MediaStore.Audio.Artists._ID + "==" + audioId;
        }
        String sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
        Cursor artistCursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
        if (artistCursor != null && artistCursor.moveToFirst()) {
            do {
                artist = new Artist();
                int id = artistCursor.getInt(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));

                String name = artistCursor.getString(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
                int numberAlbum = artistCursor.getInt(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                int numberSong = artistCursor.getInt(artistCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                artist.setId(id);
                if ("".equals(name)) {
                    name = "<Unknown>";
                }
                artist.setName(name);
                artist.setNumberAlbum(numberAlbum);
                artist.setNumberSong(numberSong);
                artist.setArtistImg(getArtistArtURI(context, id));
                artists.add(artist);
            } while (artistCursor.moveToNext());
        }
        if (artistCursor != null) artistCursor.close();
        return artists;
    }

    /**
     * Falls back to title whenever the retriever throws or the file has no title tag. Example: a
     * file with no title tag and DISPLAY_NAME "song.mp3" returns "song.mp3".
     */
    public static String getNameAudio(Context mContext, String path, String title) {
        String nameAudio = title;
        try {
            Uri uri = Uri.parse(path);
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(mContext, uri);
            nameAudio = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            metaRetriever.release();
        } catch (Exception e) {
        }
        // extractMetadata yields null for a missing tag, so this restores the fallback value.
        if (nameAudio == null) nameAudio = title;
        return nameAudio;
    }

    /**
     * Builds a Tracks from the file's own tags rather than from MediaStore, so id, album id and
     * art URI stay unset. A missing or non-numeric duration tag makes parseInt throw, and that or
     * any other failure returns null.
     */
    public static Tracks getSongFromPath(Context mContext, String path) {
        try {
            Tracks audio = new Tracks();
            Uri uri = Uri.parse(path);
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(mContext, uri);
            int duration = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String nameAudio = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String nameArtist = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String nameAlbum = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            metaRetriever.release();
            audio.setDuration(duration);
            audio.setTitle(nameAudio);
            audio.setArctis(nameArtist);
            audio.setAlbum(nameAlbum);
            audio.setData(path);
            return audio;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Produces one entry per genre, sorted by name; each song count is the row count of a separate
     * members query for that genre id.
     */
    public static List<Genre> getListGenre(Context context) {
        List<Genre> genres = new ArrayList<>();
        Genre genre = null;
        ContentResolver resolver = context.getContentResolver();
        String[] proj = {MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME};
        Cursor cursor = resolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Audio.Genres.NAME + " ASC");
        if (cursor != null && cursor.moveToFirst()) {
            // Count the songs of each genre
            while (!cursor.isAfterLast()) {
                genre = new Genre();
                genre.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Genres._ID)));
                genre.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Genres.NAME)));
                // getCount on the full members query reads every member row just to learn the
                // genre's size.
                Cursor count = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genre.getId()), null, null, null, null);
                genre.setNumOfSongs(count.getCount());
                genres.add(genre);
                count.close();
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        return genres;
    }

    /**
     * type "favorite" limits the result to playlists named exactly Favorites; any other value
     * returns all playlists sorted by name. Each row costs two extra queries, one for its image
     * and one to count its members.
     */
    public static List<Playlist> getPlayList(Context context, String type) {
        List<Playlist> playLists = new ArrayList<>();
        Playlist playlist = null;
        ContentResolver resolver = context.getContentResolver();
        String[] proj = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
        String sortOrder = MediaStore.Audio.Playlists.NAME + " ASC";
        String select = null;
        if (type.equals("favorite")) {
            select = MediaStore.Audio.Playlists.NAME + "=='Favorites'";
        }
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, proj, select, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            // Count the songs of each playlist
            while (!cursor.isAfterLast()) {
                playlist = new Playlist();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Playlists._ID));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME));
                playlist.setId(id);
                playlist.setUrlImage(getImageWithsSong(context, id));
                playlist.setName(name);
                Cursor count = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getId()), null, null, null, null);
                playlist.setNumOfSong(count.getCount());
                playLists.add(playlist);
                count.close();
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        return playLists;
    }

    /**
     * type "artist" filters by artist id and "audio" compares the _ID column with id; any other
     * value applies no filter and returns all albums sorted by name.
     */
    public static List<Album> getListAlbumWith(Context context, int id, String type) {
        Album album = null;
        ArrayList<Album> albums = new ArrayList<>();
        String select = null;
        if (type.equals("artist")) {
            select = MediaStore.Audio.Media.ARTIST_ID + "==" + id;
        } else if (type.equals("audio")) {
            select = MediaStore.Audio.Media._ID + "==" + id;
        }
        String order = MediaStore.Audio.Albums.ALBUM + " ASC";
        Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, select, null, order);
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                album = new Album();
                int albumId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
                String albumName = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
                String artistName = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
                int numberSongs = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
                int year = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.FIRST_YEAR));
                album.setId(albumId);
                if ("".equals(albumName)) {
                    albumName = "<Unknown>";
                }
                album.setAlbumName(albumName);
                if ("".equals(artistName)) {
                    artistName = "<Unknown>";
                }
                album.setArtistName(artistName);
                album.setNumbersongs(numberSongs);
                // Concatenating with "" produces the same string that toString gives for the URI.
                album.setAlbumImg(getAlbumartURI(albumId) + "");
                album.setYear(year);
                albums.add(album);
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) mCursor.close();
        return albums;
    }

    /**
     * type selects the query: "album" and "artist" filter the media table by the matching id,
     * "play list" reads the members of playlist id in play order, and "search" matches titles
     * containing searchKey. Any other type leaves the cursor null, so an empty list is returned.
     */
    public static List<Tracks> getListSongWiths(Context context, int id, String type, String searchKey) {
        Cursor mCursor = null;
        String selection = "";
        List<Tracks> listSongs = new ArrayList<>();
        switch (type) {
            case "album":
                selection = MediaStore.Audio.Media.ALBUM_ID + "==" + id;
                String sortBy = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";
                mCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, null, sortBy);
                break;
            case "artist":
                selection = MediaStore.Audio.Media.ARTIST_ID + "==" + id;
                sortBy = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";
                mCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, null, sortBy);
                break;
            case "play list":
                String sortOrder = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
                mCursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", id), null, null, null, sortOrder);
                break;
            case "search":
                // The search key is bound as an argument, not spliced into the SQL
                selection = MediaStore.Audio.Media.TITLE + " LIKE ?";
                // Wrapping the key in % makes the match a substring test, so the key "love"
                // matches both "Glove" and "love me".
                String[] selectionArgs = {"%" + searchKey + "%"};
                sortBy = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";
                mCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortBy);
                break;
        }
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                Tracks audio = new Tracks();
                int audioId = 0;
                // Playlist member rows keep the track id in AUDIO_ID, while the media-table
                // queries keep it in _ID.
                if (type.equals("play list")) {
                    audioId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID));
                } else {
                    audioId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                }
                String artist = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String data = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String name = getNameAudio(context, data, mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                String album = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                int albumId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                int artistId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                long dateAdd = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
                audio.setUriImage(getAlbumartURI(albumId).toString());
                audio.setDuration(duration);
                if ("".equals(artist)) {
                    artist = "<Unknown>";
                }
                audio.setArctis(artist);
                audio.setData(data);
                if ("".equals(name)) {
                    name = "<Unknown>";
                }
                audio.setTitle(name);
                audio.setId(audioId);
                if ("".equals(album)) {
                    album = "<Unknown>";
                }
                audio.setAlbum(album);
                audio.setIdAlbum(albumId);
                audio.setArtistId(artistId);
                audio.setDateAdd(dateAdd);
                // Uses the same mapping and the same 10,000 ms filter as getAllListSong, so both
                // lists skip the same short clips.
                if (duration > 10000) listSongs.add(audio);
            } while (mCursor.moveToNext());
        }
        if (mCursor != null) mCursor.close();
        return listSongs;
    }
}
