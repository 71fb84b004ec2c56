/*
 * Input for the my-location reverse geocode. Both flags pass unchanged to the nearby spot lookup.
 */
package app.channel

import app.location4.FusedLocationProviderClient2

data class GetReverseGeocodeFromMyLocationParameters(
    val fusedLocationProviderClient: FusedLocationProviderClient2,
    val language: String,
    val globalErrorHandle: Boolean,
    val findGooglePlaceOnly: Boolean
)
