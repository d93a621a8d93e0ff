/*
 * Shows a map and a three-row list of the offices nearest the device. When the location client
 * reports a connection, onConnected reads the last location, clears old data, centres the map and
 * starts NearestMvaLoadTask. updateNearestOffices then ranks the entries in offices by distance,
 * fills the list labels and places one marker for the device and one for each of the three nearest
 * offices. A tap on an office marker's info window opens WaitTimesActivity with that office's
 * details.
 */
package com.SOLROTIA.waittimes;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class NearestMVAActivity extends Activity
						implements com.google.android.gms.common.c, 
									com.google.android.gms.common.d, 
									GoogleMap.OnInfoWindowClickListener {
	ListView listView;
	ArrayAdapter adapter;
	ArrayList labels = new ArrayList();
	private Location lastLocation;
	private GoogleMap map;
	private LocationClient locationClient;
	private ArrayList officeBuffer = new ArrayList();
	ArrayList<OfficeInfo>  offices = new ArrayList<OfficeInfo>();
	private ArrayList officeCache  = new ArrayList();
	/**
	 * Scratch buffer reused for every Location.distanceBetween call. Only index 0, the distance in
	 * metres, is read.
	 */
	private float[] distanceResult = new float[1];
	private double[] distances;
	private double latitude;
	private double longitude;
	private LatLng nearestOffice1LatLng;
	private LatLng nearestOffice2LatLng;
	private LatLng nearestOffice3LatLng;
	OfficeInfo nearestOffice1;
	OfficeInfo nearestOffice2;
	OfficeInfo nearestOffice3;
	
	/**
	 * Index 0 holds the device's own marker and indexes 1 to 3 hold the nearest offices in rank
	 * order. onInfoWindowClick depends on that layout.
	 */
	private Marker markers[] = new Marker[4];
	
	private void centerMapOnLocation() {
		// Stores the coordinates that updateNearestOffices later uses for the My Location marker.
		// The camera is set at zoom level 8 around the same point.
		latitude = lastLocation.getLatitude();
		longitude = lastLocation.getLongitude();
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), 
								  lastLocation.getLongitude()), 8);
		
		map.a(update);

	}
	
	private void enableHomeUp() {
		ActionBar ab  = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public void onDisconnected() {
		Toast.makeText(this, "Disconnected", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onConnected(Bundle dataBundle) {
		Toast.makeText(this, "Connected", Toast.LENGTH_LONG).show();
		lastLocation =locationClient.getLastLocation();
		if(lastLocation != null) {
			// A reconnect after onStart loads the offices and markers anew.
			offices.clear();
			map.clear();
			new NearestMvaLoadTask(this, this).execute(new Void[0]);
			centerMapOnLocation();
		} else {
			Toast.makeText(getBaseContext(), "Location Information is not available. \nPlease Check Settings.", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Toast.makeText(this, "Connection Failed", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Matches the marker against markers 1 to 3 to find its office. The device's own marker
	 * matches none of them, so found stays false and nothing happens.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		OfficeInfo officeInfo = null;
		boolean found = true;
		if(marker.equals(markers[1])) {
			officeInfo = nearestOffice1;
		} else if(marker.equals(markers[2])) {
			officeInfo = nearestOffice2;
		} else if(marker.equals(markers[3])) {
			officeInfo = nearestOffice3;
		} else {
			found = false;
		}
		if(found) {
			if(marker.b()) {
				Intent intent = new Intent(getBaseContext(), WaitTimesActivity.class);
					
				// Coordinates are passed as the String fields stored on OfficeInfo.
				intent.putExtra("EXTRA_COUNTY_NAME", officeInfo.countyName);
				intent.putExtra("EXTRA_ADDRESS1", officeInfo.address1);
				intent.putExtra("EXTRA_ADDRESS2", officeInfo.address2);
				intent.putExtra("EXTRA_ADDRESS3", officeInfo.address3);
				intent.putExtra("EXTRA_LATITUDE", officeInfo.latitude);
				intent.putExtra("EXTRA_LONGITUDE", officeInfo.longitude);
				intent.putExtra("EXTRA_SHORT_NAME", officeInfo.shortName);
				startActivity(intent);
			} else {
				marker.a();
			}
		}
	}
	
	/**
	 * Needs lastLocation, map and listView to be set, and at least three offices, because the
	 * labels and markers read nearestOffice1 to nearestOffice3 without checks.
	 */
	protected void updateNearestOffices() {
		distances = new double[offices.size()];
		for (int i=0; i<offices.size(); i++) {
			OfficeInfo officeInfo = offices.get(i);
			if(lastLocation != null) {
				// The metre result is scaled to miles, so 1609.344 m gives about 1.0 mile. If
				// lastLocation is null, the entry stays at 0.0.
				Location.distanceBetween( lastLocation.getLatitude(), lastLocation.getLongitude(),
											Double.parseDouble(officeInfo.latitude), 
											Double.parseDouble(officeInfo.longitude),
											distanceResult);
				// metres to miles
				distances[i] = distanceResult[0]*0.0006213712F;
			}
			
		}
		
		// The TreeMap keeps its keys in ascending distance order. Offices at exactly the same
		// distance share one key, and the later office replaces the earlier one.
		Map<Double,OfficeInfo> distMap = new TreeMap<Double, OfficeInfo>();
		for (int i=0; i<distances.length; i++) {
			distMap.put(distances[i], offices.get(i));
		}
		
		int counter = 0;
		double dist1 = 0;
		double dist2 = 0;
		double dist3 = 0;
		// Walks the sorted keys and stops after the third, giving the three smallest distances in
		// order.
		for (Double key: distMap.keySet()) {
			counter++;
			switch(counter) {
			case 1:		
				dist1=key;
				nearestOffice1 = distMap.get(key);
				break;
			case 2:
				dist2=key;
				nearestOffice2 = distMap.get(key);
				break;
			case 3:
				dist3=key;
				nearestOffice3 = distMap.get(key);
				break;	
			}
			
			if(counter ==3) break;
		}
		// Rounds to two decimal places: 12.3456 becomes Math.round(1234.56) = 1235, which gives
		// 12.35. The labels use set, so the list must already hold three entries.
		labels.set(0,nearestOffice1.countyName + "  -  " + Math.round(dist1*100)/100.0 + " Miles");
		labels.set(1,nearestOffice2.countyName + "  -  " + Math.round(dist2*100)/100.0 + " Miles");
		labels.set(2,nearestOffice3.countyName + "  -  " + Math.round(dist3*100)/100.0 + " Miles");
		nearestOffice1LatLng = new LatLng(Double.parseDouble(nearestOffice1.latitude), Double.parseDouble(nearestOffice1.longitude));
		nearestOffice2LatLng = new LatLng(Double.parseDouble(nearestOffice2.latitude), Double.parseDouble(nearestOffice2.longitude));
		nearestOffice3LatLng = new LatLng(Double.parseDouble(nearestOffice3.latitude), Double.parseDouble(nearestOffice3.longitude));
		
		// The own-location marker uses hue 210 so it looks different from the office markers,
		// which keep the default colour.
		markers[0] = map.addMarker(
				new MarkerOptions()
						.icon(BitmapDescriptorFactory.defaultMarker(
								210
										))
						.position(new LatLng(latitude, longitude)).a(
						"My Location"));
		
		markers[1] = map.addMarker(
				new MarkerOptions()
						.position(nearestOffice1LatLng).a(
						nearestOffice1.countyName + " " + Math.round(dist1*100)/100.0 + " Miles"));
		markers[2] = map.addMarker(
				new MarkerOptions()
						.position(nearestOffice2LatLng).a(
						nearestOffice2.countyName + " " + Math.round(dist2*100)/100.0 + " Miles"));
		markers[3] = map.addMarker(
				new MarkerOptions()
						.position(nearestOffice3LatLng).a(
						nearestOffice3.countyName + " " + Math.round(dist3*100)/100.0 + " Miles"));
		
		// A fresh adapter is bound to labels so the list shows the replaced text.
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, labels);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearest_mva);
		enableHomeUp();
		// Gives lastLocation a non-null value until onConnected replaces it with the client's
		// reading.
		lastLocation = new Location("");
		
		// Three placeholder rows fill indexes 0 to 2, which updateNearestOffices later overwrites
		// with set. Without them those calls would throw IndexOutOfBoundsException.
		labels.add("Montgomery County");
		labels.add("Anne Arundel County");
		labels.add("Annapolis County");
		
		listView = (ListView) findViewById(R.id.nearestofficeslist);
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, labels);
		listView.setAdapter(adapter);
		
		// A nonzero result ends the activity before the map, click listener and location client
		// are set up.
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != 0) {
			Toast.makeText(this, "Google Play Service is not available", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		listView.setOnItemClickListener( new NearestMvaItemClickListener(this));
		
		// The map comes from the fragment declared in the layout and is configured before the
		// client is created, so onConnected can clear it and centre it.
		MapFragment fr = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		map = fr.getMap();
		map.a(true);
		map.setOnInfoWindowClickListener(this);
		locationClient = new LocationClient(this, this, this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.nearest_mva, menu);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		locationClient.b();		
	}
	
	@Override
	protected void onStop() {
		// The client is created once in onCreate, then used again in onStart and onStop on every
		// visible cycle. This matches the reload described in onConnected.
		super.onStop();
		locationClient.c();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Opens the full office list on top of this screen. Every item is reported as handled.
	    case R.id.allmvas:
	    	Intent intent = new Intent(getBaseContext(), AllMVAsActivity.class);
	    	startActivity(intent);
	        break;
	    case android.R.id.home:
	        onBackPressed();
	        break;
	    default:
	    	
	    	break;
	    }
		return true;
	}

}
