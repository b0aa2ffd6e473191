/*
 * Realm-stored copy of a Favorite, keyed by integer id. The copy constructor reads the five
 * Favorite getters into fields of the same names, and the accessors only read and write those
 * fields. Realm uses the empty constructor to create instances itself.
 */
package com.weldator.musicplayer.models.realmModel;

import com.weldator.musicplayer.models.globallModel.Favorite;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FavoriteRealmModel extends RealmObject {
    /**
     * Primary key, so each stored favorite needs a distinct id.
     */
    @PrimaryKey
    private int id;
    /**
     * type
     * @see Favorite
     */
    private String type;
    /**
     * tên hiển thị
     */
    private String name;
    /**
     * mô tả chi tiết
     */
    private String description;

    /**
     * ảnh hiển thị
     */
    private String urlImage;

    public FavoriteRealmModel() {
    }

    public FavoriteRealmModel(Favorite other) {
        this.id = other.getId();
        this.type = other.getType();
        this.name = other.getName();
        this.description = other.getDescription();
        this.urlImage = other.getUrlImage();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
