/*
 * Call button action for the warning dialog that sends the result's retryRide back to
 * checkProxyCallSupport.
 */
package io.cyvenor.tada.rider.view.chat

import app.channel.GetProxyPhoneUseCase.ProxyPhoneResult

internal class RetryAction(
    private val activity: ChatActivity,
    private val result: ProxyPhoneResult,
) : Function0<Unit> {
    override fun invoke() {
        activity.chatViewModel.checkProxyCallSupport(result.retryRide)
    }
}
