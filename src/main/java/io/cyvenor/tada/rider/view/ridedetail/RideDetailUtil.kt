/*
 * Tells whether a location's address is neither null nor empty.
 */
package io.cyvenor.tada.rider.view.ridedetail

import io.cyvenor.tada.common.models.LocationInfoModel

fun LocationInfoModel.hasAddress(): Boolean {
    return !address.isNullOrEmpty()
}
