package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.k_2

import i6.c_2

/**
 * Unlike the other params here, this class does not implement Parcelable.
 */
data class UpdateInsiderPushParam(
    @c_2("messages")
    val messages: List<k_2>
)
