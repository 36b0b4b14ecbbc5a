// Stand-in for Google Play services maps (not served by any registry here): keeps the markers added
// and the last camera update, so a run can read what the screen would show.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<Marker> markers = new ArrayList<Marker>();
    public CameraUpdate camera;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /**
     * Only records the update; nothing animates.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }
}
