/*
 * Wraps one code string, Gson-keyed as "code", made Parcelable by the generated parcelize
 * implementation.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponRegisterWithCodeParam(
	@SerializedName("code")
	val code: String) : Parcelable
