/*
 * Reply whose data list holds PlanData items directly, one per plan.
 */
package com.syleria.models.digitalwallet;

import com.syleria.models.BaseResponse;

public class PlanDataResponse extends BaseResponse<PlanData> {
}
