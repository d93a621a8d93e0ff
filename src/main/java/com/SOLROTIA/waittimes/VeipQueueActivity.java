/*
 * Shows one station's county name and address lines taken from the launching intent's extras. It
 * builds a queue URL from the county number and runs QueueImageTask on it, and runs the task again
 * from the refresh menu item. A map image click goes to VeipQueueMapClickListener, which receives
 * the activity and so can reach the latitude and longitude kept in fields.
 */
package com.SOLROTIA.waittimes;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class VeipQueueActivity extends Activity {
	ImageView queueImage;
	ProgressDialog progressDialog;
	Toast toast;
	/**
	 * Unlike the other extras, the coordinates are kept in fields, so they outlive onCreate and
	 * other objects holding the activity can read them.
	 */
	String latitude = "";
	String longitude = "";
	String queueUrl = "";	
	
	private void enableHomeUp() {
		ActionBar ab  = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veip_queue);
		enableHomeUp();
		
		// The progress dialog is created here but not shown in this class. It stays available to
		// objects given the activity.
		progressDialog = new ProgressDialog(this);
		
		TextView countyNameView = (TextView) findViewById(R.id.countyname);
		TextView address1View = (TextView) findViewById(R.id.address1);
		TextView address2View = (TextView) findViewById(R.id.address2);
		TextView address3View = (TextView) findViewById(R.id.address3);
		ImageView mapImage = (ImageView) findViewById(R.id.mapimage);
		mapImage.setId(1);
		mapImage.setOnClickListener(new VeipQueueMapClickListener(this));
		
		String countyName = "";
		String countyNumber = "";
		String address1 = "";
		String address2 = "";
		String address3 = "";
		
		// With no extras, the text views keep their layout contents and every value keeps its
		// initial value.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			countyName = extras.getString("EXTRA_COUNTY_NAME");
			countyNumber = extras.getString("EXTRA_COUNTY_NUMBER");
			address1 = extras.getString("EXTRA_ADDRESS1");
			address2 = extras.getString("EXTRA_ADDRESS2");
			address3 = extras.getString("EXTRA_ADDRESS3");
			latitude = extras.getString("EXTRA_LATITUDE");
			longitude = extras.getString("EXTRA_LONGITUDE");
			countyNameView.setText(countyName);
			address1View.setText(address1);
			address2View.setText(address2);
			address3View.setText(address3);
			
			
		}
		// A bundled drawable is set on the queue image before the task is started.
		queueImage = (ImageView) findViewById(R.id.queueimageview);
		queueImage.setImageResource(R.drawable.wt);
		// The county number from the extras becomes the value of the s query parameter, and
		// refresh reuses this same URL.
		queueUrl =  "http://queue.example/cam/queue.php?s=" + countyNumber;
		
		new QueueImageTask(this).execute(queueUrl);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.veip_queue, menu);
		return true;
	} 
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        onBackPressed();
	        break;
	    case R.id.action_refresh:
	    	// Each refresh starts a new task instance on the same URL. This case then falls into
	    	// default, which only breaks.
	    	new QueueImageTask(this).execute(queueUrl);
	          
	    default:
	    	
	    	break;
	    }
	    
	    return true;

	}
	
	@Override
	protected void onStop() {
		// toast is only ever non-null if something outside this class assigns it, so the check
		// keeps onStop from failing.
		if (toast!=null) {
			toast.cancel();			
		}		
		super.onStop();
	}

	
}
