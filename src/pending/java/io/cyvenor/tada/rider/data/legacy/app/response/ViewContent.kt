package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be carried in an Intent or Bundle; both fields are optional.
 */
@Parcelize
data class ViewContent(
    @c_2("type")
    val type: String? = null,
    @c_2("content")
    val content: String? = null
) : Parcelable
