package app.tabs.click

import io.cyvenor.tada.rider.R

/** String ids of the service-state page and of the payment sheets' two buttons, by the names callers read. */
object OverlayScope {
    val comingSoonTitle: Int = R.string.service_coming_soon_title
    val comingSoonMessage: Int = R.string.service_coming_soon_message
    val unavailableTitle: Int = R.string.service_unavailable_title
    val unavailableMessage: Int = R.string.service_unavailable_message
    val dismissLabel: Int = R.string.common_cancel
    val confirmLabel: Int = R.string.common_ok
}
