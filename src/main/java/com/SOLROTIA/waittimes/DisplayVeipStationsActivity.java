/*
 * Lists stations from stationNames, filled through a VeipStationsLoadTask that gets the activity,
 * and routes row taps to VeipStationItemClickListener. The options menu adds Up navigation and a
 * service-hours toast. The toast is kept in a field so onStop can cancel it when the screen leaves
 * view.
 */
package com.SOLROTIA.waittimes;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class DisplayVeipStationsActivity extends Activity {
	ListView listView;
	ArrayAdapter adapter;
	ArrayList<OfficeInfo>  stations = new ArrayList<OfficeInfo>();
	/**
	 * Backs the adapter directly, so the rows always reflect this list's contents as of the last
	 * adapter notification.
	 */
	ArrayList stationNames = new ArrayList();
    /**
     * Stays null until the hours menu item is first chosen, which is why onStop checks for null.
     */
    private Toast toast;
	
	private void enableHomeUp() {
		ActionBar ab  = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_veip_stations);
		enableHomeUp();
		new VeipStationsLoadTask(this, this).execute(new Void[0]);
		listView = (ListView) findViewById(R.id.veiplist);
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, stationNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener( new VeipStationItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.display_veip_stations, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        onBackPressed();
	        break;
	    // Inflates the custom toast layout, puts the fixed hours text into its TextView, and shows
	    // it centred vertically for the long duration.
	    case R.id.workhours:
	    	LayoutInflater inflater = getLayoutInflater();

	    	View layout = inflater.inflate(R.layout.toast_layout,
	                                   (ViewGroup) findViewById(R.id.toast_layout_root));

	    	TextView text = (TextView) layout.findViewById(R.id.text);
	    	text.setText("Service Hours \nMonday, Thursday & Friday\n8.30 am - 5.00 pm \n\nTuesday & Wednesday\n7.00 am - 7.00 pm\n\n Saturday\n 7.00 am - 1.00 pm");

	    	toast = new Toast(getApplicationContext());
	    	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	    	toast.setDuration(Toast.LENGTH_LONG);
	    	toast.setView(layout);
	    	toast.show();
	    	break;
	      
	    default:
	    	
	    	break;
	    }
	    
	    // Every item, unknown ones included, is reported as handled, so the superclass never
	    // receives menu events from this screen.
	    return true;

	}
	
	@Override
	protected void onStop() {
		// Cancelling here keeps a long toast from lingering over whatever screen comes next.
		if (toast!=null) {
			toast.cancel();
		}
		super.onStop();
	}

}
