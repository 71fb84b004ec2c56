package io.cyvenor.tada.rider.view.main

import androidx.annotation.StringRes

/** The hint shown above the ride panel: a text as it is, or a string resource. */
sealed class RideHint {
    data class Text(val text: String) : RideHint()
    data class Resource(@StringRes val textRes: Int) : RideHint()
}
