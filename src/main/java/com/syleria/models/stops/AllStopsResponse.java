/*
 * Gson model of the stops listing, whose payload is one StopsDataMain page.
 */
package com.syleria.models.stops;

import com.syleria.models.BaseResponse;

public class AllStopsResponse extends BaseResponse<StopsDataMain> {
}
