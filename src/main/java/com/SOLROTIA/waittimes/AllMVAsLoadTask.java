/*
 * Loads office rows on a background thread, then fills the all-offices list. doInBackground reads
 * the bundled raw resource and then the file from DataFiles.getMvaFile through readMvaLines, which
 * appends one MvaInfo per line to the activity's mvas list, so bundled rows come first.
 * onPostExecute copies each name into mvaNames and binds a new ArrayAdapter over those names to
 * the activity's list view.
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

class AllMVAsLoadTask extends AsyncTask
{
	
	final AllMVAsActivity activity;
	
	private Context context;
	

    public AllMVAsLoadTask(AllMVAsActivity allMVAs, Context context) {
        super();
		this.activity = allMVAs;
		
		this.context = context;
    }

    
    
    /**
     * Expects seven tab-separated fields: name, address1, address2, address3, latitude, longitude,
     * shortName. A line with three fields throws on mva[3], and the catch stops reading there.
     * Rows added before it stay, and the separate try still closes the stream.
     */
    private ArrayList readMvaLines(InputStream inputStream)
    {
    	try {

			
			BufferedInputStream buf = new BufferedInputStream(inputStream);
			BufferedReader bufferreader = new BufferedReader(new InputStreamReader(buf));
			String line = null;
			while(( line = bufferreader.readLine()) != null){
				String[] mva = line.split("\t");
				
				String name = mva[0];
				String address1 = mva[1];
				String address2 = mva[2];
				String address3 = mva[3];
				String latitude = mva[4];
				String longitude = mva[5];
				String shortName = mva[6];
				
				MvaInfo m = new MvaInfo(activity,name,address1,address2, address3, latitude, longitude,shortName);
				activity.mvas.add(m);
				
			}
			
			bufferreader.close();
			
		}
		
		catch(Exception ex){
			
		}
    	try { inputStream.close(); } catch(Exception ex){ }
    	
    	return activity.mvas;
    }
	// Runs in background thread (Don't update UI here)
	protected ArrayList loadInBackground(Void... params) {
		
		
		
		//read the raw mva locations file
		InputStream inputStream = activity.getResources().openRawResource(R.raw.mvainformations);
		readMvaLines(inputStream);
		
		// If the file does not exist, only the stack trace is printed, and the list keeps just the
		// bundled rows.
		try {
		     final InputStream file = new FileInputStream(DataFiles.getMvaFile(context));
		     
		     readMvaLines(file);
		     
		     
		    
		} catch(FileNotFoundException e) { 
				e.printStackTrace();
			}
		
		
		return activity.mvas;  
	}

	// Runs in UI thread
	protected void showMvaLocations(ArrayList result) {


		// result is the same list object that readMvaLines filled and returned, so this assignment
		// keeps the same contents.
		activity.mvas = result;

		
	
		

		
		
		//iterate through the mva addresses in the array and add them to list of names
		for(int i = 0; i < activity.mvas.size(); i++) {
			MvaInfo m = (MvaInfo) activity.mvas.get(i);
			activity.mvaNames.add(m.name);
				
		}
		
		
		activity.adapter =
	            new ArrayAdapter<String>(activity,
	                    android.R.layout.simple_list_item_1,
	                    android.R.id.text1, activity.mvaNames);
		
		
		//assign adapter to list view
		
		activity.listView.setAdapter(activity.adapter);
		
		//finally notify the change so the list view is populated with the mva info
		activity.adapter.notifyDataSetChanged();

	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadInBackground((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showMvaLocations((ArrayList) result);
	}
}
