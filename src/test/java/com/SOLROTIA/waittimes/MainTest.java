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
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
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
        while (intent == null && System.nanoTime() - begin < 5_000_000_000L) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            intent = next(splash);
        }
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(System.nanoTime() - begin > 1_500_000_000L);
    }

    @Test
    public void mainScreenShowsWhiteLinksInTheBundledFontAndConnectsOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView phone = main.findViewById(R.id.phone);
        TextView email = main.findViewById(R.id.email);
        assertEquals("tel:4105550100", ((Spanned) phone.getText()).getSpans(0, phone.length(), URLSpan.class)[0].getURL());
        assertEquals("mailto:waittimes@example.com", ((Spanned) email.getText()).getSpans(0, email.length(), URLSpan.class)[0].getURL());
        assertEquals(Color.WHITE, email.getLinkTextColors().getDefaultColor());
        assertTrue(phone.getTypeface() != Typeface.DEFAULT && phone.getTypeface() == email.getTypeface());
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        controller.pause();
        main.getNearestMVA(null);
        assertEquals(AllMVAsActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void offlineDialogOpensTheNetworkSettings() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.mvatitle), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(main).getAction());
    }

    @Test
    public void launchFetchesTheUpdateListsAndKeepsThemWhenAFetchFails() throws Exception {
        serve("mvainformations.txt", "Cumberland\tCumberland\tAllegany County\tMaryland\t39.6529\t-78.7625\tCumberland\n");
        serve("veiplocations.txt", "Hagerstown VEIP Station\t43\tWashington County\tHagerstown\tWashington County\tMaryland\t39.6418\t-77.7200\n");
        MainActivity main = start(MainActivity.class, null);
        runTasks();
        assertEquals(Files.readString(data.resolve("mvainformations.txt")), Files.readString(DataFiles.getMvaFile(main).toPath()));
        assertEquals(Files.readString(data.resolve("veiplocations.txt")), Files.readString(DataFiles.getVeipFile(main).toPath()));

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
        click(main, R.string.nearest);
        assertEquals("Location Information is not available. \nPresenting ALL MVAs....", ShadowToast.getTextOfLatestToast());
        assertEquals(AllMVAsActivity.class.getName(), next(main).getComponent().getClassName());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.9784);
        here.setLongitude(-76.4922);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        click(main, R.string.nearest);
        assertEquals(NearestMVAActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
