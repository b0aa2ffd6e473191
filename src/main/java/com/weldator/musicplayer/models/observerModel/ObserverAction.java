package com.weldator.musicplayer.models.observerModel;

/**
 * Lựa chọn 1 vài hành động cho Obs thực hiện
 */

public class ObserverAction {
}
