/*
 * Groups the code, corporate, user, price and car details sent when checking whether a code is
 * available.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

data class CheckCodeAvailableParam(val code: String, val corporateId: Long, val userId: String,
                                   val ridePrice: Double, val currency: String, val carType: Int,
                                   val fareType: Int?)
