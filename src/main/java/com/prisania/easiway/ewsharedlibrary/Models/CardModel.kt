/*
 * Describes a saved payment card parsed by Gson, which accepts both camelCase and snake_case keys,
 * and passes it between Android components as a Parcelable. The raw brand and issuer strings are
 * turned into enums each time they are read. The gateway check isAbaCard decides whether format,
 * icon and selectIcon use the ABA presentation or fall back to issuer and brand.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import io.cyvenor.tada.rider.data.legacy.easiway.Issuer

import android.os.Parcelable

import io.cyvenor.tada.R

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * default and isExpired are vars, so an instance can be re-flagged after parsing; missing brand,
 * last-four and expiry keys become empty strings.
 */
@Parcelize
data class CardModel(
        @SerializedName("id") val id: Int,
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("gateway") val gateway: String? = null,
        @SerializedName(value = "cardBrand", alternate = ["card_brand"]) val _cardBrand: String = "",
        @SerializedName("issuer") val issuer: String? = null,
        @SerializedName(value = "cardLast4", alternate = ["card_last4"]) val cardLast4: String = "",
        @SerializedName(value = "expYear", alternate = ["exp_year"]) val expYear: String = "",
        @SerializedName(value = "expMonth", alternate = ["exp_month"]) val expMonth: String = "",
        @SerializedName("default") var default: Boolean = false,
        @SerializedName("isExpired") var isExpired: Boolean = false
) : Parcelable {
    /**
     * Resolves the issuer on every access and asserts a non-null result; icon and selectIcon read
     * it only after their four ABA branches fail to match.
     */
    private val cardIssuer: Issuer
        get() = Issuer.fromValue(issuer)!!

    /**
     * Has no backing field, so it is recomputed from _cardBrand on each read and is not written
     * into the parcel.
     */
    val cardBrand: CardBrand
        get() = CardBrand.fromStr(_cardBrand)

    val maskedFormat: String
        get() = "**** **** **** $cardLast4"

    /**
     * Example: with cardLast4 "4242", an ABA card gives "**** **** **** 4242", while any other
     * card gives the brand's display string, a space and "4242".
     */
    fun format(): String {
        return if (isAbaCard()) this.maskedFormat
        else cardBrand.displayStr + " " + cardLast4
    }

    /**
     * Branches are checked top to bottom. ABA cards of the four listed brands get square icons.
     * The SHB issuer then takes priority over brand, so an SHB Visa shows the Shinhan icon.
     * DinersClub and unmatched brands share the generic card icon.
     */
    fun icon(): Int {
        return when {
            isAbaCard() && cardBrand == CardBrand.UnionPay -> R.drawable.ic_payment_square_unionpay
            isAbaCard() && cardBrand == CardBrand.Visa -> R.drawable.ic_payment_square_visa
            isAbaCard() && cardBrand == CardBrand.Mastercard -> R.drawable.ic_payment_square_master
            isAbaCard() && cardBrand == CardBrand.JCB -> R.drawable.ic_payment_square_jcb
            cardIssuer == Issuer.SHB -> R.drawable.ic_payment_shinhan
            cardBrand == CardBrand.UnionPay -> R.drawable.payment_union
            cardBrand == CardBrand.Visa -> R.drawable.payment_visa
            cardBrand == CardBrand.Mastercard -> R.drawable.payment_master
            cardBrand == CardBrand.Amex -> R.drawable.payment_amex
            cardBrand == CardBrand.DinersClub -> R.drawable.payment_bank_card
            cardBrand == CardBrand.JCB -> R.drawable.ic_payment_jcb
            else -> R.drawable.payment_bank_card
        }
    }

    /**
     * Exact, case-sensitive comparison of the gateway string against the ABA gateway value.
     */
    fun isAbaCard() = gateway == Gateway.ABA.str

    /**
     * Follows the same branch order as icon but uses the icn_ drawable set, where ABA and non-ABA
     * cards of a brand get the same image; keep the two orderings aligned.
     */
    fun selectIcon(): Int {
        return when {
            isAbaCard() && cardBrand == CardBrand.UnionPay -> R.drawable.icn_payment_unionpay
            isAbaCard() && cardBrand == CardBrand.Visa -> R.drawable.icn_payment_visa
            isAbaCard() && cardBrand == CardBrand.Mastercard -> R.drawable.icn_payment_master
            isAbaCard() && cardBrand == CardBrand.JCB -> R.drawable.icn_payment_jcb
            cardIssuer == Issuer.SHB -> R.drawable.icn_payment_shinhan
            cardBrand == CardBrand.UnionPay -> R.drawable.icn_payment_unionpay
            cardBrand == CardBrand.Visa -> R.drawable.icn_payment_visa
            cardBrand == CardBrand.Mastercard -> R.drawable.icn_payment_master
            cardBrand == CardBrand.Amex -> R.drawable.icn_payment_amex
            cardBrand == CardBrand.DinersClub -> R.drawable.icn_payment_card
            cardBrand == CardBrand.JCB -> R.drawable.icn_payment_jcb
            else -> R.drawable.icn_payment_card
        }
    }
}
