/*
 * Loads a queue image from a URL on a background thread and shows it in a VeipQueueActivity,
 * unless the station is judged closed when the task starts. onPreExecute first sets the closed
 * flag from today's weekday and the current time, then shows the activity's progress dialog.
 * doInBackground reads that flag and skips the download when closed. onPostExecute then shows
 * either a toast listing the service hours or the image in the activity's queueImage, and
 * dismisses the dialog in both cases.
 */
package com.SOLROTIA.waittimes;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class QueueImageTask extends AsyncTask<String, Void, Drawable> {

    final VeipQueueActivity activity;

    QueueImageTask(VeipQueueActivity activity) {
        this.activity = activity;
    }

    /**
     * Written on the UI thread in onPreExecute and read later by the background and post-execute
     * steps; it stays false until updateClosedState has run.
     */
    boolean closed;

    /**
     * Starts from the bundled placeholder drawable and replaces it only when the station is open
     * and the fetch succeeds. Any exception, such as a malformed URL or a read failure, leaves the
     * placeholder.
     */
    private Drawable downloadImage(String imageURL) {
        Drawable result = activity.getResources().getDrawable(R.drawable.wt);

        if (!closed) {
            try {

                URL myFileUrlimage = new URL(imageURL);
                // The content is cast to InputStream, so a connection yielding another content
                // type fails the cast, and the catch treats that like any other failure.
                InputStream is = (InputStream) myFileUrlimage.getContent();
                result = Drawable.createFromStream(is, "src");
                is.close();
            } catch (Exception e) {
                // keep the placeholder image
            }
        }
        return result;

    }

    /**
     * Hours, inclusive at both ends: Mon/Thu/Fri 8:30–17:00, Tue/Wed 7:00–19:00, Sat 7:00–13:00,
     * Sunday closed. For example, Monday 17:00:00.000 counts as open and 17:00:00.001 as closed.
     * The sat1/sat2 pair bounds the Saturday case.
     */
    private void updateClosedState() {

        // Each calendar starts at the current date and time and only its time-of-day fields are
        // overwritten, so every bound falls on today.
        Calendar mon1 = new GregorianCalendar();
        Calendar mon2 = new GregorianCalendar();
        Calendar tue1 = new GregorianCalendar();
        Calendar tue2 = new GregorianCalendar();
        Calendar sat1 = new GregorianCalendar();
        Calendar sat2 = new GregorianCalendar();
        Date dt = new Date();

        mon1.set(GregorianCalendar.HOUR_OF_DAY, 8);
        mon1.set(GregorianCalendar.MINUTE, 30);
        mon1.set(GregorianCalendar.SECOND, 0);
        mon1.set(GregorianCalendar.MILLISECOND, 0);
        mon2.set(GregorianCalendar.HOUR_OF_DAY, 17);
        mon2.set(GregorianCalendar.MINUTE, 0);
        mon2.set(GregorianCalendar.SECOND, 0);
        mon2.set(GregorianCalendar.MILLISECOND, 0);

        tue1.set(GregorianCalendar.HOUR_OF_DAY, 7);
        tue1.set(GregorianCalendar.MINUTE, 0);
        tue1.set(GregorianCalendar.SECOND, 0);
        tue1.set(GregorianCalendar.MILLISECOND, 0);
        tue2.set(GregorianCalendar.HOUR_OF_DAY, 19);
        tue2.set(GregorianCalendar.MINUTE, 0);
        tue2.set(GregorianCalendar.SECOND, 0);
        tue2.set(GregorianCalendar.MILLISECOND, 0);

        sat1.set(GregorianCalendar.HOUR_OF_DAY, 7);
        sat1.set(GregorianCalendar.MINUTE, 0);
        sat1.set(GregorianCalendar.SECOND, 0);
        sat1.set(GregorianCalendar.MILLISECOND, 0);
        sat2.set(GregorianCalendar.HOUR_OF_DAY, 13);
        sat2.set(GregorianCalendar.MINUTE, 0);
        sat2.set(GregorianCalendar.SECOND, 0);
        sat2.set(GregorianCalendar.MILLISECOND, 0);


        // The weekday comes from the same instant dt that is compared against the bounds, so the
        // day and the time always agree.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int currentDay = cal.get(Calendar.DAY_OF_WEEK);

        switch (currentDay) {
        case Calendar.SUNDAY:
                closed = true;
                break;
        case Calendar.MONDAY:
        case Calendar.THURSDAY:
        case Calendar.FRIDAY:
                if ((dt.compareTo(mon1.getTime()) >= 0) && (dt.compareTo(mon2.getTime()) <= 0)) {
                    closed = false;
                } else {
                    closed = true;
                }
                break;
        case Calendar.TUESDAY:
        case Calendar.WEDNESDAY:
                if ((dt.compareTo(tue1.getTime()) >= 0) && (dt.compareTo(tue2.getTime()) <= 0)) {
                    closed = false;
                } else {
                    closed = true;
                }
                break;
        case Calendar.SATURDAY:
                if ((dt.compareTo(sat1.getTime()) >= 0) && (dt.compareTo(sat2.getTime()) <= 0)) {
                    closed = false;
                } else {
                    closed = true;
                }
                break;
        }

    }

    /**
     * Only the first URL argument is used, and an empty argument array throws.
     */
    protected Drawable fetchDrawable(String... var) {
        return downloadImage(var[0]);
    }


    /**
     * When closed, the drawable is ignored and a custom toast is inflated, stored in the
     * activity's toast field and shown. Either way the progress dialog started in onPreExecute is
     * dismissed.
     */
    protected void showDrawable(Drawable dr) {

        if (closed) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
            TextView text = (TextView) layout.findViewById(R.id.text);
            // This text repeats the hour ranges set in updateClosedState, so changing the schedule
            // means editing both places.
            text.setText("VEIP Station is Currently Closed. \n\nService Hours \nMonday, Thursday & Friday\n8.30 am - 5.00 pm \n\nTuesday & Wednesday\n7.00 am - 7.00 pm\n\n Saturday\n 7.00 am - 1.00 pm");
            activity.toast = new Toast(activity.getApplicationContext());
            activity.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            activity.toast.setDuration(Toast.LENGTH_LONG);
            activity.toast.setView(layout);
            activity.toast.show();
        } else {
            activity.queueImage.setImageDrawable(dr);
        }
        activity.progressDialog.dismiss();
    }

    @Override
    protected Drawable doInBackground(String... params) {
        return fetchDrawable(params);

    }

    @Override
    protected void onPostExecute(Drawable result) {
        showDrawable(result);
    }

    @Override
    protected void onPreExecute() {
        // Must run before doInBackground, because the background step reads closed to decide
        // whether to download at all.
        updateClosedState();
        activity.progressDialog.setMessage("Downloading Queue Information...");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }
}
