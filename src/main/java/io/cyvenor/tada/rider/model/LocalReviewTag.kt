/*
 * A Parcelable review tag, identified by an Int id.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable

interface LocalReviewTag : Parcelable {
    val id: Int
}
