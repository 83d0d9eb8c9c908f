/*
 * Tests the home location prompt with the Geocoder shadowed so that every position resolves to
 * 深圳市. setUp logs in and brings MainActivity through its lifecycle, which puts the prompt on
 * screen. prompt returns the HomeLocationDialog that is showing, and answerPermission acts as the
 * system's reply to the permission request. Granting with a known GPS fix stores the city on the
 * device and on the server. Denying closes the prompt and stores a flag, so a new main screen
 * doesn't show the prompt again.
 */
package com.lanlato.main.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Locating the city from the home location prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeLocationDialogTest.ShenzhenGeocoder.class)
public class HomeLocationDialogTest {

    /** The device's geocoder: every position lies in 深圳市. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("13800000901");
        // setup() takes the activity through create, start and resume, so the prompt is showing
        // when each test begins.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private HomeLocationDialog prompt() {
        // Returns null when no such dialog is showing, which the tests use to assert that the
        // prompt is gone.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HomeLocationDialog && d.isShowing()) {
                return (HomeLocationDialog) d;
            }
        }
        return null;
    }

    /** Answers the permission request the app made, as the system dialog would. */
    private void answerPermission(Activity activity, boolean grant) {
        // Robolectric records requestPermissions as a started Intent; receiveResult answers it
        // with the permission names and results extras that the framework reads for a permission
        // reply.
        Intent request = TestApp.started();
        if (grant) {
            // The grant is made before the reply is delivered, so a permission check in the app's
            // callback already sees it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void grantingLocationSetsTheGeocodedCity() {
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        // GPS is enabled and given a last known fix, so a position is there for the app to read.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        TestApp.click(prompt().findViewById(R.id.location_next_tv));
        answerPermission(main, true);
        // The device stores the full locality, 深圳市. The server reports 深圳 without the 市 suffix, as
        // a JSON string in quotes.
        TestApp.await(() -> "深圳市".equals(SpUtil.getInstance().getStringValue("城市")));
        assertEquals("\"深圳\"", TestApp.call(MainHttpUtils::getPositionCity));
    }

    @Test
    public void denyingLocationStopsThePromptForGood() {
        TestApp.click(prompt().findViewById(R.id.location_next_tv));
        // The prompt closes as soon as its button is tapped, before the permission is answered.
        assertNull(prompt());
        answerPermission(main, false);
        assertTrue(SpUtil.getInstance().getBooleanValue("HOME_LOCATION_NEVER"));
        // Clears the record of shown dialogs, so prompt() only sees dialogs of the new main
        // screen.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(prompt());
    }
}
