// Stand-in for Google Play services, which cannot be had here: only what the app calls.
// The last location is the device's, as Android's LocationManager holds it.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;

public class LocationClient {
    private final Context context;
    private final c callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private final Runnable onConnect = new Runnable() {
        @Override
        public void run() {
            connected = true;
            callbacks.onConnected(null);
        }
    };

    /**
     * The failed listener is dropped, so onConnectionFailed never fires here, whereas Play
     * services calls it when a connect fails.
     */
    public LocationClient(Context context, c callbacks, d failedListener) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** Connects; onConnected follows on the main thread. */
    public void b() {
        handler.post(onConnect);
    }

    /** Disconnects. */
    public void c() {
        handler.removeCallbacks(onConnect);
        connected = false;
    }

    /** The newest last known location of any provider, or null when there is none. */
    public Location getLastLocation() {
        if (!connected) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
