package com.SOLROTIA.waittimes;

import android.content.Intent;

/**
 * Keeps the splash screen up until enough time has passed or the activity stops being active. It
 * then opens MainActivity if the splash is still active, and closes the splash.
 */
class SplashThread extends Thread
{
	final SplashActivity splashActivity;
	
	SplashThread(SplashActivity splashActivity)
	{
		this.splashActivity = splashActivity;
	}
	
	
	@Override
	public void run()
	{
		try
		{
			//as long as the app is present and the elapsed time is less than the delay, 
			//display the splash screen
			while (splashActivity.active && (splashActivity.elapsedMillis < splashActivity.delayMillis))
			{
				//advance the elapsed time only while finished is not set
				if(!splashActivity.finished)
					splashActivity.elapsedMillis += 100;
				sleep(100);
			}
		}catch (Exception e)
		{
			//do nothing 
		}finally
		{
			//create intent to display the first screen of the app
			Intent intent = new Intent(splashActivity, MainActivity.class);
			// This is in finally, so MainActivity starts even if the sleep is interrupted, but not
			// once the splash is destroyed; the splash then closes so back doesn't return to it.
			if (splashActivity.active)
				splashActivity.startActivity(intent);
			splashActivity.finish();
		}
	}
		
}
