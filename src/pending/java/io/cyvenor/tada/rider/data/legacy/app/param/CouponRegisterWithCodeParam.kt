package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable

import i6.c_2

/**
 * The code is non-null, and Parcelize lets this be passed through a Bundle or Intent.
 */
@kotlinx.parcelize.Parcelize
data class CouponRegisterWithCodeParam(
    @c_2("code") val code: String
) : Parcelable
