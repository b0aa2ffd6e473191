/*
 * Shared string and int constants for the music player: string keys for list kinds (audio,
 * playlist, album, artist, folder, favorite, history, search), for sort options and for
 * detail-screen actions, plus fixed negative ids for special lists. The class holds only static
 * final fields, so every value is a compile-time constant that callers compare against or pass as
 * a tag.
 */
package com.weldator.musicplayer.utils;

public class GloballConstance {
    public static final String GET_ALL = "get all";
    public static final String AUDIO = "audio";
    public static final String PLAY_LIST = "play list";
    public static final String AlBUM = "album";
    public static final String ARTIST = "artist";
    public static final String FOLDER = "folder";


    public static final String FAVORITE = "favorite";
    /**
     * The four special list ids are distinct negative numbers spaced by 1111, so an equality test
     * or switch on an id can tell each one apart.
     */
    public static final int ID_LIST_FOLDER = -4444;
    public static final int ID_TOP_SONGS = -3333;
    public static final int ID_LIST_HISTORY = -2222;
    public static final int ID_LIST_LAST_ADDED = -1111;

    public static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;

    public static final String HISTORY = "history";


    public static final String SORT_NAME = "sort name";
    public static final String SORT_DATE_ADD = "sort date add";
    public static final String SORT_DURATION = "sort duration";
    public static final String SORT_ALBUM = "sort album";
    public static final String SORT_ARTIST = "sort artist";
    public static final String SORT_COUNT_AUDIO = "sort count audio";
    public static final String SORT_ASC = "sort asc";
    public static final String SORT_COUNT_ALBUM = "sort count album";

    public static final String LIST_ADDED = "list added";

    public static final String SEARCH = "search";

    public static final String OPEN_ALBUM_DETAIL = "open genre and album detail";
    public static final String OPEN_ARTIST_DETAIL = "open artist detail";
    public static final String OPEN_PLAYLIST_DETAIL = "open playlist detail";
    public static final String TRANSITION = "transitionImg";
}
