/*
 * Adds nothing to UserData, so it reads the same keys into the same fields.
 */
package com.syleria.models.profile.getprofile;

import com.syleria.models.login.UserData;

public class ProfileUserData extends UserData {
}
