package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable

import i6.c_2

/**
 * A plain class, so equality is by reference. nonce and provider are always required; jws and
 * error may be null.
 */
@kotlinx.parcelize.Parcelize
class CheckForgeryParam (
    @c_2("jws") val jws: String?,
    @c_2("nonce") val nonce: String,
    @c_2("error") val error: String?,
    @c_2("provider") val provider: String,
) : Parcelable
