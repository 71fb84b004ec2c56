/*
 * Carries the fields of a forgery check, with JSON keys set by SerializedName and Parcelable
 * support.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so two instances compare by identity.
 */
@kotlinx.parcelize.Parcelize
class CheckForgeryParam (
    @SerializedName("jws") val jws: String?,
    @SerializedName("nonce") val nonce: String,
    @SerializedName("error") val error: String?,
    @SerializedName("provider") val provider: String,
) : Parcelable
