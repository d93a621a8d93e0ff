/*
 * Checks the splash handover, the main screen's links, font and connection check, the offline
 * dialog, the download of the update lists, and the nearest button with and without a location.
 * The splash tests sleep in real time and idle the main looper between polls so the splash's
 * delayed step can run.
 */
package com.SOLROTIA.waittimes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.SOLROTIA.waittimes.util.DataFiles;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestBase {

    @Test
    public void splashOpensMainScreenAfterAboutTwoSeconds() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        assertNull(next(splash));
        long begin = System.nanoTime();
        Intent intent = null;
        // Polls every 50 ms for up to 5 s; the handover must not come before 1.5 s have passed.
        while (intent == null && System.nanoTime() - begin < 5_000_000_000L) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            intent = next(splash);
        }
        assertEquals(".MainActivity", intent.getComponent().getShortClassName());
        assertTrue(System.nanoTime() - begin > 1_500_000_000L);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftDuringTheDelayOpensNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroying the splash before its delay ends must cancel the handover: after 2.5 s and an
        // idle, nothing has been started.
        controller.pause().stop().destroy();
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        assertNull(next(controller.get()));
    }

    @Test
    public void mainScreenShowsWhiteLinksInTheBundledFontAndConnectsOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView phone = main.findViewById(R.id.phone);
        TextView email = main.findViewById(R.id.email);
        assertEquals("tel:4105550100", phone.getUrls()[0].getURL());
        assertEquals("mailto:waittimes@example.com", email.getUrls()[0].getURL());
        assertEquals(Color.WHITE, email.getLinkTextColors().getDefaultColor());
        assertTrue(phone.getTypeface() != Typeface.DEFAULT && phone.getTypeface() == email.getTypeface());
        // On resume with a network, the screen shows a Connected toast and no dialog.
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        controller.pause();
        // No location is set here, so the nearest action falls back to the all-offices list.
        main.getNearestMVA(null);
        assertEquals(".AllMVAsActivity", opened(main));
    }

    @Test
    public void offlineDialogOpensTheNetworkSettings() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ConnectivityHelper reads as offline; the screen then shows
        // a dialog titled with mvatitle.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.mvatitle), shadowOf(dialog).getTitle().toString());
        // The positive button ends in the wireless settings action, the one
        // ConnectivityHelper.handleDialogConfirm starts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(main).getAction());
    }

    @Test
    public void launchFetchesTheUpdateListsAndKeepsThemWhenAFetchFails() throws Exception {
        serveSample("mvainformations.txt");
        serveSample("veiplocations.txt");
        MainActivity main = start(MainActivity.class, null);
        // The first launch copies both served files exactly into the app's files.
        runTasks();
        assertEquals(Files.readString(data.resolve("mvainformations.txt")), Files.readString(DataFiles.getMvaFile(main).toPath()));
        assertEquals(Files.readString(data.resolve("veiplocations.txt")), Files.readString(DataFiles.getVeipFile(main).toPath()));

        // With the served files gone the second fetch fails, and both local files still hold the
        // first copies.
        Files.delete(data.resolve("mvainformations.txt"));
        Files.delete(data.resolve("veiplocations.txt"));
        start(MainActivity.class, null);
        runTasks();
        assertTrue(Files.readString(DataFiles.getMvaFile(main).toPath()).startsWith("Cumberland\t"));
        assertTrue(Files.readString(DataFiles.getVeipFile(main).toPath()).startsWith("Hagerstown VEIP Station\t43\t"));
    }

    @Test
    public void nearestButtonNeedsALocation() {
        MainActivity main = start(MainActivity.class, null);
        // Without a location, the nearest button shows a toast and opens all offices; once a
        // location is set, it opens the nearest screen.
        click(main, R.string.nearest);
        assertEquals("Location Information is not available. \nPresenting ALL MVAs....", ShadowToast.getTextOfLatestToast());
        assertEquals(".AllMVAsActivity", opened(main));

        setLocation(38.9784, -76.4922);
        click(main, R.string.nearest);
        assertEquals(".NearestMVAActivity", opened(main));
    }
}
