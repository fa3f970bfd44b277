/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.requestLocation;

import com.syleria.models.BaseResponse;

public class RequestLocationResponse extends BaseResponse<String> {
}
