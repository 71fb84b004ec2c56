/*
 * Holds a corporate account record parsed from JSON and carried as a Parcelable. Private raw
 * fields for type, payment type and smart-call flag are exposed through getters that convert them
 * to enums or non-null values on each read.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class CorporateModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("onetime_code_required") val onetimeCodeRequired: Boolean? = false,
    @SerializedName("type") private val _corpType: String? = null,
    @SerializedName("paymentType") private val _paymentType: Int? = null,
    @SerializedName("smartCallUnavailable") private val _smartCallUnavailable: Boolean? = false,
    @SerializedName("corporatePaymentAvailable") val corporatePaymentAvailable: Boolean,
    @SerializedName("customizationRule") val customizationRule: CustomizationRule?
) : Parcelable {
    val corpType: CorporateType
        get() = CorporateType.fromValue(_corpType)

    val paymentType: PaymentType
        get() = PaymentType.fromValue(_paymentType)

    /**
     * A missing or null JSON value reads as false.
     */
    val smartCallUnavailable: Boolean
        get() = _smartCallUnavailable ?: false

    /**
     * True when the account is a school, or when its payment type is corporate pay; both come from
     * the enum getters above.
     */
    val taggingImpossible: Boolean
        get() = corpType == CorporateType.SCHOOL || paymentType == PaymentType.CORPORATE_PAY
}
