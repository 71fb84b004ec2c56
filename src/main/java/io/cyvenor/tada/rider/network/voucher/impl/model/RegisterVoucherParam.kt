/*
 * Carries a voucher code as a parcelable request body, which Gson names "code".
 */
package io.cyvenor.tada.rider.network.voucher.impl.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegisterVoucherParam(
    @field:SerializedName("code")
    val code: String
) : Parcelable
