/*
 * Checks the VEIP queue screen for station 3. While the station is open, the served queue picture
 * replaces the placeholder, and refresh loads it again. While it is closed, the placeholder stays
 * and a toast shows the hours until the screen stops. A 200-pixel-wide bitmap marks the served
 * picture and a 160-pixel one the placeholder.
 */
package com.SOLROTIA.waittimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class QueueTest extends AppTestBase {

    static Intent station() {
        return new Intent().putExtra("EXTRA_COUNTY_NAME", "Anne Arundel County").putExtra("EXTRA_COUNTY_NUMBER", "3")
                .putExtra("EXTRA_ADDRESS1", "Glen Burnie").putExtra("EXTRA_ADDRESS2", "Anne Arundel County")
                .putExtra("EXTRA_ADDRESS3", "Maryland").putExtra("EXTRA_LATITUDE", "39.1626").putExtra("EXTRA_LONGITUDE", "-76.6247");
    }

    @Before
    public void servePicture() throws Exception {
        // Runs before each test, so every test finds the picture in the server's folder.
        serveSample("queue-3.png");
    }

    /** Whether the queue picture replaced the placeholder, which happens only while the station is open. */
    private boolean showsPicture(String time) throws Exception {
        setClock(time);
        VeipQueueActivity queue = start(VeipQueueActivity.class, station());
        runTasks();
        return ((BitmapDrawable) ((ImageView) queue.findViewById(R.id.queueimageview)).getDrawable()).getBitmap().getWidth() == 200;
    }

    @Test
    public void openStationShowsItsQueuePicture() throws Exception {
        setClock("2026-12-14 10:00:00");
        VeipQueueActivity queue = start(VeipQueueActivity.class, station());
        assertEquals("Anne Arundel County|Glen Burnie|Anne Arundel County|Maryland",
                text(queue, R.id.countyname, R.id.address1, R.id.address2, R.id.address3));
        runTasks();
        ImageView picture = queue.findViewById(R.id.queueimageview);
        assertEquals(200, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertNull(ShadowToast.getLatestToast());

        // Puts another image back, so the check after refresh proves that the refresh loaded the
        // picture again.
        picture.setImageResource(R.drawable.wt);
        shadowOf(queue).clickMenuItem(R.id.action_refresh);
        runTasks();
        assertEquals(200, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // The view with id 1 opens a geo intent, and the coordinates come out with six decimals.
        queue.findViewById(1).performClick();
        assertEquals("geo:39.162601,-76.624702", next(queue).getDataString());
    }

    @Test
    public void closedStationShowsItsHoursUntilTheScreenStops() throws Exception {
        setClock("2026-12-20 10:00:00");
        ActivityController<VeipQueueActivity> controller = Robolectric.buildActivity(VeipQueueActivity.class, station()).setup();
        runTasks();
        ImageView picture = controller.get().findViewById(R.id.queueimageview);
        assertEquals(160, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(ShadowToast.showedCustomToast("VEIP Station is Currently Closed. \n\nService Hours \nMonday, Thursday & Friday\n"
                + "8.30 am - 5.00 pm \n\nTuesday & Wednesday\n7.00 am - 7.00 pm\n\n Saturday\n 7.00 am - 1.00 pm", R.id.text));
        // Stopping the screen cancels its toast, which the screen keeps in its toast field.
        controller.pause().stop();
        assertTrue(shadowOf(controller.get().toast).isCancelled());
    }

    /** Mon, Thu, Fri 8:30-17:00; Tue, Wed 7:00-19:00; Sat 7:00-13:00; Sunday closed; both ends inclusive. */
    @Test
    public void stationHours() throws Exception {
        // Opening and closing minutes count as open: Monday 8:30, Friday 17:00, Tuesday 7:00,
        // Wednesday 19:00 and Saturday 13:00. One minute later is closed, and Sunday is closed all
        // day.
        assertTrue(showsPicture("2026-12-14 08:30:00"));
        assertTrue(showsPicture("2026-12-18 17:00:00"));
        assertFalse(showsPicture("2026-12-17 17:01:00"));
        assertTrue(showsPicture("2026-12-15 07:00:00"));
        assertTrue(showsPicture("2026-12-16 19:00:00"));
        assertFalse(showsPicture("2026-12-16 19:01:00"));
        assertTrue(showsPicture("2026-12-19 13:00:00"));
        assertFalse(showsPicture("2026-12-19 13:01:00"));
        assertFalse(showsPicture("2026-12-20 12:00:00"));
    }
}
