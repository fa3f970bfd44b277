/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.favouriteplaces.addplaces;

import com.syleria.models.BaseResponse;

public class AddPlacesResponse extends BaseResponse<String> {
}
