// Stand-in for Google Play services, which cannot be had here: only what the app calls.
package com.google.android.gms.maps.model;

public final class Marker {
    private boolean infoWindowShown;

    /** Shows the info window. */
    public void a() {
        // Only a flag, nothing is drawn, unlike Google Maps.
        infoWindowShown = true;
    }

    /** Whether the info window is shown. */
    public boolean b() {
        return infoWindowShown;
    }
}
