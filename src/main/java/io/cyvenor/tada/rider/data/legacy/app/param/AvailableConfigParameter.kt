/*
 * Holds one required city string in a Parcelable, with no serialised-name annotations.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvailableConfigParameter(
    val city: String) : Parcelable
