/*
 * Asks the activity's view model to reload the ride, passing the retry ride carried by a
 * proxy-phone result.
 */
package io.cyvenor.tada.rider.view.ridedetail

import app.channel.GetProxyPhoneUseCase

class ReloadRideAction(
    private val activity: RideDetailActivity,
    private val result: GetProxyPhoneUseCase.ProxyPhoneResult
) : () -> Unit {

    override fun invoke() {
        RideDetailActivity.getViewModelOf(activity).reloadRide(result.retryRide)
    }
}
