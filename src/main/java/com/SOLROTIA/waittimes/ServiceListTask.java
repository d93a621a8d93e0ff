/*
 * Downloads an XML document of per-service queue figures on a background thread. On the UI thread
 * it then parses the document into ServiceItem objects, adds them to the activity's items list,
 * and binds that list to the activity's list view through a new ServiceAdapter. onPreExecute shows
 * the progress dialog, doInBackground fetches the text, and onPostExecute parses it, sets the
 * last-updated status line and dismisses the dialog. Parsing writes the activity's items and
 * lastUpdated fields directly, so it runs only in onPostExecute on the UI thread.
 */
package com.SOLROTIA.waittimes;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class ServiceListTask extends AsyncTask<String, Void, String> {

    final WaitTimesActivity activity;
    Context context;
    /**
     * The same context cast to WaitTimesActivity, so the constructor throws if the context is any
     * other type. Parsed output goes through this reference, while the adapter and dialog go
     * through activity.
     */
    WaitTimesActivity myContext;

    public ServiceListTask(WaitTimesActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        myContext = (WaitTimesActivity) context;
    }

    /**
     * Reads the whole response body line by line, appending the platform line separator after each
     * line. Any exception during the request or the read returns an empty string instead.
     */
    private String downloadXml(String url) {
        StringBuffer sb = null;
        HttpResponse hr = null;
        BufferedReader br = null;
        String sRet = "";

        try {
            HttpClient hc = new DefaultHttpClient();
            HttpGet hg = new HttpGet(url);
            hr = hc.execute(hg);
            br = new BufferedReader(new InputStreamReader(hr.getEntity().getContent()));
            String sLine = null;
            sb = new StringBuffer("");
            String sEOL = System.getProperty("line.separator");

            while ((sLine = br.readLine()) != null) {
                sb.append(sLine + sEOL);
            }

            br.close();
            System.out.println("");
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs before this return, closing the reader if it was
            // opened.
            return sRet;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // Reached only when the try block completed, so sb is non-null here.
        sRet = sb.toString();
        return sRet;

    }

    /**
     * Walks the XML events once, treating WaitingCustomers, WaitTime, MaxWaitTime and LastUpdated
     * as value elements and each service element's end tag as the end of a record. For example, a
     * DriverLicenseRenewal element containing 3, 120 and 600 yields "Drivers License Renewal" with
     * "3", "120" and "600". Values are not reset between services, so a service missing a value
     * element reuses the previous service's value. A parse error is printed and ends parsing,
     * keeping the items already added.
     */
    private void parseXml(String xmlResult) {
        try {
            String customers = "";
            String waittime = "";
            String maxWaitTime = "";
            boolean exit;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name without any prefix, so
            // the comparisons below match prefixed elements too.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlResult));
            int eventType = xpp.getEventType();
            boolean isCustomers = false;
            boolean isWaitTime = false;
            boolean isMaxWaitTime = false;
            boolean isLastUpdated = false;

            exit = false;
            while (!exit) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    exit = true;
                } else if (eventType != XmlPullParser.START_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (xpp.getName().equalsIgnoreCase("WaitingCustomers")) {
                            isCustomers = true;
                        }
                        if (xpp.getName().equalsIgnoreCase("WaitTime")) {
                            isWaitTime = true;
                        }
                        if (xpp.getName().equalsIgnoreCase("MaxWaitTime")) {
                            isMaxWaitTime = true;
                        }
                        if (xpp.getName().equalsIgnoreCase("LastUpdated")) {
                            isLastUpdated = true;
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Each service element maps to a fixed display name; the element name
                        // "Misc." includes the dot.
                        if (xpp.getName().equalsIgnoreCase("DriverLicenseRenewal")) {
                            ServiceItem item = new ServiceItem(activity, "Drivers License Renewal", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        } else if (xpp.getName().equalsIgnoreCase("ICD")) {
                            ServiceItem item = new ServiceItem(activity, "ICD", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        } else if (xpp.getName().equalsIgnoreCase("LearnersPermit")) {
                            ServiceItem item = new ServiceItem(activity, "Learners Permit", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        } else if (xpp.getName().equalsIgnoreCase("Misc.")) {
                            ServiceItem item = new ServiceItem(activity, "Miscellaneous", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        } else if (xpp.getName().equalsIgnoreCase("OtherDriversServices")) {
                            ServiceItem item = new ServiceItem(activity, "Other Drivers Services", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        } else if (xpp.getName().equalsIgnoreCase("OtherVehicleServices")) {
                            ServiceItem item = new ServiceItem(activity, "Other Vehicle Services", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        } else if (xpp.getName().equalsIgnoreCase("RegistrationRenewal")) {
                            ServiceItem item = new ServiceItem(activity, "Registration Renewal", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        } else if (xpp.getName().equalsIgnoreCase("TagReturn")) {
                            ServiceItem item = new ServiceItem(activity, "Tag Return", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        } else if (xpp.getName().equalsIgnoreCase("Title")) {
                            ServiceItem item = new ServiceItem(activity, "Title", customers, waittime, maxWaitTime);
                            myContext.items.add(item);
                        }

                        // Clearing the flag at the end tag stops an empty value element, which has
                        // no text event, from capturing the next text in the document.
                        if (xpp.getName().equalsIgnoreCase("WaitingCustomers")) {
                            isCustomers = false;
                        } else if (xpp.getName().equalsIgnoreCase("WaitTime")) {
                            isWaitTime = false;
                        } else if (xpp.getName().equalsIgnoreCase("MaxWaitTime")) {
                            isMaxWaitTime = false;
                        } else if (xpp.getName().equalsIgnoreCase("LastUpdated")) {
                            isLastUpdated = false;
                        }

                    } else if (eventType == XmlPullParser.TEXT) {
                        // Only the first text event after a value start tag is taken, because the
                        // flag is cleared at once.
                        if (isCustomers) {
                            customers = xpp.getText();
                            isCustomers = false;
                        } else if (isWaitTime) {
                            waittime = xpp.getText();
                            isWaitTime = false;
                        } else if (isMaxWaitTime) {
                            maxWaitTime = xpp.getText();
                            isMaxWaitTime = false;
                        } else if (isLastUpdated) {
                            // Written straight into the activity, so the last LastUpdated element
                            // in the document wins.
                            myContext.lastUpdated = xpp.getText();
                            isLastUpdated = false;
                        }
                    }
                }

                eventType = xpp.next();
            }

        } catch (Exception e) {
            System.out.println("PROCESS XML Error: " + e.getMessage());
        }

    }

    /**
     * Only the first argument is used as the URL.
     */
    protected String loadInBackground(String... args) {
        return downloadXml(args[0]);
    }

    /**
     * Items are appended to whatever the activity's list already holds, since it is not cleared
     * here.
     */
    protected void showServiceList(String result) {

        parseXml(result);
        activity.adapter = new ServiceAdapter(activity, myContext.items);
        myContext.mvaList.setAdapter(activity.adapter);
        // If the document had no LastUpdated element, this shows whatever lastUpdated held before.
        myContext.statusText.setText("Last Updated: " + myContext.lastUpdated);
        activity.progressDialog.dismiss();
    }

    @Override
    protected String doInBackground(String... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showServiceList(result);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage("Downloading Service Information...");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }
}
