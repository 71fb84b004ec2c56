/*
 * Bundles imei, packageName and integrityToken into one body, with no SerializedName keys.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

data class CheckPlayIntegrityNonceBody(
    val imei: String,
    val packageName: String,
    val integrityToken: String
)
