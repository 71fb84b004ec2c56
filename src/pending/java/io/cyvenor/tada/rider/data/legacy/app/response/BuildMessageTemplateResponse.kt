package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * message is nullable, so callers must handle a missing value.
 */
@Parcelize
data class BuildMessageTemplateResponse(
    @c_2("message")
    val message: String?
) : Parcelable
