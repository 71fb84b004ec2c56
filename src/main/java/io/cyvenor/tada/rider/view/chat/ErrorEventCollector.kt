/*
 * Reacts to each proxy phone result. When the result asks for a warning, it shows a call choice
 * dialog whose call button runs RetryAction and whose other button does nothing. Otherwise it
 * dials the proxy identifier at once.
 */
package io.cyvenor.tada.rider.view.chat

import app.channel.GetProxyPhoneUseCase.ProxyPhoneResult
import app.dialog2.CallChoiceDialog
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventCollector(
    private val activity: ChatActivity,
) : FlowCollector<ProxyPhoneResult> {
    override suspend fun emit(value: ProxyPhoneResult) {
        handleResult(value)
    }

    private suspend fun handleResult(result: ProxyPhoneResult) = with(activity) {
        // The call-via-phone text is set as the label of the button tied to ErrorDismissAction.
        if (result.showWarningDialog) {
            CallChoiceDialog(
                context = asContext(),
                param = CallChoiceDialog.Param(
                    callListener = RetryAction(activity, result),
                    otherListener = ErrorDismissAction,
                    otherText = getString(R.string.message_call_via_phone),
                ),
            ).show()
        } else {
            // The proxy identifier is dialed only when no warning is requested.
            dialPhone(result.proxyIdentifier)
        }
    }
}
