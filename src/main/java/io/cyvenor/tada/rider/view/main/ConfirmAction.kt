/*
 * Callback that asks the activity's view model to retry the ride stored in a proxy-phone result.
 */
package io.cyvenor.tada.rider.view.main

import app.channel.GetProxyPhoneUseCase.ProxyPhoneResult

internal class ConfirmAction(
    private val activity: MapActivity,
    private val result: ProxyPhoneResult,
) : () -> Unit {
    override fun invoke() = activity.viewModel.retryRide(result.retryRide)
}
