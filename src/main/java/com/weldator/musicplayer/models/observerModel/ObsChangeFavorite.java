package com.weldator.musicplayer.models.observerModel;

/**
 * Observer khi change favorite
 *
 */

public class ObsChangeFavorite extends ObserverAction {
}
