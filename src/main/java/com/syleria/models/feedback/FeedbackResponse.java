/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.feedback;

import com.syleria.models.BaseResponse;

public class FeedbackResponse extends BaseResponse<String> {
}
