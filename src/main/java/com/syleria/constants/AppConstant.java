/*
 * An empty interface; CurrentRideFragment implements it but gains no members.
 */
package com.syleria.constants;

public interface AppConstant {
}
