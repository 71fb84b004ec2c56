/*
 * Opens an external link in any app that can view it. If no app handles the primary URI, it tries
 * the fallback URI, and only logs the error if that also fails.
 */
package io.cyvenor.tada.rider.view.wallet

import android.content.ActivityNotFoundException
import android.content.Intent
import logging.Logger
import walletkit.ExternalLink

internal val LinkOpener: suspend WalletActivity.(ExternalLink) -> Unit = { link ->
    try {
        startActivity(Intent(Intent.ACTION_VIEW, link.uri))
    } catch (e: ActivityNotFoundException) {
        // No app handles the primary URI, so try the fallback one
        try {
            asContext().startActivity(Intent(Intent.ACTION_VIEW).apply { data = link.fallbackUri })
        } catch (e: Exception) {
            Logger.d(e)
        }
    }
}
