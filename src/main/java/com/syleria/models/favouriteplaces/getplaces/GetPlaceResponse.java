/*
 * Reply whose data list holds PlacesDataItem entries directly, one per place.
 */
package com.syleria.models.favouriteplaces.getplaces;

import com.syleria.models.BaseResponse;

public class GetPlaceResponse extends BaseResponse<PlacesDataItem> {
}
