/*
 * Profile-update alias of the login UserData, adding no fields of its own.
 */
package com.syleria.models.updateprofile;

public class UserData extends com.syleria.models.login.UserData {
}
