/*
 * Holds one final status field fixed at "cnc" for every instance.
 */
package com.syleria.models.rides.cancelride;

import com.syleria.constants.AppConstant;

public class CancelRideRequest implements AppConstant {
    private final String status = "cnc";
}
