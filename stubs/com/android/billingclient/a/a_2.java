/*
 * Stand-in for the Play billing client's log helper, under the short name that SignatureVerifier
 * calls: b logs a warning.
 */
package com.android.billingclient.a;

import android.util.Log;

public final class a_2 {
    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}
