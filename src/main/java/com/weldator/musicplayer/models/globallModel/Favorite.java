package com.weldator.musicplayer.models.globallModel;

/**
 * A card of the Favorites tab. type is "album", "artist", "play list" or "folder"; id is the id of
 * that album, artist, playlist or folder list.
 */
public class Favorite {
    private int id;
    private String type;
    private String name;
    private String description;
    private String urlImage;

    public Favorite(int id, String type, String name, String description, String urlImage) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.urlImage = urlImage;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlImage() {
        return urlImage;
    }
}
