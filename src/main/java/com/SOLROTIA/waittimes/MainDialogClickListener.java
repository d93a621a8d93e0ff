/*
 * Handles a dialog button press, whichever button it was, by passing the owning MainActivity to
 * ConnectivityHelper.handleDialogConfirm.
 */
package com.SOLROTIA.waittimes;

import android.content.DialogInterface;

import com.SOLROTIA.waittimes.util.ConnectivityHelper;

class MainDialogClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	MainDialogClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ConnectivityHelper.handleDialogConfirm(this.activity);
	}

}
