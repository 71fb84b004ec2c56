package io.cyvenor.tada.rider.view.deliverynotification

import hm.ResourceProvider
import io.cyvenor.tada.R

/** The app's language code (the locale string resource), as the notification toggles send it. */
internal fun ResourceProvider.currentLanguage(): String = getString(R.string.locale)
