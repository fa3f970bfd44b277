/*
 * Adds no fields; it inherits registration number and vehicle type from the rides Vehicle.
 */
package com.syleria.models.currentride;

public class Vehicle extends com.syleria.models.rides.Vehicle {
}
