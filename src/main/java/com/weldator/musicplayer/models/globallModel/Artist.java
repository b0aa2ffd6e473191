package com.weldator.musicplayer.models.globallModel;

/**
 * An artist row of MediaStore. Travels as a Serializable extra to the artist screen.
 */
public class Artist extends BaseObject {
    private String name;
    private int numberAlbum;
    private int numberSong;
    /**
     * Art of the artist's first album, "" when none.
     */
    private String artistImg;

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

    public int getNumberAlbum() {
        return numberAlbum;
    }

    public void setNumberAlbum(int numberAlbum) {
        this.numberAlbum = numberAlbum;
    }

    public int getNumberSong() {
        return numberSong;
    }

    public void setNumberSong(int numberSong) {
        this.numberSong = numberSong;
    }

    public String getArtistImg() {
        return artistImg;
    }

    public void setArtistImg(String artistImg) {
        this.artistImg = artistImg;
    }
}
