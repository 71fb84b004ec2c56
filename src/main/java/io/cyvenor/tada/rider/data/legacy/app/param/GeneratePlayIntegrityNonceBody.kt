/*
 * Plain request body holding the imei and package name strings, with no SerializedName
 * annotations.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

data class GeneratePlayIntegrityNonceBody(
    val imei: String,
    val packageName: String,
)
