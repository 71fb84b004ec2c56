package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import json.JsonName

import kotlinx.parcelize.Parcelize

/**
 * corpType and paymentType are exposed only as enum mappings of the raw type and paymentType
 * values.
 */
@Parcelize
data class CorporateModel(
    @JsonName("id") val id: Long? = null,
    @JsonName("name") val name: String? = null,
    @JsonName("phone") val phone: String? = null,
    @JsonName("email") val email: String? = null,
    @JsonName("onetime_code_required") val onetimeCodeRequired: Boolean? = false,
    @JsonName("type") private val _corpType: String? = null,
    @JsonName("paymentType") private val _paymentType: Int? = null,
    @JsonName("smartCallUnavailable") private val _smartCallUnavailable: Boolean? = false,
    @JsonName("corporatePaymentAvailable") val corporatePaymentAvailable: Boolean,
    @JsonName("customizationRule") val customizationRule: CustomizationRule?
) : Parcelable {
    val corpType: CorporateType
        get() = CorporateType.fromValue(_corpType)

    val paymentType: PaymentType
        get() = PaymentType.fromValue(_paymentType)

    /**
     * A missing or null value reads as false.
     */
    val smartCallUnavailable: Boolean
        get() = _smartCallUnavailable ?: false

    /**
     * True if either condition holds. For example, a SCHOOL corporate is tagging-impossible with
     * any payment type.
     */
    val taggingImpossible: Boolean
        get() = corpType == CorporateType.SCHOOL || paymentType == PaymentType.CORPORATE_PAY
}
