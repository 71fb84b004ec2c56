package app.norbebex

import io.cyvenor.tada.rider.R

/** String resource ids of the Smart Call row. */
object SettingStrings {
    @JvmField val TITLE: Int = R.string.ride_option_smart_call
}
