/*
 * Gson model of the current-ride answer, with CurrentRideData as its BaseResponse payload.
 */
package com.syleria.models.shuttle.currentshuttle;

import com.syleria.models.BaseResponse;

public class CurrentRideResponse extends BaseResponse<CurrentRideData> {
}
