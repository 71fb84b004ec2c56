/*
 * Wraps one nullable city string, with only data-class equality and copy behaviour.
 */
package io.cyvenor.tada.rider.network.ride.impl.param

data class AvailableConfigParam(
        val city: String?
)
