package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * Holds a single flag, tagged with the name agreed.
 */
@Parcelize
data class AgreedBooleanParam(@c_2("agreed") val agreed: Boolean) : Parcelable
