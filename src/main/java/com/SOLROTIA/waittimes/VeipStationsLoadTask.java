/*
 * Loads station rows on a background thread, then fills the stations list. doInBackground reads
 * the bundled raw resource and then the file from DataFiles.getVeipFile through readVeipStations,
 * which appends one VeipStation per line to the activity's stations list, bundled rows first.
 * onPostExecute copies each stationName into stationNames in stations order and binds a new
 * ArrayAdapter over those names to the activity's list view. When stationNames starts empty, row i
 * therefore names stations.get(i).
 */
package com.SOLROTIA.waittimes;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.SOLROTIA.waittimes.util.DataFiles;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

class VeipStationsLoadTask extends AsyncTask
{
	
	final DisplayVeipStationsActivity activity;
	
	private Context context;

    public VeipStationsLoadTask(DisplayVeipStationsActivity activity, Context context) {
        super();
		this.activity = activity;
		
		this.context = context;
    }

    
    
    /**
     * Expects eight tab-separated fields: station name, county number, county name, address1,
     * address2, address3, latitude, longitude. Field 1 goes through Integer.parseInt, so 12 is
     * stored as the int 12, while text such as N/A throws NumberFormatException. That exception or
     * a short line ends reading in the catch, keeping earlier rows, and the stream is closed
     * afterwards either way.
     */
    private ArrayList readVeipStations(InputStream inputStream)
    {
    	try {

			
			BufferedInputStream buf = new BufferedInputStream(inputStream);
			BufferedReader bufferreader = new BufferedReader(new InputStreamReader(buf));
			String line = null;
			while(( line = bufferreader.readLine()) != null){
				String[] rawLine = line.split("\t");
				
				String stationName = rawLine[0];
				int countyNumber = Integer.parseInt(rawLine[1]);
				String countyName = rawLine[2];
				String address1 = rawLine[3];
				String address2 = rawLine[4];
				String address3 = rawLine[5];
				String latitude = rawLine[6];
				String longitude = rawLine[7];
				
				VeipStation v = new VeipStation(this.activity, stationName, countyName, address1, address2, address3, latitude, longitude, countyNumber);
				activity.stations.add(v);
				
			}
			
			bufferreader.close();
			
		}
		
		catch(Exception ex){
			
		}
    	try { inputStream.close(); } catch(Exception ex){ }
    	
    	return activity.stations;
    }
	// Runs in background thread (Don't update UI here)
	protected ArrayList loadInBackground(Void... params) {
		
		
		
		//read the raw VEIP locations file
		InputStream inputStream = activity.getResources().openRawResource(R.raw.veiplocations);
		readVeipStations(inputStream);
		
		// Without the file, only a stack trace is printed and the bundled rows are shown.
		try {
		     final InputStream file = new FileInputStream(DataFiles.getVeipFile(context));
		     
		     readVeipStations(file);
		     
		     
		    
		} catch(FileNotFoundException e) { 
				e.printStackTrace();
			}
		
		
		return activity.stations;  
	}

	// Runs in UI thread
	protected void showVeipStations(ArrayList result) {


		activity.stations = result;

		
	
		

		
		
		//iterate through the stations in the array and add them to list of names
		for(int i = 0; i < activity.stations.size(); i++) {
			VeipStation v = (VeipStation) activity.stations.get(i);
			activity.stationNames.add(v.stationName);
				
		}
		
		
		activity.adapter =
	            new ArrayAdapter<String>(activity,
	                    android.R.layout.simple_list_item_1,
	                    android.R.id.text1, activity.stationNames);
		
		
		//assign adapter to list view
		
		activity.listView.setAdapter(activity.adapter);
		
		//finally notify the change so the list view is populated with the station info
		activity.adapter.notifyDataSetChanged();

	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadInBackground((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showVeipStations((ArrayList) result);
	}
}
