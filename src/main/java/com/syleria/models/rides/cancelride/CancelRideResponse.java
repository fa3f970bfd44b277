/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.rides.cancelride;

import com.syleria.models.BaseResponse;

public class CancelRideResponse extends BaseResponse<String> {
}
