/*
 * Parcelable pairing of a numeric price with its currency string.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MvlPrice(
    val price: Double,
    val currency: String
) : Parcelable
