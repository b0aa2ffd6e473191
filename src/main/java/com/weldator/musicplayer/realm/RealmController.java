package com.weldator.musicplayer.realm;

import com.weldator.musicplayer.models.globallModel.Favorite;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.realmModel.FavoriteModel;
import com.weldator.musicplayer.models.realmModel.FavoriteRealmModel;
import com.weldator.musicplayer.models.realmModel.TrackModel;
import com.weldator.musicplayer.models.realmModel.TracksRealmModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.List;

public class RealmController {

    /**
     * the method get whole room has history audio played
     * @return Realm
     */
    public static Realm getSoundsRealm() {
        // Each call returns a Realm instance that the caller must close. A schema change deletes
        // the stored history instead of migrating it.
        return Realm.getInstance(new RealmConfiguration.Builder().modules(new TrackModel())
                .name("audio_history.realm").schemaVersion(0).deleteRealmIfMigrationNeeded()
                .build());
    }

    /**
     * the method get whole database list queue.
     * @return Realm
     */
    public static Realm getListQueueRealm() {
        // Uses the same TrackModel schema as the history, but in a separate file, so queue and
        // history never share rows.
        return Realm.getInstance(new RealmConfiguration.Builder().modules(new TrackModel())
                .name("audio_queue.realm").schemaVersion(0).deleteRealmIfMigrationNeeded()
                .build());
    }

    /**
     * the method get whole room has list audio favorite
     * @return Realm
     */
    public static Realm getListFavorite() {
        // A schema change wipes all stored favorites rather than migrating them.
        return Realm.getInstance(new RealmConfiguration.Builder().modules(new FavoriteModel())
                .name("list_favorite.realm").schemaVersion(0).deleteRealmIfMigrationNeeded()
                .build());
    }

    /**
     * the method insert or update a favorite
     * @param realm
     * @param favorite
     */
    public static void insertFavorite(Realm realm, Favorite favorite) {
        FavoriteRealmModel realmModel = new FavoriteRealmModel(favorite);
        // The realm must not already be inside a transaction, because Realm rejects a nested
        // beginTransaction.
        realm.beginTransaction();
        realm.insertOrUpdate(realmModel);
        realm.commitTransaction();
    }

    public static boolean checkIsFavorite(Realm realm, int id) {
        RealmResults<FavoriteRealmModel> results = realm.where(FavoriteRealmModel.class).equalTo
                ("id",id).findAll();
        // True when at least one stored favorite has this id.
        return results.size() > 0;
    }

    public static void deleteFavorite(Realm mRealmFavorite, int id) {
        mRealmFavorite.executeTransaction(realm -> {
            // Deletes only the first row with this id. An absent id deletes nothing and does not
            // throw.
            realm.where(FavoriteRealmModel.class).equalTo("id", id).findAll()
                    .deleteFirstFromRealm();
        });
    }

    /**
     * the method update audio history.
     * @param realm
     * @param audio
     */
    public static void insertAudioHistory(Realm realm, Tracks audio){
        // The caller's object is incremented too, before the copy, so its counter matches the
        // stored one (for example, 2 becomes 3).
        audio.setNumberUse(audio.getNumberUse() + 1);
        TracksRealmModel tracksRealm = new TracksRealmModel(audio);
        realm.beginTransaction();
        realm.insertOrUpdate(tracksRealm);
        realm.commitTransaction();
    }

    /**
     * the method delete an audio in database
     * @param realm
     * @param data
     */
    public static void deleteAudioHistory(Realm realm, TracksRealmModel data){
        realm.executeTransaction(realm1 ->
                realm1.where(TracksRealmModel.class).equalTo("data",data.getData()).findAll()
                        .deleteFirstFromRealm());
    }

    /**
     * the method update list audio in list queue
     * @param realm
     * @param audioList
     */
    public static void updateAllListQueue(Realm realm, List<Tracks> audioList) {
        // The old queue is cleared in its own transaction, then each track is written separately.
        // Every track's numberUse is also raised by one as a side effect.
        realm.executeTransaction(realm1 -> realm1.deleteAll());
        for (Tracks audio : audioList) {
            insertAudioHistory(realm,audio);
        }
    }
}
