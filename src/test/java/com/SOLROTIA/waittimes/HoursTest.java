/*
 * Checks when the wait-times screen counts an office as open. Each case stops the clock, starts
 * the screen for the named office and looks at whether the screen queued its feed task. The office
 * name picks the schedule. A closed screen shows that schedule's text on its status line instead.
 */
package com.SOLROTIA.waittimes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The wait-times screen's four schedules, at their edges; both ends of a window are inclusive. */
public class HoursTest extends AppTestBase {
    static final String CLOSED = "Offices are presently closed!!\n\nService Hours\n\n";
    static final String GENERAL = CLOSED + "Monday - Friday 8.30am - 4.30pm\nSaturday 8.30am - Noon";
    static final String LOVEVILLE = CLOSED + "Monday - Friday 8.30am - 4.30pm\nSat & Sun - Closed";
    static final String PRINCE_FREDERICK = CLOSED + "Mon, Tue, Wed - 8.30am - 3.45pm\nThur, Fri, Sat & Sun - Closed";
    static final String OAKLAND = CLOSED + "Tue & Thurs - 10.00am - 3.30pm\nMon, Wed, Fri, Sat & Sun - Closed";

    /** "open" when the screen asked for the feed, else what its status line shows. */
    private String status(String office, String time) throws Exception {
        setClock(time);
        // A new paused executor for each call, so tasks queued by the previous call do not make
        // this one look open.
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        WaitTimesActivity waitTimes = start(WaitTimesActivity.class, WaitTimesTest.office(office, "Office"));
        // Any queued task counts as open; otherwise the lastupdated view holds the closed text.
        return tasks.hasQueuedTasks() ? "open" : text(waitTimes, R.id.lastupdated);
    }

    @Test
    public void generalHours() throws Exception {
        // Monday 8:30 is the first open minute; Friday 16:30 is open and 16:31 closed; Saturday
        // stays open through noon; Sunday is closed.
        assertEquals("open", status("Glen Burnie", "2026-12-14 08:30:00"));
        assertEquals("open", status("Glen Burnie", "2026-12-18 16:30:00"));
        assertEquals(GENERAL, status("Glen Burnie", "2026-12-18 16:31:00"));
        assertEquals("open", status("Glen Burnie", "2026-12-19 12:00:00"));
        assertEquals(GENERAL, status("Glen Burnie", "2026-12-19 12:01:00"));
        assertEquals(GENERAL, status("Glen Burnie", "2026-12-20 10:00:00"));
    }

    @Test
    public void lovevilleHours() throws Exception {
        assertEquals("open", status("Loveville", "2026-12-15 08:30:00"));
        assertEquals("open", status("loveville", "2026-12-18 16:30:00"));
        assertEquals(LOVEVILLE, status("Loveville", "2026-12-18 16:31:00"));
        // Saturday 10:00 is closed here, though the general schedule is open then.
        assertEquals(LOVEVILLE, status("Loveville", "2026-12-19 10:00:00"));
    }

    @Test
    public void princeFrederickHours() throws Exception {
        String office = "Prince Frederick Limited Service Office";
        assertEquals("open", status(office, "2026-12-14 08:30:00"));
        // Wednesday 15:45 is open and 15:46 closed; Thursday is closed all day.
        assertEquals("open", status(office, "2026-12-16 15:45:00"));
        assertEquals(PRINCE_FREDERICK, status(office, "2026-12-16 15:46:00"));
        assertEquals(PRINCE_FREDERICK, status(office, "2026-12-17 10:00:00"));
    }

    @Test
    public void oaklandHours() throws Exception {
        String office = "Oakland Limited Service Office";
        assertEquals("open", status(office, "2026-12-15 10:00:00"));
        assertEquals("open", status(office, "2026-12-17 15:30:00"));
        assertEquals(OAKLAND, status(office, "2026-12-17 15:31:00"));
        // Wednesday at noon is closed, since only Tuesday and Thursday open.
        assertEquals(OAKLAND, status(office, "2026-12-16 12:00:00"));
    }
}
