/*
 * Names the two list files inside the app's private files folder, so the download task and the
 * readers use the same path for each.
 */
package com.SOLROTIA.waittimes.util;

import android.content.Context;

import java.io.File;

/**
 * The app's own copies of the update lists, in the same tab-separated formats as the bundled raw
 * files. MainDataLoadTask writes them; the load tasks read them after the raw rows.
 */
public class DataFiles {

	public static File getMvaFile(Context context) {
		return new File(context.getFilesDir(), "mvainformations.txt");
	}

	public static File getVeipFile(Context context) {
		return new File(context.getFilesDir(), "veiplocations.txt");
	}
}
