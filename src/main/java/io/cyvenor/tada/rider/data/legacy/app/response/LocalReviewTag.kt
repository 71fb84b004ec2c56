/*
 * A sealed, parcelable review tag with an integer id.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

sealed interface LocalReviewTag : Parcelable {
    val id: Int
}
