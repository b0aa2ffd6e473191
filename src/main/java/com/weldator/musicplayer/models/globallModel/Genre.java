/*
 * Holds a genre's id, name and song count; here only id has a getter, while name and numOfSongs
 * have setters only.
 */
package com.weldator.musicplayer.models.globallModel;

/**
 * A genre of MediaStore with its song count.
 */
public class Genre {
    private int id;
    private String name;
    private int numOfSongs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }
}
