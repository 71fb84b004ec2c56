/*
 * Two colour states, green and red, for showing a delivery ride's status.
 */
package io.cyvenor.tada.rider.model;

public enum DeliveryRideStatusColor {
    GREEN, RED
}
