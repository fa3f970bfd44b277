/*
 * Gson model of the profile-update answer, carrying this package's UserData.
 */
package com.syleria.models.updateprofile;

import com.syleria.models.BaseResponse;

public class UpdateProfileResponse extends BaseResponse<UserData> {
}
