/*
 * Reply whose data list holds LoginData items directly, without a wrapper.
 */
package com.syleria.models.login;

import com.syleria.models.BaseResponse;

public class LoginResponse extends BaseResponse<LoginData> {
}
