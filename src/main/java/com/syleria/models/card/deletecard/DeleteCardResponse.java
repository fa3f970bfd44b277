/*
 * Reply type whose data list holds plain strings, with no extra fields.
 */
package com.syleria.models.card.deletecard;

import com.syleria.models.BaseResponse;

public class DeleteCardResponse extends BaseResponse<String> {
}
