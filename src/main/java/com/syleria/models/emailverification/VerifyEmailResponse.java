/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.emailverification;

import com.syleria.models.BaseResponse;

public class VerifyEmailResponse extends BaseResponse<String> {
}
