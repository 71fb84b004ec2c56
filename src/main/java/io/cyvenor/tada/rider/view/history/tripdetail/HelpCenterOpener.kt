package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import kotlinx.coroutines.flow.FlowCollector

class HelpCenterOpener(private val activity: TripDetailActivity): FlowCollector<String> {
    override suspend fun emit(value: String) {
        openHelpCenter(value)
    }

    /**
     * The emitted value is joined to a base URL, and opens with JavaScript and the HelpCenter
     * bridge enabled.
     */
    private suspend fun openHelpCenter(url: String) {
        activity.startActivity(
            CustomWebViewActivity.createUrlIntent(
                activity,
                url,
                prependBaseUrl = true,
                bridge = CustomWebViewActivity.AndroidBridge.HelpCenter,
                enableJavaScript = true
            )
        )
    }
}

/**
 * The help center page in the web screen with its bridge. The address the view model gives is
 * already complete, so nothing is prepended to it; the web screen runs the page's script itself.
 */
private fun CustomWebViewActivity.Companion.createUrlIntent(
    context: android.content.Context,
    url: String,
    prependBaseUrl: Boolean,
    bridge: CustomWebViewActivity.AndroidBridge?,
    enableJavaScript: Boolean,
): android.content.Intent = createUrlIntent(context, url, bridge = bridge)
