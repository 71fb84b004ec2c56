package app.resource

import io.cyvenor.tada.rider.R

/**
 * Drawable ids of the voucher status card icons.
 */
object StatusIcons {
    val pendingIcon: Int = R.drawable.ic_clock
    val errorIcon: Int = R.drawable.ic_warning
}
