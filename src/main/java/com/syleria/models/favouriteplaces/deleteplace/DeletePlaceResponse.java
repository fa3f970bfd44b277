/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.favouriteplaces.deleteplace;

import com.syleria.models.BaseResponse;

public class DeletePlaceResponse extends BaseResponse<String> {
}
