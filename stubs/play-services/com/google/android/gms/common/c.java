// Stand-in for Google Play services, which cannot be had here: only what the app calls.
package com.google.android.gms.common;

import android.os.Bundle;

/** The connection callbacks. */
public interface c {
    void onConnected(Bundle connectionHint);

    void onDisconnected();
}
