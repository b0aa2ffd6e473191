/*
 * Holds the action strings shared by the service, its notification buttons and ServiceReceiver,
 * plus a helper that sends them as broadcasts.
 */
package com.weldator.musicplayer.component.service;

import android.content.Context;
import android.content.Intent;

public class ServiceConstant {
    /**
     * Uses key as both the action and the extra name, so receivers match on the action and can
     * read value under the same key.
     */
    public static void broadcastIntent(Context context, String key, String value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setAction(key);
        context.sendBroadcast(intent);
    }

    public static final String ACTION_QUIT = "action quit";

    public static final String ACITON_NEXT = "com.weldator.musicplayer.component.service.action.next";
    public static final String ACITON_PREVIOUS = "com.weldator.musicplayer.component.service.action.previous";
    public static final String ACITON_PLAY = "com.weldator.musicplayer.component.service.action.play";
    public static final String ACITON_CLICK_NOTIFI = "com.weldator.musicplayer.servicen.click.notification";
}
