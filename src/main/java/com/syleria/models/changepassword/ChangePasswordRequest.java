/*
 * Request body filled through setters and serialized with the old and new passwords under
 * old_password and new_password; a field whose setter is never called stays null.
 */
package com.syleria.models.changepassword;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("old_password")
    private String oldPassword;
    @SerializedName("new_password")
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
