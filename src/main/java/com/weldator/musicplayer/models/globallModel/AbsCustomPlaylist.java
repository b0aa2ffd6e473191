/*
 * Base for playlists whose songs come from subclasses through getSongs. The info string puts a
 * song count before the parent's info text.
 */
package com.weldator.musicplayer.models.globallModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.weldator.musicplayer.utils.MusicUtils;

import java.util.ArrayList;

public abstract class AbsCustomPlaylist extends Playlist {
    public AbsCustomPlaylist(int id, String name) {
        super(id, name);
    }

    public AbsCustomPlaylist() {
    }

    @NonNull
    @Override
    public String getInfoString(@NonNull Context context) {
        // The full song list is loaded just to count it.
        String songCount = MusicUtils.getSongCountString(context, getSongs(context).size());
        return MusicUtils.buildInfoString(songCount, super.getInfoString(context));
    }

    @NonNull
    public abstract ArrayList<Tracks> getSongs(Context context);
}
