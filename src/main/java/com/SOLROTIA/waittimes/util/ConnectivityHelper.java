/*
 * Checks for a connected network and sends the user to the wireless settings screen:
 * isNetworkAvailable reads the ConnectivityManager's active network, and handleDialogConfirm
 * starts the settings intent from the given activity.
 */
package com.SOLROTIA.waittimes.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.SOLROTIA.waittimes.MainActivity;

public class ConnectivityHelper {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When there is no active network the value is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * The offline dialog's button: opens the network settings so the user can connect.
	 */
	public static void handleDialogConfirm(MainActivity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
