/*
 * Holds one booked ride as plain strings: an id, a status, start and destination names, start and
 * end coordinates, and an expected start time. Each field has a getter and setter that store or
 * return the value as given. No setter checks or converts its input, so any field is null until it
 * is set. Implementing Serializable lets whole instances go through Java object streams.
 */
package com.syleria.models;

import java.io.Serializable;

public class BookedRide implements Serializable {

    private String id;
    /**
     * Coordinates are held as text, so callers must parse them to numbers themselves, and a null
     * or non-numeric value fails only at that point.
     */
    private String startingLocationlat;
    private String startingLocationlon;
    private String endingLocationlat;
    private String endingLocationlon;
    private String status;
    private String startingLocation;
    private String DestinationLocation;
    private String expectedStartTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartingLocationlat() {
        return startingLocationlat;
    }

    public void setStartingLocationlat(String startingLocationlat) {
        this.startingLocationlat = startingLocationlat;
    }

    public String getStartingLocationlon() {
        return startingLocationlon;
    }

    public void setStartingLocationlon(String startingLocationlon) {
        this.startingLocationlon = startingLocationlon;
    }

    public String getEndingLocationlat() {
        return endingLocationlat;
    }

    public void setEndingLocationlat(String endingLocationlat) {
        this.endingLocationlat = endingLocationlat;
    }

    public String getEndingLocationlon() {
        return endingLocationlon;
    }

    public void setEndingLocationlon(String endingLocationlon) {
        this.endingLocationlon = endingLocationlon;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartingLocation() {
        return startingLocation;
    }

    public void setStartingLocation(String startingLocation) {
        this.startingLocation = startingLocation;
    }

    public String getDestinationLocation() {
        return DestinationLocation;
    }

    public void setDestinationLocation(String destinationLocation) {
        // No this qualifier is needed because the parameter differs from the field in letter case.
        DestinationLocation = destinationLocation;
    }

    public String getExpectedStartTime() {
        return expectedStartTime;
    }

    public void setExpectedStartTime(String expectedStartTime) {
        this.expectedStartTime = expectedStartTime;
    }
}
