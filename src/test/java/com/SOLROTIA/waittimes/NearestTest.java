/*
 * Checks the nearest-offices screen from a set location: the three closest offices in the list and
 * on the map fragment, what marker clicks open and the menu link to all offices. It also checks
 * that the screen closes with a toast when no location is known.
 */
package com.SOLROTIA.waittimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NearestTest extends AppTestBase {

    @Test
    public void listsAndMarksTheThreeNearestOffices() {
        setLocation(38.9784, -76.4922);
        ActivityController<NearestMVAActivity> controller = Robolectric.buildActivity(NearestMVAActivity.class).setup();
        NearestMVAActivity nearest = controller.get();
        runTasks();
        // A second pass through the lifecycle and the tasks must not add the offices twice, so 8
        // remain.
        controller.pause().stop().restart().resume();
        runTasks();
        assertEquals(8, nearest.offices.size());
        ListView list = nearest.findViewById(R.id.nearestofficeslist);
        assertEquals(3, list.getAdapter().getCount());
        // Distances show up to two decimals in miles; the set point sits on Annapolis, so its
        // distance is 0.0.
        assertEquals("Annapolis  -  0.0 Miles", row(list, 0));
        assertEquals("Glen Burnie  -  14.57 Miles", row(list, 1));
        assertEquals("Prince Frederick Limited Service Office  -  30.62 Miles", row(list, 2));
        ViewGroup map = (ViewGroup) nearest.getFragmentManager().findFragmentById(R.id.map).getView();
        // The map view lists the camera, a My Location marker and one marker per listed office, in
        // that order.
        String[] shown = {"Camera 38.9784, -76.4922 zoom 8.0", "My Location", "Annapolis 0.0 Miles", "Glen Burnie 14.57 Miles",
                "Prince Frederick Limited Service Office 30.62 Miles"};
        assertEquals(shown.length, map.getChildCount());
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], ((TextView) map.getChildAt(i)).getText().toString());
        }

        TextView office1 = (TextView) map.getChildAt(2);
        // The first click on an office marker opens nothing; the second opens its wait times with
        // the office's name.
        office1.performClick();
        assertNull(next(nearest));
        office1.performClick();
        assertEquals("Annapolis", next(nearest).getStringExtra("EXTRA_COUNTY_NAME"));
        // The My Location marker opens nothing on either click.
        map.getChildAt(1).performClick();
        map.getChildAt(1).performClick();
        assertNull(next(nearest));

        shadowOf(list).performItemClick(2);
        Intent intent = next(nearest);
        assertEquals(".WaitTimesActivity", intent.getComponent().getShortClassName());
        assertEquals("Prince Frederick Limited Service Office|Prince Frederick|Calvert County|Maryland|38.5404|-76.5844|PrinceFrederick",
                officeExtras(intent));

        shadowOf(nearest).clickMenuItem(R.id.allmvas);
        assertEquals(".AllMVAsActivity", opened(nearest));
    }

    @Test
    public void closesWithoutALocation() {
        // No location is set, so after its task runs the screen shows a toast and finishes.
        NearestMVAActivity nearest = start(NearestMVAActivity.class, null);
        runTasks();
        assertEquals("Location Information is not available. \nPlease Check Settings.", ShadowToast.getTextOfLatestToast());
        assertTrue(nearest.isFinishing());
    }
}
