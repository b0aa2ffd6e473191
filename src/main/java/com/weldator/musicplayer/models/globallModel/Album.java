/*
 * Holds the fields of one album for the album screens. The id is a field inherited from BaseObject
 * and is reached only through getId and setId.
 */
package com.weldator.musicplayer.models.globallModel;

/**
 * An album row of MediaStore. Travels as a Serializable extra to the album screen.
 */
public class Album extends BaseObject {
    /**
     * The String fields start null and the ints 0 until their setters run; nothing here fills in
     * defaults.
     */
    private String albumName;
    private String artistName;
    private int numbersongs;
    private String albumImg;
    private int year;

    /**
     * Album declares no id of its own, so these accessors read and write the inherited one.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getNumbersongs() {
        return numbersongs;
    }

    public void setNumbersongs(int numbersongs) {
        this.numbersongs = numbersongs;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
