package com.SOLROTIA.waittimes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens WaitTimesActivity for the tapped office. The extra keys must match the ones
 * WaitTimesActivity reads.
 */
class AllMVAsItemClickListener implements AdapterView.OnItemClickListener 
{
	final AllMVAsActivity allMVAsActivity;
	
	AllMVAsItemClickListener(AllMVAsActivity allMvasActivity)
	{
		this.allMVAsActivity = allMvasActivity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		//create intent to take user to the details of the mva screen, with the
		//extra info about the mva in the list that was clicked
        Intent intent = new Intent(allMVAsActivity.getBaseContext(), WaitTimesActivity.class);
        // The position indexes mvas directly. This works because mvaNames, which the list shows,
        // is built from mvas in the same order.
        MvaInfo mvaInfo = (MvaInfo) allMVAsActivity.mvas.get(position);
        
        intent.putExtra("EXTRA_COUNTY_NAME", mvaInfo.name);
		intent.putExtra("EXTRA_ADDRESS1", mvaInfo.address1);
		intent.putExtra("EXTRA_ADDRESS2", mvaInfo.address2);
		intent.putExtra("EXTRA_ADDRESS3", mvaInfo.address3);
	
		intent.putExtra("EXTRA_LATITUDE", mvaInfo.latitude);
		intent.putExtra("EXTRA_LONGITUDE", mvaInfo.longitude);
		intent.putExtra("EXTRA_SHORT_NAME", mvaInfo.shortName);
        
        allMVAsActivity.startActivity(intent);
		
	}
}
