/*
 * Opens the wait-times screen for a tapped row of the nearest-offices list. The row position picks
 * one of the activity's three nearest offices, and that office's name, addresses, coordinates and
 * short name travel as intent extras.
 */
package com.SOLROTIA.waittimes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NearestMvaItemClickListener implements AdapterView.OnItemClickListener
{
	final NearestMVAActivity activity;
	
	NearestMvaItemClickListener(NearestMVAActivity activity)
	{
		this.activity = activity;
	}
	
	//Goes to the details screen of the mva clicked
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Intent intent = new Intent(activity.getBaseContext(), WaitTimesActivity.class);
       
        OfficeInfo office;
        
        // Any position other than 0 or 1, for example 2 or 7, falls through to nearestOffice3.
        if(position == 0)
        	office = activity.nearestOffice1;
        else if(position == 1)
        	office = activity.nearestOffice2;
        else
        	office = activity.nearestOffice3;
        
        // WaitTimesActivity.onCreate reads these same seven keys.
        intent.putExtra("EXTRA_COUNTY_NAME", office.countyName);
		intent.putExtra("EXTRA_ADDRESS1",office.address1);
		intent.putExtra("EXTRA_ADDRESS2", office.address2);
		intent.putExtra("EXTRA_ADDRESS3", office.address3);
	
		intent.putExtra("EXTRA_LATITUDE", office.latitude);
		intent.putExtra("EXTRA_LONGITUDE", office.longitude);
		intent.putExtra("EXTRA_SHORT_NAME", office.shortName);
        
        activity.startActivity(intent);
	}
}
