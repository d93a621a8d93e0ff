/*
 * Sets up the Robolectric tests. A class-wide HTTP server on port 80 serves a new temporary
 * folder. Each test gets a paused AsyncTask executor, so tasks run only when runTasks drains it,
 * and each test ends by giving the real clock back. Helpers start activities, read the next
 * started intent, read texts and list rows, and click views by their string.
 */
package com.SOLROTIA.waittimes;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.WaitTimesServer;

/**
 * Runs the app's tasks on demand, serves a fresh data folder from the stand-in server on port 80,
 * and sets the clock through libfaketime's timestamp file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The folder the server reads; serve and serveSample write into it, and each startServer call
     * makes a new empty one.
     */
    static Path data;
    private static HttpServer server;
    PausedExecutorService tasks;

    @BeforeClass
    public static void startServer() throws IOException {
        data = Files.createTempDirectory("server");
        server = WaitTimesServer.start(80, data);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pauseTasks() {
        // A new executor for each test, so tasks queued by an earlier test never run in this one.
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    @After
    public void realClock() throws IOException {
        // Runs after every test, so a stopped clock never carries over into the next one.
        setClock("+0");
    }

    /** "2026-12-14 16:30:00" stops the clock there (a Monday); "+0" gives the real clock back. */
    static void setClock(String time) throws IOException {
        // Writes a temporary file and moves it over the timestamp file atomically, so a reader
        // sees either the old time or the new one, never a partial line.
        Path tmp = Paths.get("target/faketime.tmp");
        Files.writeString(tmp, time + "\n");
        Files.move(tmp, Paths.get("target/faketime"), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
    }

    static void serve(String name, String text) throws IOException {
        Files.writeString(data.resolve(name), text);
    }

    /** Serves a file of the stand-in server's sample data folder. */
    static void serveSample(String name) throws IOException {
        Files.copy(Paths.get("stubs/waittimes-server/data", name), data.resolve(name), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Sets the device's last known location. */
    static void setLocation(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    void runTasks() {
        // Repeats because a finished task's result runs on the main looper and may queue another
        // task; the loop stops only when the executor is empty after an idle.
        do {
            tasks.runAll();
            shadowOf(getMainLooper()).idle();
        } while (tasks.hasQueuedTasks());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The short class name of the activity that this one started next. */
    static String opened(Activity activity) {
        return next(activity).getComponent().getShortClassName();
    }

    /** The texts of the given views, joined with "|". */
    static String text(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The first text gets no separator, so two views showing a and b give "a|b".
            texts.append(texts.length() == 0 ? "" : "|").append(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** The seven office extras that WaitTimesActivity reads, joined with "|". */
    static String officeExtras(Intent intent) {
        StringBuilder extras = new StringBuilder();
        for (String key : new String[] {"COUNTY_NAME", "ADDRESS1", "ADDRESS2", "ADDRESS3", "LATITUDE", "LONGITUDE", "SHORT_NAME"}) {
            extras.append(extras.length() == 0 ? "" : "|").append(intent.getStringExtra("EXTRA_" + key));
        }
        return extras.toString();
    }

    /** Clicks the view that shows the given string, as a person would. */
    static void click(Activity activity, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; with no match, found.get(0) throws IndexOutOfBoundsException and
        // the test fails.
        found.get(0).performClick();
    }

    static String row(ListView list, int position) {
        // Relies on the adapter item's toString, which the list tests compare as the row's text.
        return list.getAdapter().getItem(position).toString();
    }
}
