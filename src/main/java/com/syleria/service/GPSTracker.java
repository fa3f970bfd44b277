package com.syleria.service;

import android.location.Location;

/** Only its location callback is used by the app. */
public class GPSTracker {

    /**
     * Implementers receive each new Location through getLocationUpdate.
     */
    public interface ILocationUpdate {
        void getLocationUpdate(Location location);
    }
}
