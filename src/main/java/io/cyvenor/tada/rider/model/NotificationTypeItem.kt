/*
 * Parcelable row pairing a type id and title with a mutable checked flag.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationTypeItem(
    val typeId: Int,
    val title: String,
    var checked: Boolean
) : Parcelable
