/*
 * Tests the petrol-station map section with a fixed device position. A shadow geocoder and a
 * last-known GPS fix both point at LAT/LNG. openMap starts the app, picks menu item 6 and waits
 * for the MapView, and each test then inspects the GoogleMap's markers and camera. The tests cover
 * the device marker with stations within ten kilometres, the dialogs shown when GPS or the network
 * is off, and a failed places lookup that reports an error and adds no markers.
 */
package com.pelnoto.app.pokemon;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.Pair;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pelnoto.app.pokemon.Utils.AppDataConnection;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers CityCentreGeocoder for every test in the class, so reverse geocoding answers from it.
 */
@Config(shadows = PetrolStationTest.CityCentreGeocoder.class)
public class PetrolStationTest extends AppTestCase {
    /**
     * These are the coordinates of the device fix; the geocoder and the distance checks compare
     * against these exact doubles.
     */
    private static final double LAT = 10.7769, LNG = 106.7009;

    /** The device's geocoder, knowing the one address of the city centre. */
    @Implements(Geocoder.class)
    public static class CityCentreGeocoder {
        /**
         * Ignores maxResults and returns one address. Its first line is the centre's name only
         * when both coordinates equal LAT and LNG exactly, and "?" otherwise, so a "?" title means
         * some other point was geocoded.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, latitude == LAT && longitude == LNG ? "Công trường Lam Sơn, Quận 1" : "?");
            return Collections.singletonList(address);
        }
    }

    /**
     * Runs before each test: it grants fine location, enables GPS and sets a last-known GPS fix at
     * LAT/LNG with 10 m accuracy.
     */
    @Before
    public void deviceAtTheCityCentre() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setAccuracy(10);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * All three tests open the map through here; waitFor polls until the map view exists, and the
     * cast expects R.id.map to be a MapView.
     */
    private GoogleMap openMap() {
        start();
        chooseMenuItem(6);
        waitFor("the map", () -> view(R.id.map) != null);
        return ((MapView) view(R.id.map)).getMap();
    }


    @Test
    public void theMapMarksTheDeviceAndTheStationsWithinTenKilometres() {
        GoogleMap map = openMap();
        // The device marker can appear alone first, so the test waits for more than one marker
        // before counting the station results.
        waitFor("the station markers", () -> map.markers.size() > 1);

        // Marker 0 is expected to be the device: titled with the geocoded address, info window
        // open and drawn with ic_my_point.
        Marker me = map.markers.get(0);
        assertEquals("Công trường Lam Sơn, Quận 1", me.getTitle());
        assertTrue(me.isInfoWindowShown());
        assertEquals(R.drawable.ic_my_point, me.getIcon().resourceId);
        // Nine markers means the device plus eight stations.
        assertEquals(9, map.markers.size());
        // The box starts at the device point and widens with each station. For example, a station
        // at latitude 10.80 raises north from 10.7769 to 10.80, so the expected bounds cover the
        // device and every station.
        double south = LAT, north = LAT, west = LNG, east = LNG;
        for (Marker station : map.markers.subList(1, map.markers.size())) {
            assertEquals(R.drawable.ic_station, station.getIcon().resourceId);
            float[] metres = new float[1];
            // distanceBetween writes the distance in metres into metres[0]. Each station must be
            // at most 10000 m away, and its title labels any failure.
            Location.distanceBetween(LAT, LNG, station.getPosition().latitude, station.getPosition().longitude, metres);
            assertTrue(station.getTitle(), metres[0] <= 10000);
            south = Math.min(south, station.getPosition().latitude);
            north = Math.max(north, station.getPosition().latitude);
            west = Math.min(west, station.getPosition().longitude);
            east = Math.max(east, station.getPosition().longitude);
        }
        // A delta of 0 means the camera bounds must equal the computed extremes exactly.
        assertEquals(south, map.camera.bounds.southwest.latitude, 0);
        assertEquals(west, map.camera.bounds.southwest.longitude, 0);
        assertEquals(north, map.camera.bounds.northeast.latitude, 0);
        assertEquals(east, map.camera.bounds.northeast.longitude, 0);
    }

    @Test
    public void withoutGpsOrNetworkTheDialogShowsAndNothingIsLookedUp() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off before the section opens, the GPS message dialog is expected, no markers
        // are added and the camera stays null.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        GoogleMap map = openMap();
        assertEquals(activity.getString(R.string.fragment_petrol_station_gps_msg), alertMessage());
        assertTrue(map.markers.isEmpty());
        assertNull(map.camera);

        // Turning GPS back on but clearing the active network should produce the network message
        // instead.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Moves to menu item 0 before reopening the map, so the station section is chosen afresh.
        chooseMenuItem(0);
        GoogleMap offline = openMap();
        assertEquals(activity.getString(R.string.fragment_petrol_station_network_msg), alertMessage());
        assertTrue(offline.markers.isEmpty());
        assertNull(offline.camera);
    }

    @Test
    public void aBadPlacesAnswerReportsCannotGetLocationAndAddsNoMarker() {
        // Points the Places base URL at another path, so the lookup gets an answer the code cannot
        // read as places.
        AppDataConnection.GOOGLE_API = STAND_INS + "/not-the-places-api";
        GoogleMap map = openMap();
        List<String> errors = new ArrayList<String>();
        // Calls getLocation directly with a 10000 m radius; the callback records the error string
        // and asserts that no data came with it.
        AppDataConnection.getLocation(new LatLng(LAT, LNG), 10000, new AppDataConnection.GetDataCallback<ArrayList<Pair<String, LatLng>>>() {
            @Override
            public void onCompleted(ArrayList<Pair<String, LatLng>> data, String e) {
                errors.add(e);
                assertNull(data);
            }
        });
        // The answer comes back later, so the test polls until the callback has recorded an error.
        waitFor("the answer", () -> !errors.isEmpty());
        assertEquals("Cannot get location", errors.get(0));
        // The map's own lookup used the same redirected URL, so it must also have added no
        // markers.
        assertTrue(map.markers.isEmpty());
    }
}
