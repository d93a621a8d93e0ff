/*
 * Loads office rows on a background thread, then shows the nearest offices. doInBackground reads
 * the bundled raw resource and then the file from DataFiles.getMvaFile through readMvaLines,
 * appending one OfficeInfo per line to the activity's offices list. onPostExecute stores that list
 * back, lets the activity compute its nearest offices, and binds an ArrayAdapter over the
 * activity's labels to its list view.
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

class NearestMvaLoadTask extends AsyncTask
{
	
	final NearestMVAActivity activity;
	
	private Context context;
	

    public NearestMvaLoadTask(NearestMVAActivity activity, Context context) {
        super();
		this.activity = activity;
		
		this.context = context;
    }

    
    
    /**
     * Uses the same seven-field tab-separated layout as the all-offices loader. A line with too
     * few fields throws inside the try, which ends reading while keeping earlier rows, and the
     * stream is closed afterwards either way.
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
				
				OfficeInfo m = new OfficeInfo(activity,name,address1,address2, address3, latitude, longitude,shortName);
				activity.offices.add(m);
				
			}
			
			
			bufferreader.close();
			
		}
		
		catch(Exception ex){
			
		}
    	try { inputStream.close(); } catch(Exception ex){ }
    	
    	return activity.offices;
    }
	// Runs in background thread (Don't update UI here)
	protected ArrayList loadInBackground(Void... params) {
		
		
		
		//read the raw mva locations file
		InputStream inputStream = activity.getResources().openRawResource(R.raw.mvainformations);
		readMvaLines(inputStream);
		
		// A missing file prints a stack trace, and the bundled rows alone are used.
		try {
		     final InputStream file = new FileInputStream(DataFiles.getMvaFile(context));
		     
		     readMvaLines(file);
		     
		} catch(FileNotFoundException e) { 
				e.printStackTrace();
			}
		
		
		return activity.offices;  
	}

	// Runs in UI thread
	protected void showNearestMvas(ArrayList result) {


		activity.offices = result;
		// updateNearestOffices runs before the adapter is built, so the list is bound to labels as
		// they stand after that call.
		activity.updateNearestOffices();

		activity.adapter =
            new ArrayAdapter<String>(activity,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1, activity.labels);
		
		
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
		this.showNearestMvas((ArrayList) result);
	}
}
