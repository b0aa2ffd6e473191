/*
 * Empty marker action; handlers distinguish it by class alone.
 */
package com.weldator.musicplayer.models.observerModel;

public class ObsDeleteTracks extends ObserverAction {
}
