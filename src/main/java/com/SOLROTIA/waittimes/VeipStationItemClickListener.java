package com.SOLROTIA.waittimes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens VeipQueueActivity for the tapped station.
 */
class VeipStationItemClickListener implements AdapterView.OnItemClickListener
{
	final DisplayVeipStationsActivity activity;
	
	VeipStationItemClickListener(DisplayVeipStationsActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		//create intent to take user to the details of the station screen, with the
		//extra info about the station in the list that was clicked
        Intent intent = new Intent(activity.getBaseContext(), VeipQueueActivity.class);
        // The position must match the stations order, which stationNames follows.
        VeipStation s = (VeipStation) this.activity.stations.get(position);
        
        intent.putExtra("EXTRA_COUNTY_NAME", s.countyName);
        // The county number travels as a string, so the receiving screen gets text, not an int.
        intent.putExtra("EXTRA_COUNTY_NUMBER", Integer.toString(s.countyNumber));
		intent.putExtra("EXTRA_ADDRESS1", s.address1);
		intent.putExtra("EXTRA_ADDRESS2", s.address2);
		intent.putExtra("EXTRA_ADDRESS3", s.address3);
	
		intent.putExtra("EXTRA_LATITUDE", s.latitude);
		intent.putExtra("EXTRA_LONGITUDE", s.longitude);
        
        activity.startActivity(intent);
		
	}
}
