/*
 * Marker action with no state; receivers tell it apart by class.
 */
package com.weldator.musicplayer.models.observerModel;

public class ObsChangePlaylist extends ObserverAction {
}
