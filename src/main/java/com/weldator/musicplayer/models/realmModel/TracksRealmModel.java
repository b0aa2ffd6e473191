/*
 * Realm-stored snapshot of a Tracks object, keyed by its integer id. The copy constructor reads
 * each Tracks getter into the field of the same name, and the accessors only read and write those
 * fields. Realm uses the empty constructor to build instances when loading.
 */
package com.weldator.musicplayer.models.realmModel;

import com.weldator.musicplayer.models.globallModel.Tracks;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TracksRealmModel extends RealmObject {

    /**
     * Primary key, so each stored track needs a distinct id, and a repeated id refers to the same
     * stored row.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String data;
    /**
     * Stored as float, which cannot hold every whole number above 16,777,216 exactly; for example,
     * a size of 16,777,217 would be saved as 16,777,216.
     */
    private float size;
    private float duration;
    private String arctis;
    private String album;
    private int idAlbum;
    private String uriImage;
    private int artistId;
    private long dateAdd;
    private String timeUpdate;
    private int numberUse;


    public TracksRealmModel() {
    }

    /**
     * other must be non-null, since all thirteen fields are read from it.
     */
    public TracksRealmModel(Tracks other) {
        this.id = other.getId();
        this.title = other.getTitle();
        this.data = other.getData();
        this.size = other.getSize();
        this.duration = other.getDuration();
        this.arctis = other.getArctis();
        this.album = other.getAlbum();
        this.idAlbum = other.getIdAlbum();
        this.uriImage = other.getUriImage();
        this.artistId = other.getArtistId();
        this.dateAdd = other.getDateAdd();
        this.timeUpdate = other.getTimeUpdate();
        this.numberUse = other.getNumberUse();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns the float as stored, so large values may already be rounded.
     */
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getArctis() {
        return arctis;
    }

    public void setArctis(String arctis) {
        this.arctis = arctis;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(int idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getUriImage() {
        return uriImage;
    }

    public void setUriImage(String uriImage) {
        this.uriImage = uriImage;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public long getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }

    public String getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(String timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public int getNumberUse() {
        return numberUse;
    }

    public void setNumberUse(int numberUse) {
        this.numberUse = numberUse;
    }
}
