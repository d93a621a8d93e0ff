/*
 * Opens a map app at the coordinates held as text by the WaitTimesActivity that owns the clicked
 * view, and reacts only to a view whose id is 1.
 */
package com.SOLROTIA.waittimes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

/**
 * OnClickListener for a button launching a map at the activity's coordinates.
 */
class MapLaunchListener implements View.OnClickListener {
    final WaitTimesActivity activity;

    MapLaunchListener(WaitTimesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaitTimesActivity context = (WaitTimesActivity) v.getContext();
        switch (v.getId()) {
        case 1:
            // Both strings are parsed as floats and formatted in the English locale so the decimal
            // separator is a dot. For example, "1.5" and "2.25" give geo:1.500000,2.250000, while
            // non-numeric text throws NumberFormatException.
            String url = String.format(Locale.ENGLISH, "geo:%f,%f", Float.parseFloat(context.latitude), Float.parseFloat(context.longitude));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            break;

        }

    }

}
