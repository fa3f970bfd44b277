/*
 * Reply whose data list holds DriverData items directly, without a wrapper.
 */
package com.syleria.models.nearbydrivers;

import com.syleria.models.BaseResponse;

public class DriverResponse extends BaseResponse<DriverData> {
}
