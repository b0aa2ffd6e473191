// Stand-in for the app theme helper's TintHelper (com.kabouzeid.appthemehelper.util), which is not
// served: tints the image of an ImageView, the only use the app makes of it.
package com.kabouzeid.appthemehelper.util;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

public class TintHelper {

    /** Tints an ImageView's image (kept for later drawables); the background is not tinted. */
    public static void setTintAuto(View view, int color, boolean background) {
        if (!background && view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
