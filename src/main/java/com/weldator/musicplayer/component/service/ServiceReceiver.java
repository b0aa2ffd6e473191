/*
 * Turns media button key events into this app's next, previous and play broadcasts, which the
 * service's broadcastReceiver handles once a notification has registered it; other key codes are
 * ignored.
 */
package com.weldator.musicplayer.component.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class ServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only key-down is handled, so a press and its release fire one action rather than
            // two.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    ServiceConstant.broadcastIntent(context, ServiceConstant.ACITON_NEXT, "");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    ServiceConstant.broadcastIntent(context, ServiceConstant.ACITON_PREVIOUS, "");
                    break;
                // Play/pause sends the play action, which the service toggles according to
                // isPlaying.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    ServiceConstant.broadcastIntent(context, ServiceConstant.ACITON_PLAY, "");
                }
                break;
            }
        }
    }
}
