/*
 * Reply whose data list holds DestinationData items directly, without a wrapper.
 */
package com.syleria.models.destination;

import com.syleria.models.BaseResponse;

public class DestinationListResponse extends BaseResponse<DestinationData> {
}
