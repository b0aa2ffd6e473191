package com.weldator.musicplayer.models.globallModel;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A playlist of MediaStore, or one of the built-in lists with a negative id (-1111 last added,
 * -2222 history, -3333 top songs, -4444 a folder whose path is the name).
 */
public class Playlist extends BaseObject {
    private String name;
    private int numOfSong;
    private String urlImage;

    public Playlist() {
    }

    public Playlist(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumOfSong() {
        return numOfSong;
    }

    public void setNumOfSong(int numOfSong) {
        this.numOfSong = numOfSong;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    /**
     * A plain playlist adds nothing; subclasses put their song count in front.
     */
    @NonNull
    public String getInfoString(@NonNull Context context) {
        return "";
    }
}
