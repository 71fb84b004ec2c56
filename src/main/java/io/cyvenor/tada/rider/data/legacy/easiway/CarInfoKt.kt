/*
 * Turns a nullable CarColor into its display text through a ResourceHelper, or through one built
 * from a Context, and a null colour gives null.
 */
@file:JvmName("CarInfoKt")

package io.cyvenor.tada.rider.data.legacy.easiway

import android.content.Context
import app.resource.ResourceHelper

fun CarColor?.getCarColorText(resourceProvider: ResourceHelper): String? {
    return this?.let { resourceProvider.getStringById(it.res)  }
}

fun CarColor?.getCarColorText(context: Context): String? {
    return getCarColorText(ResourceHelper(context))
}
