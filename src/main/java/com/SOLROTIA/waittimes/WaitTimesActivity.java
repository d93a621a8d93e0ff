/*
 * Shows one office's details and its service wait times. onCreate reads the office name, address
 * lines, coordinates and short name from intent extras, fills the header views and attaches a map
 * listener to the map image. It then calls updateOpenStatus, which compares the current day and
 * time with fixed opening hours chosen by office name, sets officesClosed, and replaces the status
 * text with the hours when closed. onCreate starts ServiceListTask on a URL built from the short
 * name only if the office is open, while the refresh menu item starts it again without checking
 * the hours.
 */
package com.SOLROTIA.waittimes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WaitTimesActivity extends Activity{ 

	/**
	 * Package-private fields here can be read by classes in this package that are given this
	 * activity, such as ServiceListTask and MapLaunchListener.
	 */
	ServiceAdapter adapter;
	ListView mvaList;
	TextView statusText;
	ProgressDialog progressDialog;
	/**
	 * Kept so that onStop can cancel the hours toast if it is still showing.
	 */
	private Toast toast;
	/**
	 * These empty-string defaults stay when the activity starts without extras. countyName then
	 * matches no named office and takes the default hours, and the URL ends in just WT.xml after
	 * the prefix.
	 */
	private String countyName="";
	private String address1 = "";
	private String address2 = "";
	private String address3 = "";
	String latitude = "";
	String longitude = "";
	private String shortName = "";
	/**
	 * Shown in statusText by onCreate. Nothing in this class assigns it beyond the empty default,
	 * so an open office shows an empty status line unless other code changes it.
	 */
	String lastUpdated = "";
	 
	 private String waitTimesUrl = "";
	 ArrayList items = new ArrayList();
	 /**
	  * Set by updateOpenStatus; onCreate starts the wait-times download only when it is false.
	  */
	 private boolean officesClosed = false;
	
	 /**
	  * Shows the up arrow. Its tap arrives as android.R.id.home in onOptionsItemSelected, which
	  * goes back.
	  */
	 private void setUpActionBar()
		{
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		/**
		 * Each GregorianCalendar starts at the current moment, and setting hour, minute, second
		 * and millisecond moves it to that time today, so every window below is for today's date.
		 * The comparisons include both ends: on a weekday at 16:30:00.000 a default office is
		 * open, and at 16:30:00.001 it is closed. The office name, matched ignoring case, picks
		 * one of four schedules. statusText is only overwritten when the office is closed, so an
		 * open office keeps whatever onCreate put there.
		 */
		private void updateOpenStatus()
		{
			Calendar mondToFriOpen = new GregorianCalendar();
			Calendar mondToFriClose = new GregorianCalendar();

			Calendar satOpen = new GregorianCalendar();
			Calendar satClose = new GregorianCalendar();

			// limitedOpen and limitedClose hold the same 8:30 to 16:30 times as the weekday window
			// and are read only in the Loveville branch.
			Calendar limitedOpen = new GregorianCalendar();
			Calendar limitedClose =  new GregorianCalendar();

			// The Oakland window is 10:00 to 15:30.
			Calendar oaklandOpen = new GregorianCalendar();
			Calendar oaklandClose =  new GregorianCalendar();

			// The Prince Frederick window is 8:30 to 15:45.
			Calendar princeFrederickOpen =  new GregorianCalendar();
			Calendar princeFrederickClose =  new GregorianCalendar();

			Date now = new Date();
			mondToFriOpen.set(Calendar.HOUR_OF_DAY, 8);
			mondToFriOpen.set(Calendar.MINUTE, 30);
			mondToFriOpen.set(Calendar.SECOND , 0);
			mondToFriOpen.set(Calendar.MILLISECOND ,0);

			mondToFriClose.set(Calendar.HOUR_OF_DAY, 16);
			mondToFriClose.set(Calendar.MINUTE,30);
			mondToFriClose.set(Calendar.SECOND , 0);
			mondToFriClose.set(Calendar.MILLISECOND,0);

			satOpen.set(Calendar.HOUR_OF_DAY, 8);
			satOpen.set(Calendar.MINUTE, 30);
			satOpen.set(Calendar.SECOND , 0);
			satOpen.set(Calendar.MILLISECOND ,0);

			// Saturday closes at 12:00 in the default schedule, so a Saturday at 11:59 is open and
			// at 12:30 is closed.
			satClose.set(Calendar.HOUR_OF_DAY, 12);
			satClose.set(Calendar.MINUTE ,00);
			satClose.set(Calendar.SECOND , 0);
			satClose.set(Calendar.MILLISECOND , 0);
			
			princeFrederickOpen.set(Calendar.HOUR_OF_DAY, 8);
			princeFrederickOpen.set(Calendar.MINUTE, 30);
			princeFrederickOpen.set(Calendar.SECOND , 0);
			princeFrederickOpen.set(Calendar.MILLISECOND ,0);

			princeFrederickClose.set(Calendar.HOUR_OF_DAY, 15);
			princeFrederickClose.set(Calendar.MINUTE,45);
			princeFrederickClose.set(Calendar.SECOND , 0);
			princeFrederickClose.set(Calendar.MILLISECOND,0);
			
			oaklandOpen.set(Calendar.HOUR_OF_DAY, 10);
			oaklandOpen.set(Calendar.MINUTE, 00);
			oaklandOpen.set(Calendar.SECOND , 0);
			oaklandOpen.set(Calendar.MILLISECOND ,0);

			oaklandClose.set(Calendar.HOUR_OF_DAY, 15);
			oaklandClose.set(Calendar.MINUTE ,30);
			oaklandClose.set(Calendar.SECOND , 0);
			oaklandClose.set(Calendar.MILLISECOND , 0);
			
			limitedOpen.set(Calendar.HOUR_OF_DAY, 8);
			limitedOpen.set(Calendar.MINUTE, 30);
			limitedOpen.set(Calendar.SECOND , 0);
			limitedOpen.set(Calendar.MILLISECOND ,0);

			limitedClose.set(Calendar.HOUR_OF_DAY, 16);
			limitedClose.set(Calendar.MINUTE, 30);
			limitedClose.set(Calendar.SECOND , 0);
			limitedClose.set(Calendar.MILLISECOND,0);

			// DAY_OF_WEEK from the default calendar decides which case runs. Every day from Sunday
			// to Saturday has a case in each of the four schedules, so officesClosed is always
			// assigned.
			Calendar calendar = Calendar.getInstance();

			calendar.setTime(now);
			
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			
			// Loveville is closed on weekends and open on weekdays from 8:30 through 16:30
			// inclusive. For example, Tuesday 9:00 is open, while Tuesday 17:00 is closed and
			// shows its hours.
			if(countyName.equalsIgnoreCase("Loveville"))
			{
				switch(day)
				{
				case Calendar.SATURDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSat & Sun - Closed");
					break;
				case Calendar.SUNDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSat & Sun - Closed");
					break;
				case Calendar.MONDAY:
					if(now.compareTo(limitedOpen.getTime())>=0 && now.compareTo(limitedClose.getTime()) <=0)
					{
						this.officesClosed = false;
						// The println calls only write to standard output and do not affect the
						// result.
						System.out.println("Loveville is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSat & Sun - Closed");
					}
					break;
			
				case Calendar.TUESDAY:
					if(now.compareTo(limitedOpen.getTime())>=0 && now.compareTo(limitedClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Loveville is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSat & Sun - Closed");
					}
					break;
				case Calendar.WEDNESDAY:
					if(now.compareTo(limitedOpen.getTime())>=0 && now.compareTo(limitedClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Loveville is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSat & Sun - Closed");
					}
					break;
				case Calendar.THURSDAY:
					if(now.compareTo(limitedOpen.getTime())>=0 && now.compareTo(limitedClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Loveville is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSat & Sun - Closed");
					}
					break;
				case Calendar.FRIDAY:
					if(now.compareTo(limitedOpen.getTime())>=0 && now.compareTo(limitedClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Loveville is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSat & Sun - Closed");
					}
					break;
				}
			}
			else if(countyName.equalsIgnoreCase("Prince Frederick Limited Service Office"))
			{
				// Prince Frederick is open only Monday to Wednesday, 8:30 through 15:45. Thursday
				// through Sunday are closed at any hour, so Thursday 10:00 is closed.
				switch(day)
				{
				case Calendar.SATURDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMon, Tue, Wed - 8.30am - 3.45pm\nThur, Fri, Sat & Sun - Closed");
					break;
				case Calendar.SUNDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMon, Tue, Wed - 8.30am - 3.45pm\nThur, Fri, Sat & Sun - Closed");
					break;
				case Calendar.MONDAY:
					if(now.compareTo(princeFrederickOpen.getTime())>=0 && now.compareTo(princeFrederickClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Prince Frederick is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMon, Tue, Wed - 8.30am - 3.45pm\nThur, Fri, Sat & Sun - Closed");
					}
					break;
			
				case Calendar.TUESDAY:
					if(now.compareTo(princeFrederickOpen.getTime())>=0 && now.compareTo(princeFrederickClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Prince Frederick is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMon, Tue, Wed - 8.30am - 3.45pm\nThur, Fri, Sat & Sun - Closed");
					}
					break;
				case Calendar.WEDNESDAY:
					if(now.compareTo(princeFrederickOpen.getTime())>=0 && now.compareTo(princeFrederickClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Prince Frederick is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMon, Tue, Wed - 8.30am - 3.45pm\nThur, Fri, Sat & Sun - Closed");
					}
					break;
				case Calendar.THURSDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMon, Tue, Wed - 8.30am - 3.45pm\nThur, Fri, Sat & Sun - Closed");
					break;
				case Calendar.FRIDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMon, Tue, Wed - 8.30am - 3.45pm\nThur, Fri, Sat & Sun - Closed");
					break;
				}
			}
			else if(countyName.equalsIgnoreCase("Oakland Limited Service Office"))
			{
				// Oakland is open only Tuesday and Thursday, 10:00 through 15:30. Tuesday 9:45 is
				// closed, and Tuesday 10:00 is open.
				switch(day)
				{
				case Calendar.SATURDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nTue & Thurs - 10.00am - 3.30pm\nMon, Wed, Fri, Sat & Sun - Closed");
					break;
				case Calendar.SUNDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nTue & Thurs - 10.00am - 3.30pm\nMon, Wed, Fri, Sat & Sun - Closed");
					break;
				case Calendar.MONDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nTue & Thurs - 10.00am - 3.30pm\nMon, Wed, Fri, Sat & Sun - Closed");
					break;
			
				case Calendar.TUESDAY:
					if(now.compareTo(oaklandOpen.getTime())>=0 && now.compareTo(oaklandClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Oakland is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nTue & Thurs - 10.00am - 3.30pm\nMon, Wed, Fri, Sat & Sun - Closed");
					}
					break;
				case Calendar.WEDNESDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nTue & Thurs - 10.00am - 3.30pm\nMon, Wed, Fri, Sat & Sun - Closed");
					break;
				case Calendar.THURSDAY:
					if(now.compareTo(oaklandOpen.getTime())>=0 && now.compareTo(oaklandClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("Oakland is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nTue & Thurs - 10.00am - 3.30pm\nMon, Wed, Fri, Sat & Sun - Closed");
					}
					break;
				case Calendar.FRIDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nTue & Thurs - 10.00am - 3.30pm\nMon, Wed, Fri, Sat & Sun - Closed");
					break;
				}
			}
			else
			{
				// Default schedule for every other name: weekdays 8:30 through 16:30, Saturday
				// 8:30 through 12:00, Sunday closed.
				switch(day)
				{
				case Calendar.SATURDAY:
					
					// This Saturday case is the only weekend case in any branch that can leave
					// officesClosed false.
					if(now.compareTo(satOpen.getTime())>=0 && now.compareTo(satClose.getTime()) <=0)
					{
						this.officesClosed = false;
					}
					else{
						this.officesClosed = true;
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSaturday 8.30am - Noon");
					}
					break;
				case Calendar.SUNDAY:
					this.officesClosed = true;
					statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSaturday 8.30am - Noon");
					break;
				case Calendar.MONDAY:
					System.out.println("Today is Mon Thru Fri");
					if(now.compareTo(mondToFriOpen.getTime())>=0 && now.compareTo(mondToFriClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("MVA is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSaturday 8.30am - Noon");
					}
					break;
			
				case Calendar.TUESDAY:
					System.out.println("Today is Mon Thru Fri");
					if(now.compareTo(mondToFriOpen.getTime())>=0 && now.compareTo(mondToFriClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("MVA is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSaturday 8.30am - Noon");
					}
					break;
				case Calendar.WEDNESDAY:
					System.out.println("Today is Mon Thru Fri");
					if(now.compareTo(mondToFriOpen.getTime())>=0 && now.compareTo(mondToFriClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("MVA is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSaturday 8.30am - Noon");
					}
					break;
				case Calendar.THURSDAY:
					System.out.println("Today is Mon Thru Fri");
					if(now.compareTo(mondToFriOpen.getTime())>=0 && now.compareTo(mondToFriClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("MVA is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSaturday 8.30am - Noon");
					}
					break;
				case Calendar.FRIDAY:
					System.out.println("Today is Mon Thru Fri");
					if(now.compareTo(mondToFriOpen.getTime())>=0 && now.compareTo(mondToFriClose.getTime()) <=0)
					{
						this.officesClosed = false;
						System.out.println("MVA is Open");
					}
					else{
						this.officesClosed = true;
						System.out.println("Center is Closed");
						statusText.setText("Offices are presently closed!!\n\nService Hours\n\nMonday - Friday 8.30am - 4.30pm\nSaturday 8.30am - Noon");
					}
					break;
				}
			}
			
		}

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
        // setContentView must come before the findViewById calls below, which return null until a
        // layout is set.
        setContentView(R.layout.activity_wait_times);
        setUpActionBar();
     
    
        TextView countynameTxt = (TextView)findViewById(R.id.countyname);
        TextView add1 = (TextView)findViewById(R.id.address1);

        TextView add2 = (TextView)findViewById(R.id.address2);
        TextView add3 = (TextView)findViewById(R.id.address3);
        // The lastupdated view doubles as the status line that updateOpenStatus overwrites with
        // the hours when the office is closed.
        statusText = (TextView)findViewById(R.id.lastupdated);
        TextView emptyt = (TextView)findViewById(R.id.emptyt);
        
        progressDialog = new ProgressDialog(this);
        mvaList = (ListView)findViewById(R.id.list);
      
      Bundle extras = getIntent().getExtras();
		// Without extras, the fields keep their empty defaults and the header views are not set
		// here.
		if(extras != null )
		{
			
			// These are the same seven keys that the office list click listeners put into their
			// intents.
			countyName = extras.getString("EXTRA_COUNTY_NAME");
			address1 = extras.getString("EXTRA_ADDRESS1");
			address2 = extras.getString("EXTRA_ADDRESS2");
			address3 = extras.getString("EXTRA_ADDRESS3");
			
			latitude = extras.getString("EXTRA_LATITUDE");
			longitude = extras.getString("EXTRA_LONGITUDE");
			shortName = extras.getString("EXTRA_SHORT_NAME");
			
			
			
			System.out.println("Name: "+countyName);
			
			countynameTxt.setText(countyName);
			add1.setText(address1);
	
			add2.setText(address2);
			add3.setText(address3);
			
			statusText.setText(lastUpdated);
			
		}
		
		
		
		ImageView mapImg = (ImageView)findViewById(R.id.mapimage);
    	mapImg.setId(1);
    	mapImg.setOnClickListener(new MapLaunchListener(this));
    	
    	
    	
    	
    	// Must run after statusText is found and countyName is read from extras, since it picks
    	// the schedule by name and writes to statusText. It also has to precede the officesClosed
    	// check below.
    	this.updateOpenStatus();
    	
    	// The URL is a fixed prefix, then shortName, then WT.xml, so a short name ABC gives a path
    	// ending in ABCWT.xml.
    	waitTimesUrl = "http://www.mva.maryland.gov/sebin/customerwaittimes/MobileXML/"+shortName+"WT.xml";
    	  	
    	System.out.println("URL: "+waitTimesUrl);
    	
    	if(this.officesClosed == false)
    	{
    		System.out.println("MVA is OPENNNNNNN");
    		// ServiceListTask gets this activity for both constructor arguments and the URL as its
    		// execute parameter.
    		new ServiceListTask(this, this).execute(waitTimesUrl);
    	}
        
        
    }

    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wait_times, menu);
		// Returning true shows the inflated menu.
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles up, the hours toast and refresh, and returns true for every item, including ones
		// no case matches.
		switch(item.getItemId())
		{
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.workhours:
			// Inflate the custom toast layout
		    LayoutInflater inflater = getLayoutInflater();

		    View toastView = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		    // The message set into this view is fixed to the default weekday and Saturday hours
		    // and does not change with countyName.
		    TextView text = (TextView) toastView.findViewById(R.id.text);

		    // Set the text of the TextView of the message
		  
		    text.setText("Service Hours \nMonday - Friday\n8.30 am - 4.30 pm \n\n Saturday\n 8.30 am - noon");
		   
		    // The toast is stored in the field so that onStop can cancel it. A second tap replaces
		    // the reference, so only the latest toast can be cancelled.
		    toast = new Toast (getApplicationContext());
		    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);	
		    toast.setDuration(Toast.LENGTH_LONG);
		    toast.setView(toastView);
		    toast.show();
			break;
			
		case R.id.action_refresh:
			 // Refresh assigns a fresh empty list rather than clearing the old one. It also runs
			 // even when officesClosed is true and does not call updateOpenStatus again.
			 items = new ArrayList();
			
			
			new ServiceListTask(this, this).execute(waitTimesUrl);
			break;
		}
		return true;
	}

	 @Override
	  protected void onStop (){
		 // Cancels a still-visible hours toast so that it does not linger over the next screen
		 // after this activity stops.
		 if (this.toast != null) { 
				this.toast.cancel();
			}
	     super.onStop();
	  }
    
}
