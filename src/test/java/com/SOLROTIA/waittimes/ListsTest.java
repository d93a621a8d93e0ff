/*
 * Checks the all-offices and VEIP station lists: how many rows they show from the bundled data,
 * which screen a row click opens and with which extras, the hours menu toast and the home button.
 * It also checks how rows from the downloaded data files are added after the bundled ones.
 */
package com.SOLROTIA.waittimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.SOLROTIA.waittimes.util.DataFiles;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTestBase {

    @Test
    public void allOfficesListOpensWaitTimesWithTheOfficesExtras() {
        AllMVAsActivity list = start(AllMVAsActivity.class, null);
        // A background task fills the list, so rows exist only after runTasks.
        runTasks();
        ListView view = list.findViewById(R.id.allmvaslist);
        assertEquals(8, view.getAdapter().getCount());
        assertEquals("Glen Burnie", row(view, 0));
        assertEquals("Oakland Limited Service Office", row(view, 7));

        // Row 6 is Prince Frederick; its extras carry the name, three address lines, coordinates
        // as text and short name, in that order.
        shadowOf(view).performItemClick(6);
        Intent intent = next(list);
        assertEquals(".WaitTimesActivity", intent.getComponent().getShortClassName());
        assertEquals("Prince Frederick Limited Service Office|Prince Frederick|Calvert County|Maryland|38.5404|-76.5844|PrinceFrederick",
                officeExtras(intent));

        // The home item finishes the screen rather than starting another one.
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
    }

    @Test
    public void veipListOpensTheQueueWithTheCountyNumber() {
        DisplayVeipStationsActivity list = start(DisplayVeipStationsActivity.class, null);
        runTasks();
        ListView view = list.findViewById(R.id.veiplist);
        assertEquals(4, view.getAdapter().getCount());
        assertEquals("Gaithersburg VEIP Station", row(view, 1));

        // Row 1, Gaithersburg, passes its county number 31 as text along with its name and
        // coordinates.
        shadowOf(view).performItemClick(1);
        Intent intent = next(list);
        assertEquals(".VeipQueueActivity", intent.getComponent().getShortClassName());
        assertEquals("31", intent.getStringExtra("EXTRA_COUNTY_NUMBER"));
        assertEquals("Montgomery County", intent.getStringExtra("EXTRA_COUNTY_NAME"));
        assertEquals("39.1434", intent.getStringExtra("EXTRA_LATITUDE"));

        shadowOf(list).clickMenuItem(R.id.workhours);
        // The hours toast is a custom toast whose text sits in the view with the id text.
        assertTrue(ShadowToast.showedCustomToast("Service Hours \nMonday, Thursday & Friday\n8.30 am - 5.00 pm \n\nTuesday & Wednesday\n7.00 am - 7.00 pm\n\n Saturday\n 7.00 am - 1.00 pm", R.id.text));
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
    }

    /** The data files' rows follow the bundled ones; a short line ends that file's rows. */
    @Test
    public void dataFileRowsFollowTheBundledRowsUpToAShortLine() throws Exception {
        // The middle office line has only two fields, so Bel Air after it is not read: 8 bundled
        // rows plus Cumberland give 9.
        Files.writeString(DataFiles.getMvaFile(RuntimeEnvironment.getApplication()).toPath(),
                "Cumberland\tCumberland\tAllegany County\tMaryland\t39.6529\t-78.7625\tCumberland\n"
                + "Elkton\tElkton\n"
                + "Bel Air\tBel Air\tHarford County\tMaryland\t39.5359\t-76.3483\tBelAir\n");
        // Only Hagerstown is added, so 4 plus 1 give 5; the Elkton row, with cecil in its number
        // field, is not listed.
        Files.writeString(DataFiles.getVeipFile(RuntimeEnvironment.getApplication()).toPath(),
                "Hagerstown VEIP Station\t43\tWashington County\tHagerstown\tWashington County\tMaryland\t39.6418\t-77.7200\n"
                + "Elkton VEIP Station\tcecil\tCecil County\tElkton\tCecil County\tMaryland\t39.6068\t-75.8333\n");
        // Both screens start before runTasks, so a single drain runs both load tasks.
        AllMVAsActivity offices = start(AllMVAsActivity.class, null);
        DisplayVeipStationsActivity stations = start(DisplayVeipStationsActivity.class, null);
        runTasks();
        ListView officeList = offices.findViewById(R.id.allmvaslist);
        assertEquals(9, officeList.getAdapter().getCount());
        assertEquals("Cumberland", row(officeList, 8));
        ListView stationList = stations.findViewById(R.id.veiplist);
        assertEquals(5, stationList.getAdapter().getCount());
        assertEquals("Hagerstown VEIP Station", row(stationList, 4));
    }
}
