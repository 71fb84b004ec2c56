package io.cyvenor.tada.rider.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import md.c_2

/**
 * meta and regions may be null, so callers handle null as well as empty.
 */
@Parcelize
data class ParcelType(
    @c_2("id") val id: String,
    @c_2("value") val value: String,
    @c_2("meta") val meta: Meta?,
    @c_2("regions") val regions: List<String>?
) : Parcelable
