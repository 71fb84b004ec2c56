/*
 * A HomeEffect that carries one RideModel and compares by that model.
 */
package app.home

import io.cyvenor.tada.rider.data.legacy.app.RideModel

data class OpenDriverWait(
    val value: RideModel
) : HomeEffect
