/*
 * Gson model of the start-ride answer, whose payload is a plain String.
 */
package com.syleria.models.startride;

import com.syleria.models.BaseResponse;

public class StartRideResponse extends BaseResponse<String> {
}
