// Stand-in for Google Play services' map marker: a position and title kept on its map until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final String title;
    private LatLng position;

    public Marker(List<Marker> map, LatLng position, String title) {
        this.map = map;
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Ignored here; Play services turns the icon.
     */
    public void setRotation(float rotation) {
    }

    public void remove() {
        map.remove(this);
    }
}
