/*
 * Realm module whose schema holds only the FavoriteRealmModel class.
 */
package com.weldator.musicplayer.models.realmModel;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {FavoriteRealmModel.class})
public class FavoriteModel {
}
