/*
 * Wraps a single LocationInfoModel under the property name location.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import io.cyvenor.tada.common.models.LocationInfoModel

data class UpdateRiderLocationParam(
        val location: LocationInfoModel
)
