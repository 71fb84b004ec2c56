package io.cyvenor.tada.rider.view.card

import android.content.Context
import android.content.Intent
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity

/**
 * The web screen's intent under the parameter names the card screen passes: [showCloseButton]
 * shows its close button. The web screen keeps no history across launches, so [clearHistory]
 * asks for nothing more.
 */
fun CustomWebViewActivity.Companion.createUrlIntent(
    context: Context,
    url: String,
    fill: Boolean,
    bridge: CustomWebViewActivity.AndroidBridge?,
    showCloseButton: Boolean,
    clearHistory: Boolean,
): Intent = createUrlIntent(context, url, fill, bridge, showCloseBtn = showCloseButton)
