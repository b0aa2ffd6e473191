package com.weldator.musicplayer.models.observerModel;

/**
 * Sent by the player service after each action; the type is the action string
 * (ServiceConstant.ACITON_PLAY, ACITON_NEXT, ...).
 */
public class ObsNotifiAll extends ObserverAction {
    private String type;

    public ObsNotifiAll(String action) {
        this.type = action;
    }

    public String getType() {
        return type;
    }
}
