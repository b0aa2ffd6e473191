/*
 * Marker action carrying no data; its class alone identifies it.
 */
package com.weldator.musicplayer.models.observerModel;

public class ObsCreatedService extends ObserverAction {


}
