/*
 * Shuttle-package name for the rides Vehicle model, adding no fields of its own.
 */
package com.syleria.models.shuttle;

public class Vehicle extends com.syleria.models.rides.Vehicle {
}
