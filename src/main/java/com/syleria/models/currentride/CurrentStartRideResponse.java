/*
 * Reply whose data list holds wrappers, each carrying one CurrentRideData under its own data key.
 */
package com.syleria.models.currentride;

import com.syleria.models.BaseResponse;
import com.syleria.models.DataHolder;
import com.syleria.models.shuttle.currentshuttle.CurrentRideData;

public class CurrentStartRideResponse extends BaseResponse<DataHolder<CurrentRideData>> {
}
