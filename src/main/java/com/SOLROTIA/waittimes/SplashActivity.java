/*
 * Shows the splash layout and starts a SplashThread with the activity. The active flag is cleared
 * in onDestroy.
 */
package com.SOLROTIA.waittimes;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {
	long elapsedMillis = 0;
	long delayMillis = 2000;
	/**
	 * volatile makes sure the write in onDestroy is visible to other threads, such as the one
	 * started in onCreate.
	 */
	volatile boolean active=true;
	boolean finished = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SplashThread mThread = new SplashThread(this);
        mThread.start();
    }

	@Override
	protected void onDestroy() {
		active = false;
		super.onDestroy();
	}
}
