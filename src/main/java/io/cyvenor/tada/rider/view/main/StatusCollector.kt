/*
 * For each proxy-phone result collected, either dials at once or first opens a call-choice dialog.
 */
package io.cyvenor.tada.rider.view.main

import app.channel.GetProxyPhoneUseCase.ProxyPhoneResult
import app.dialog2.CallChoiceDialog
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector

internal class StatusCollector(
    private val activity: MapActivity,
) : FlowCollector<ProxyPhoneResult> {
    override suspend fun emit(value: ProxyPhoneResult) {
        // With no warning needed, the proxy identifier is dialled and no dialog opens.
        if (!value.showWarningDialog) {
            activity.dialPhone(value.proxyIdentifier)
            return
        }

        CallChoiceDialog(
            context = activity.asContext(),
            param = CallChoiceDialog.Param(
                callListener = ConfirmAction(activity, value),
                otherListener = RetryAction(activity),
                otherText = activity.getString(R.string.tada_phone),
            ),
        ).show()
    }
}
