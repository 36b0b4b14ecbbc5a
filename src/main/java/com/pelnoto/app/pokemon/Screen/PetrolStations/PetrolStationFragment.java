/*
 * A map screen that centres on the device's best last known position and marks nearby petrol
 * stations from a places search. Setup runs from onActivityCreated. The MapView is created with
 * the saved state, the map is obtained, and then GPS and network are checked. Only when both
 * checks pass is the camera moved and the station request started. The request's callback clears
 * the map, redraws the user's marker plus one marker per station, and fits the camera to the
 * bounds the marker helper collected; the lifecycle overrides forward each event to the MapView.
 */
package com.pelnoto.app.pokemon.Screen.PetrolStations;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Utils.AppDataConnection;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class PetrolStationFragment extends BaseChildFragment {

    private View view;
    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Set only when a last known location exists; setUpPetrolStations does nothing while it is
     * null.
     */
    private LatLng currentLocation;
    /**
     * Title for the user's marker; when null, a fixed string resource is used instead.
     */
    private String currentAddress;
    /**
     * Starts true and is cleared by a failed GPS or network check, which stops setUpMapIfNeeded
     * from locating the user or searching stations.
     */
    private boolean isGPSOn = true;
    /**
     * Collects every marker position so the camera can be fitted to all of them; it is recreated
     * before each redraw so old points do not widen the bounds.
     */
    private LatLngBounds.Builder latLngBoundsBuilder;
    /**
     * Search radius sent to the places request in metres; a value of 0 disables the station
     * search.
     */
    private double radius = 10000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_petrol_station;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view is read here, once the layout exists, because initView looks up the
        // MapView through it.
        view = getView();
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        mapView = (MapView) view.findViewById(R.id.map);
        latLngBoundsBuilder = new LatLngBounds.Builder();
        setUpMapIfNeeded(savedInstanceState);
    }

    /**
     * Initializes the map and, when GPS and network are available, shows the
     * current location and nearby petrol stations.
     */
    private void setUpMapIfNeeded(Bundle savedInstanceState) {
        // MapsInitializer must run before BitmapDescriptorFactory and CameraUpdateFactory are used
        // by the marker and camera code.
        MapsInitializer.initialize(getActivity());

        if (mapView != null) {
            // The MapView has to receive onCreate with the saved state before the map is taken
            // from it.
            mapView.onCreate(savedInstanceState);
        }
        initializeMap();
        // Each failed check shows its own dialog, so with both GPS and network off the user sees
        // two messages; either failure alone blocks the location and station steps.
        if (!Utilties.getInstance().isGPSOpen(mActivityWeakReference.get(), locationListener)) {
            Utilties.getInstance().showDialog(null, getResources().getString(R.string.fragment_petrol_station_gps_msg), mActivityWeakReference.get());
            isGPSOn = false;
        }
        if (!Utilties.getInstance().isNetworkConnected(mActivityWeakReference.get())) {
            Utilties.getInstance().showDialog(null, getResources().getString(R.string.fragment_petrol_station_network_msg), mActivityWeakReference.get());
            isGPSOn = false;
        }

        if (isGPSOn) {
            setUpMyLocation();
            setUpPetrolStations();
        }

    }

    /**
     * Function to initialize the map.
     */
    private void initializeMap() {
        // The map is fetched only when none is held yet, so the call from onResume reuses the
        // existing map.
        if (googleMap == null) {
            mapView = (MapView) getActivity().findViewById(R.id.map);
            googleMap = mapView.getMap();
        }
    }

    /**
     * With no last known location nothing happens, and currentLocation stays null, so the station
     * search that follows is also skipped.
     */
    private void setUpMyLocation() {
        Location lastLocation = getLastKnownLocation();
        if (lastLocation != null) {
            currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            currentAddress = Utilties.getInstance().getAddressFromLatLng(currentLocation, mActivityWeakReference.get());
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 13));
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())) // Sets the center of the googleMap to the last known location
                    .zoom(15) // Sets the zoom
                    .bearing(90) // Sets the orientation of the camera to east
                    .tilt(40) // Sets the tilt of the camera to 40 degrees
                    .build(); // Creates a CameraPosition from the builder
            // This animation starts right after the zoom 13 one and replaces it, so the camera
            // ends at zoom 15, facing east with a 40 degree tilt.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

    }

    /**
     * Checks every enabled provider and keeps the fix with the smallest accuracy radius; for
     * example a GPS fix of 8 m wins over a network fix of 40 m. Returns null when no provider has
     * a stored fix.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) mActivityWeakReference.get().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l != null && (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    public void setUpPetrolStations() {
        if (radius != 0 && currentLocation != null) {
            // The progress dialog is dismissed in the callback once the request answers.
            final ProgressDialog progress = ProgressDialog.show(mActivityWeakReference.get(), null, "Loading");
            AppDataConnection.getLocation(
                    currentLocation, radius,
                    new AppDataConnection.GetDataCallback<ArrayList<Pair<String, LatLng>>>() {

                        @Override
                        public void onCompleted(final ArrayList<Pair<String, LatLng>> results, String e) {
                            // A screen left before the answer came has nothing to update.
                            if (!isAdded()) return;
                            progress.dismiss();
                            // On failure the error text is ignored and the map keeps what it
                            // showed before.
                            if (e == null) {
                                addMarkertoMapCurent(results);
                            }
                        }
                    });

        }
    }

    /**
     * Clears all markers and restarts the bounds builder so each result set replaces the previous
     * one. The user marker is always added first with type 0, so the bounds are never empty even
     * when the station list is; the final camera move fits every marker with 100 pixels of
     * padding.
     */
    public void addMarkertoMapCurent(ArrayList<Pair<String, LatLng>> station) {
        googleMap.clear();
        latLngBoundsBuilder = new LatLngBounds.Builder();
        if (currentAddress != null)
            addMarkertoCurentMap(currentLocation, googleMap, currentAddress, 0);
        else
            addMarkertoCurentMap(currentLocation, googleMap, getResources().getString(R.string.fragment_petrol_station_location), 0);
        for (int i = 0; i < station.size(); i++) {
            addMarkertoCurentMap(station.get(i).second, googleMap, station.get(i).first, 1);
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 100));
    }

    /**
     * Type 0 draws the user's marker and opens its info window, and type 1 draws a station marker.
     * Both add the position to latLngBoundsBuilder, while any other type adds nothing.
     */
    private void addMarkertoCurentMap(LatLng point, GoogleMap mapGoogle, String title, int type) {
        Marker markerCustom;
        // add point to map
        if (type == 0) {
            markerCustom = mapGoogle.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_point))
                    .title(title));

            markerCustom.showInfoWindow();
            latLngBoundsBuilder.include(markerCustom.getPosition());
        } else if (type == 1) {
            markerCustom = mapGoogle.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_station))
                    .title(title));
            latLngBoundsBuilder.include(markerCustom.getPosition());
        }

    }

    /**
     * Handed to the GPS check in setUpMapIfNeeded; every callback is empty, so location updates
     * neither move the map nor refresh stations.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView needs each lifecycle call forwarded to keep its state and draw; every
        // override calls the fragment's super method first.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        initializeMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

}
