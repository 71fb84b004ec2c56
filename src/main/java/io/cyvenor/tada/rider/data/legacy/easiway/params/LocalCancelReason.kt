/*
 * A parcelable cancel reason with a type, text and a mutable checked flag.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcelable

interface LocalCancelReason : Parcelable {
    val type: Int
    var isChecked: Boolean
    val text: String
}
