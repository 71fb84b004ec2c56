package app.resource

import io.cyvenor.tada.rider.R

/**
 * Drawable resource ids of the icons the shared screens draw.
 */
object Icons {
    // No-connection screen (NoWifiScreen).
    val noWifi: Int = R.drawable.ic_no_wifi
    val refresh: Int = R.drawable.ic_refresh
}
