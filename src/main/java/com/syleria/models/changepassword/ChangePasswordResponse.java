/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.changepassword;

import com.syleria.models.BaseResponse;

public class ChangePasswordResponse extends BaseResponse<String> {
}
