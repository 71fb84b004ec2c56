package app.resource

import io.cyvenor.tada.rider.R

/**
 * String resource ids read through ResourceHelper.
 */
object StringResources {
    val fallbackText: Int = R.string.fallback_text
}
