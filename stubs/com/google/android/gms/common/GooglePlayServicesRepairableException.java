// Stand-in for Google Play services' "Play services need an update" error.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
