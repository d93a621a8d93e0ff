// Stand-in for Google Play services, which cannot be had here: only what the app calls.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /** 0 means available; the stand-in has nothing that could be missing. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
