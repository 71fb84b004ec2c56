package account

import io.cyvenor.tada.rider.R

/**
 * String resource ids the tab screen reads.
 */
object StringResources {
    // The language code of the app's language, read through the per-app language context.
    val languageCode: Int = R.string.language_code
}
