package io.cyvenor.tada.rider.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import md.c_2

/**
 * Both fields default to null, so any field may be absent.
 */
@Parcelize
data class PaymentsResponse(
    @c_2("action") val actionMap: kotlin.collections.Map<String, String>? = null,
    @c_2("resultCode") val resultCode: String? = null
) : Parcelable
