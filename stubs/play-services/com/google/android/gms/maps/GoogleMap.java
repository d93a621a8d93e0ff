// Stand-in for Google Play services, which cannot be had here: only what the app calls.
// The camera shows as the first line of the map area, each marker as a line in its hue; a tap on
// a marker's line is a tap on its info window.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout view;
    private final TextView camera;
    private OnInfoWindowClickListener infoWindowClickListener;
    private boolean myLocationEnabled;

    GoogleMap(LinearLayout view) {
        this.view = view;
        camera = new TextView(view.getContext());
        view.addView(camera);
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        camera.setText("Camera " + update.target.latitude + ", " + update.target.longitude + " zoom " + update.zoom);
    }

    /** Turns the my-location layer on or off. */
    public void a(boolean enabled) {
        // Only stored: nothing draws a location layer, whereas Google Maps shows the device
        // position when this is on.
        myLocationEnabled = enabled;
    }

    /** Removes every marker; the camera stays. */
    public void clear() {
        view.removeViews(1, view.getChildCount() - 1);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        // The marker keeps no position or title, and the options' position is never drawn, unlike
        // Google Maps, which places each marker at its position.
        final Marker marker = new Marker();
        TextView line = new TextView(view.getContext());
        line.setText(options.getTitle());
        line.setTextColor(Color.HSVToColor(new float[] {options.getIcon().hue, 1f, 0.7f}));
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        view.addView(line);
        return marker;
    }
}
