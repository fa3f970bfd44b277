// Stand-in for the directions library's routing base: its travel modes.
package com.directions.route;

public abstract class AbstractRouting {
    /**
     * Only DRIVING here; the library's enum also has modes such as WALKING.
     */
    public enum TravelMode {
        DRIVING
    }
}
