/*
 * Start screen: it links and styles the phone and email text, warns when there is no network or
 * Play services, creates a LocationClient, and starts MainDataLoadTask. The button handlers either
 * open the station list, or use the last known location to choose between the nearest-office map
 * and the full office list. The client is set up in onCreate and driven from onResume and onPause,
 * so getNearestMVA depends on that lifecycle order having run.
 */
package com.SOLROTIA.waittimes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SOLROTIA.waittimes.tasks.MainDataLoadTask;
import com.SOLROTIA.waittimes.util.ConnectivityHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;

public class MainActivity extends Activity 
    implements com.google.android.gms.common.c, 
    com.google.android.gms.common.d{
	
	/**
	 * Set by onConnected and by getNearestMVA. It is only used here to decide which screen to
	 * open.
	 */
	Location location;
	private LocationClient locationClient;
	AlertDialog dialog;
	
	@Override
	public void onDisconnected() {
		Toast.makeText(this, "Disconnected", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onConnected(Bundle dataBundle) {
		Toast.makeText(this, "Connected", Toast.LENGTH_LONG).show();
		//Get the current location
		location =locationClient.getLastLocation();
		Log.d("LOC", "location" + location);
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Toast.makeText(this, "Connection Failed", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Takes a View so it can serve as a button click handler. It reads the location afresh on
	 * every tap instead of trusting the value saved in onConnected.
	 */
	public void getNearestMVA(View view) {
		// If the client throws IllegalStateException, that is handled the same as a null location,
		// so the user still reaches the full list.
		try {
			location = locationClient.getLastLocation();
		} catch (IllegalStateException e) {
			location = null;
		}
		if(location == null) {
			Toast.makeText(getBaseContext(), "Location Information is not available. \nPresenting ALL MVAs....", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(getBaseContext(), AllMVAsActivity.class);
			startActivity(intent);
		} else {
			// NearestMVAActivity fetches its own location. This check only picks the screen.
			Intent intent = new Intent(this, NearestMVAActivity.class);
			startActivity(intent);
		}
	}
	
	public void getVeipStations(View view) {
		Intent intent = new Intent(this, DisplayVeipStationsActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TextView phoneView = (TextView) findViewById(R.id.phone);
		TextView emailView = (TextView) findViewById(R.id.email);
		// Linkify turns the phone and email text into tappable links, and the white link colour is
		// set on both views first.
		phoneView.setLinkTextColor(getResources().getColorStateList(R.color.white));
		emailView.setLinkTextColor(getResources().getColorStateList(R.color.white));
		Linkify.addLinks(phoneView, Linkify.ALL);
		Linkify.addLinks(emailView, Linkify.ALL);
		
		Typeface myFont =  Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		phoneView.setTypeface(myFont);
		emailView.setTypeface(myFont);
		
		// The dialog only informs the user. onCreate carries on and still creates the client and
		// starts the load task.
		if(!ConnectivityHelper.isNetworkAvailable(this)) {
			dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.mvatitle)
							.setMessage(R.string.mvamessage)
							.setPositiveButton(R.string.okmessage, new MainDialogClickListener(this))
							.create();
			dialog.show();
		}
		
		// A nonzero result means the check did not return success. The screen only warns and keeps
		// going.
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != 0) {
			Toast.makeText(this, "Google Play Service is not available", Toast.LENGTH_LONG).show();
			location = null;
		}
		// The activity passes itself three times: as the context and as both callback listeners
		// used by onConnected, onDisconnected and onConnectionFailed.
		locationClient = new LocationClient(this, this, this);
		
		new MainDataLoadTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		locationClient.c();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		locationClient.b();
	}

}
