// Stand-in for Google Play services, which cannot be had here: only what the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
}
