// Stand-in for the in-app billing library (com.android.iap.libs), which is not served: nothing is
// bought here, so the user stays unpaid and nothing is unlocked.
package com.android.iap.libs;

import android.app.Activity;

public class PurchaseUtils {

    /** No billing service to connect to: the purchase state stays unpaid. */
    public static void init(Activity activity) {
    }
}
