/*
 * A track entry that also records the playlist holding it and its entry id within that playlist.
 * The constructor fills the inherited track fields through setters and fixes the two playlist ids
 * as final. Equality and hashing extend the parent's with these two ids, so the same track held by
 * two playlists, or as two entries of one, compares unequal.
 */
package com.weldator.musicplayer.models.globallModel;

public class PlaylistSong extends Tracks {
    public final int playlistId;
    public final int idInPlayList;

    /**
     * Sentinel entry with -1 ids and empty strings, for places needing an entry when there is
     * none.
     */
    public static final PlaylistSong EMPTY_PLAYLIST_SONG = new PlaylistSong(-1, "", -1,
            -1, -1, "",
            -1, -1, "", -1,
            "", -1, -1
    );

    public PlaylistSong(int id, String title,
                        int idAlbum, int artistId, long dateAdd,
                        String arctis,
                        int numberUse, int duration, String
                                data, int size, String album,
                        int playlistId, int idInPlayList) {
        setId(id);
        setTitle(title);
        setIdAlbum(idAlbum);
        setArtistId(artistId);
        setDateAdd(dateAdd);
        setArctis(arctis);
        setNumberUse(numberUse);
        setDuration(duration);
        setData(data);
        setSize(size);
        setAlbum(album);
        this.playlistId = playlistId;
        this.idInPlayList = idInPlayList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PlaylistSong that = (PlaylistSong) o;

        if (playlistId != that.playlistId) return false;
        return idInPlayList == that.idInPlayList;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + playlistId;
        result = 31 * result + idInPlayList;
        return result;
    }
}
