package com.weldator.musicplayer.models.globallModel;

/**
 * Mutable holder pairing a folder path with an image location string. The constructor sets both,
 * and the setters can replace either one.
 */
public class Folder {
    private String path;
    private String urlImage;

    public Folder(String path, String urlImage) {
        this.path = path;
        this.urlImage = urlImage;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
