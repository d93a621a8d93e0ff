/*
 * Shows a list screen whose rows are the strings in mvaNames. onCreate starts an AllMVAsLoadTask
 * and sets an AllMVAsItemClickListener, and both are given the activity itself, so they can reach
 * its lists and adapter. The action bar Up arrow works as Back.
 */
package com.SOLROTIA.waittimes;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class AllMVAsActivity extends Activity {
	ListView listView;
	ArrayAdapter adapter;
	ArrayList<OfficeInfo>  mvas = new ArrayList<OfficeInfo>();
	/**
	 * The adapter is built over this same list object rather than a copy, so entries placed here
	 * show up once the adapter is notified.
	 */
	ArrayList mvaNames = new ArrayList();
	
	private void enableHomeUp() {
		ActionBar ab  = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_mvas);
		enableHomeUp();
		// The task starts before the list view and adapter exist. Both are assigned later in this
		// same method.
		new AllMVAsLoadTask(this, this).execute(new Void[0]);
		listView = (ListView) findViewById(R.id.allmvaslist);
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, mvaNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AllMVAsItemClickListener(this));
	}
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.all_mvas, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {

	    // Up returns to whichever screen opened this one, because it only runs the Back action.
	    case android.R.id.home:
	        onBackPressed();
	        return true;
	        
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

}
