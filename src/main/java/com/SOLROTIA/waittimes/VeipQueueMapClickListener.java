/*
 * Opens a map app at the activity's coordinates when the view with id 1 is clicked; clicks on
 * other ids do nothing.
 */
package com.SOLROTIA.waittimes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

class VeipQueueMapClickListener implements View.OnClickListener {

	final VeipQueueActivity activity;
	
	VeipQueueMapClickListener(VeipQueueActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view) {
		
		VeipQueueActivity ctx =  (VeipQueueActivity) view.getContext();
        switch (view.getId()) {
           

        case 1: 
            float lat = Float.parseFloat(ctx.latitude);
            float lon = Float.parseFloat(ctx.longitude);

            // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals, so
            // 39.5 and -76.25 become geo:39.500000,-76.250000.
            String uri = String.format(Locale.ENGLISH, "geo:%f,%f", lat, lon);
            Intent intent = new Intent(Intent.ACTION_VIEW, 
                                       Uri.parse(uri));
            activity.startActivity(intent);
            break;
       
        }
    }
	
	

}
