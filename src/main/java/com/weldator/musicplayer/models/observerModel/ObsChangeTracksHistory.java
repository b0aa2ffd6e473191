/*
 * Stateless marker action, identified only by its class type.
 */
package com.weldator.musicplayer.models.observerModel;

public class ObsChangeTracksHistory extends ObserverAction {
}
