/*
 * Passes each restricted-location type it receives to the activity's handleRestrictedArea.
 */
package io.cyvenor.tada.rider.view.main

import app.location10.RestrictedLocationType

internal class StateCollector(
    private val activity: MapActivity,
) : suspend (RestrictedLocationType) -> Unit {
    override suspend fun invoke(value: RestrictedLocationType) = activity.handleRestrictedArea(value)
}
