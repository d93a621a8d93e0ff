/*
 * Downloads the office and VEIP station lists in the background and overwrites the app's local
 * copies that DataFiles names. doInBackground fetches the two lists one after the other on the
 * task's worker thread. Each download either replaces its whole file or leaves it untouched.
 */
package com.SOLROTIA.waittimes.tasks;

import android.os.AsyncTask;

import com.SOLROTIA.waittimes.MainActivity;
import com.SOLROTIA.waittimes.util.DataFiles;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches the office and VEIP station update lists in the background into the DataFiles files. A
 * failed or non-200 fetch leaves that file as it was.
 */
public class MainDataLoadTask extends AsyncTask<Void, Void, Void> {

    static final String BASE_URL = "http://www.mva.maryland.gov/sebin/customerwaittimes/MobileXML/";

    final MainActivity activity;

    public MainDataLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    private void downloadList(String url, File file) {
        try {
            HttpClient hc = new DefaultHttpClient();
            HttpResponse hr = hc.execute(new HttpGet(url));
            // The body is read before the status is checked, and only a 200 reaches the
            // FileOutputStream, which empties the old file before writing.
            byte[] body = EntityUtils.toByteArray(hr.getEntity());
            if (hr.getStatusLine().getStatusCode() == 200) {
                FileOutputStream out = new FileOutputStream(file);
                out.write(body);
                out.close();
            }
        } catch (Exception e) {
            // Network and file errors are only printed, so a failed first list never stops the
            // second.
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        downloadList(BASE_URL + "mvainformations.txt", DataFiles.getMvaFile(activity));
        downloadList(BASE_URL + "veiplocations.txt", DataFiles.getVeipFile(activity));
        return null;
    }
}
