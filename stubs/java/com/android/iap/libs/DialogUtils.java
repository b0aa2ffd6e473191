// Stand-in for the in-app billing library's dialogs (com.android.iap.libs), which are not served:
// there is no purchase offer to show, and nothing is unlocked.
package com.android.iap.libs;

import android.app.Activity;

public class DialogUtils {

    /** Shows nothing: no billing, so no offer. */
    public static void showDialog(Activity activity) {
    }
}
