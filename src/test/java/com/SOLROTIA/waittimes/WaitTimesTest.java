/*
 * Checks the wait-times screen against the served tab-separated feed. It covers the office's
 * header lines, one row per service with people, average and maximum wait, the last-updated stamp
 * taken from the clock, refresh, the hours toast and the map link. It also covers how rows are
 * kept or dropped when the feed is odd or the server is gone.
 */
package com.SOLROTIA.waittimes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WaitTimesTest extends AppTestBase {

    /**
     * All offices built here share Glen Burnie's address and coordinates; only the name and short
     * name change.
     */
    static Intent office(String name, String shortName) {
        return new Intent().putExtra("EXTRA_COUNTY_NAME", name).putExtra("EXTRA_ADDRESS1", "Glen Burnie")
                .putExtra("EXTRA_ADDRESS2", "Anne Arundel County").putExtra("EXTRA_ADDRESS3", "Maryland")
                .putExtra("EXTRA_LATITUDE", "39.1626").putExtra("EXTRA_LONGITUDE", "-76.6247").putExtra("EXTRA_SHORT_NAME", shortName);
    }

    static String[] rows(WaitTimesActivity activity) {
        ListView list = activity.findViewById(R.id.list);
        // populateItems makes the ListView create its child rows, which getChildAt then reads.
        shadowOf(list).populateItems();
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) list.getChildAt(i).findViewById(R.id.servicename)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.servicedetails)).getText();
        }
        return rows;
    }

    @Test
    public void officeFromTheListShowsItsFeedAndRefreshShowsNewNumbers() throws Exception {
        setClock("2026-12-14 10:00:00");
        // Feed columns are short name, service, people, then two second counts: 900 and 1800
        // become 15 and 30 mins, and 150 and 59 become 2 and 0 by whole-minute division.
        serve("waittimes.tsv", "GlenBurnie\tDriverLicenseRenewal\t12\t900\t1800\nGlenBurnie\tTitle\t2\t150\t59\n");
        AllMVAsActivity list = start(AllMVAsActivity.class, null);
        runTasks();
        shadowOf((ListView) list.findViewById(R.id.allmvaslist)).performItemClick(0);
        WaitTimesActivity waitTimes = start(WaitTimesActivity.class, next(list));
        runTasks();
        assertEquals("Glen Burnie|Glen Burnie|Anne Arundel County|Maryland",
                text(waitTimes, R.id.countyname, R.id.address1, R.id.address2, R.id.address3));
        assertArrayEquals(new String[] {"Drivers License Renewal: 12  People 15 mins (max 30 mins)", "Title: 2  People 2 mins (max 0 mins)"},
                rows(waitTimes));
        assertEquals("Last Updated: 12/14/2026 10:00:00 AM", text(waitTimes, R.id.lastupdated));

        setClock("2026-12-14 10:05:00");
        // After refresh only the new single row remains: 240 s gives 4 mins and 600 s gives 10.
        serve("waittimes.tsv", "GlenBurnie\tDriverLicenseRenewal\t3\t240\t600\n");
        shadowOf(waitTimes).clickMenuItem(R.id.action_refresh);
        runTasks();
        assertArrayEquals(new String[] {"Drivers License Renewal: 3  People 4 mins (max 10 mins)"}, rows(waitTimes));
        assertEquals("Last Updated: 12/14/2026 10:05:00 AM", text(waitTimes, R.id.lastupdated));

        shadowOf(waitTimes).clickMenuItem(R.id.workhours);
        assertTrue(ShadowToast.showedCustomToast("Service Hours \nMonday - Friday\n8.30 am - 4.30 pm \n\n Saturday\n 8.30 am - noon", R.id.text));
        waitTimes.findViewById(1).performClick();
        Intent map = next(waitTimes);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:39.162601,-76.624702", map.getDataString());
    }

    /**
     * Rows follow the document; a service without a value keeps the one read last; unknown elements
     * add nothing; a broken document keeps the rows before the fault; no server leaves the list empty.
     */
    @Test
    public void feedParsingRules() throws Exception {
        setClock("2026-12-15 11:00:00");
        // Parking adds no row, but its 900 s stays as the last value read, so ICD, which has no
        // value of its own, shows 15 mins. Misc. is shown as Miscellaneous, and 1Bad ends the
        // rows, so TagReturn is not shown.
        serve("waittimes.tsv", "Annapolis\tTitle\t1\t60\t120\nAnnapolis\tParking\t9\t900\t900\n"
                + "Annapolis\tICD\t3\t\t300\nAnnapolis\tMisc.\t4\t480\t600\nAnnapolis\t1Bad\t5\t60\t60\n"
                + "Annapolis\tTagReturn\t6\t60\t60\n");
        WaitTimesActivity waitTimes = start(WaitTimesActivity.class, office("Annapolis", "Annapolis"));
        runTasks();
        assertArrayEquals(new String[] {"Title: 1  People 1 mins (max 2 mins)", "ICD: 3  People 15 mins (max 5 mins)",
                "Miscellaneous: 4  People 8 mins (max 10 mins)"}, rows(waitTimes));
        // After the faulty row, the stamp stays empty.
        assertEquals("Last Updated: ", text(waitTimes, R.id.lastupdated));

        // With the server stopped, the screen shows no rows and no stamp; startServer in finally
        // brings back a server with a new empty folder for later tests.
        stopServer();
        try {
            waitTimes = start(WaitTimesActivity.class, office("Annapolis", "Annapolis"));
            runTasks();
            assertEquals(0, rows(waitTimes).length);
            assertEquals("Last Updated: ", text(waitTimes, R.id.lastupdated));
        } finally {
            startServer();
        }
    }
}
