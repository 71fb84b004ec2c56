package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import i6.c_2

import kotlinx.parcelize.Parcelize

/**
 * Meta must itself be Parcelable; meta and regions may be null.
 */
@Parcelize
data class ParcelType(
    @c_2("id")
    val id: String,
    @c_2("value")
    val value: String,
    @c_2("meta")
    val meta: Meta?,
    @c_2("regions")
    val regions: List<String>?
) : Parcelable
