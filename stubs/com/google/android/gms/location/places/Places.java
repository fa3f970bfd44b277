// Stand-in for Google Play services' Places APIs, as names for GoogleApiClient.Builder.addApi.
package com.google.android.gms.location.places;

public final class Places {
    /**
     * Plain strings here. In Play services these are Api objects.
     */
    public static final Object GEO_DATA_API = "Places.GEO_DATA_API";
    public static final Object PLACE_DETECTION_API = "Places.PLACE_DETECTION_API";

    private Places() {
    }
}
