// Stand-in for Google Play services' camera move: a new target and/or zoom (null or NaN keeps the old one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition old) {
        return new CameraPosition(target != null ? target : old.target, Float.isNaN(zoom) ? old.zoom : zoom);
    }
}
