package app.tabs.click

import io.cyvenor.tada.rider.R

/** Drawable ids of the service-state page and the default navigation icon, by the names callers read. */
object FeatureFlags {
    val comingSoonIcon: Int = R.drawable.ic_clock
    val unavailableIcon: Int = R.drawable.ic_warning
    val defaultNavIcon: Int = R.drawable.ic_tab_home
}
