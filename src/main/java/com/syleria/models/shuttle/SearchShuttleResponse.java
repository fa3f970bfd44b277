/*
 * Gson model of the shuttle search answer; its BaseResponse payload type is ShuttleData.
 */
package com.syleria.models.shuttle;

import com.syleria.models.BaseResponse;

public class SearchShuttleResponse extends BaseResponse<ShuttleData> {
}
