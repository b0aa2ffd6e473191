// Stand-in for the native ad view of the ad service, which is not served: an empty view that
// shows no ad and takes no room.
package com.weldator.musicplayer.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeGoogleAds extends FrameLayout {

    public NativeGoogleAds(Context context) {
        super(context);
    }
}
