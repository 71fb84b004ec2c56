/*
 * Tags where a chosen place came from: autocomplete, location info, airport or spot.
 */
package io.cyvenor.tada.rider.model;

public enum PlaceWith {
    AUTOCOMPLETE, LOCATION_INFO, AIRPORT, SPOT
}
