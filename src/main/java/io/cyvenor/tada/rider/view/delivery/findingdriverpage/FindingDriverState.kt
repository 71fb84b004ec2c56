/*
 * Defines the two ride phases the finding-driver page reacts to: pickup and expiry.
 */
package io.cyvenor.tada.rider.view.delivery.findingdriverpage

sealed class FindingDriverState {
    object Pickup : FindingDriverState()
    object Expired : FindingDriverState()
}
