package io.cyvenor.tada.rider.view.main.locationselect

import app.locale.Language
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

// What LocationSelectViewModel reads under other names than the classes give them.

/** The string of a resource id. */
internal fun ResourceHelper.getString(resId: Int): String = getStringById(resId)

/** The app language's code, as the place lookups send it. */
internal fun ResourceHelper.getLanguage(): String = Language.fromLocale(getLocale()).code

/** The region the rider was last placed in. */
internal fun PreferenceStorage.getCurrentRegion(): RegionModel? = getRegion()
