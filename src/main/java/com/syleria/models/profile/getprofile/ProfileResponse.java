/*
 * Reply whose data list holds ProfileUserData items, which are UserData records.
 */
package com.syleria.models.profile.getprofile;

import com.syleria.models.BaseResponse;

public class ProfileResponse extends BaseResponse<ProfileUserData> {
}
