/*
 * Holds one saved payment card parsed by Gson, which accepts both camelCase and snake_case keys
 * for the brand, last four and expiry, and derives display text and icons from it. Brand and
 * issuer stay raw strings and are converted on each access, so parcelling copies only the raw
 * values. writeToParcel and CREATOR.createFromParcel must keep the same field order for a card to
 * survive a Parcel round trip.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.model.legacy.R

data class CardModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("gateway")
    val gateway: String? = null,
    @SerializedName("cardBrand", alternate = ["card_brand"])
    val _cardBrand: String = "",
    @SerializedName("issuer")
    val issuer: String? = null,
    @SerializedName("fraud")
    val fraud: Boolean,
    @SerializedName("cardLast4", alternate = ["card_last4"])
    val cardLast4: String = "",
    @SerializedName("expYear", alternate = ["exp_year"])
    val expYear: String = "",
    @SerializedName("expMonth", alternate = ["exp_month"])
    val expMonth: String = "",
    @SerializedName("default")
    var default: Boolean = false,
    @SerializedName("isExpired")
    var isExpired: Boolean = false

) : Parcelable {
    /** A card under the field names of the card domain model. */
    constructor(
        id: Int,
        uuid: String,
        gateway: String?,
        cardBrand: String,
        issuer: String?,
        cardLast4: String,
        expYear: String,
        expMonth: String,
        isFraud: Boolean,
        isDefault: Boolean,
        isExpired: Boolean
    ) : this(id, uuid, gateway, cardBrand, issuer, isFraud, cardLast4, expYear, expMonth, isDefault, isExpired)

    /**
     * Recomputed from the raw issuer string on every read; only icon and selectIcon consult it, to
     * pick the Shinhan artwork.
     */
    private val cardIssuer
        get() = Issuer.fromValue(issuer)

    /**
     * Parsed from _cardBrand on every access rather than stored, so the raw string is what gets
     * written to parcels.
     */
    val cardBrand
        get() = CardBrand.fromStr(_cardBrand)

    /**
     * True only when gateway equals Gateway.ABA.str; a null gateway never matches.
     */
    val isAbaCard
        get() = gateway == Gateway.ABA.str

    fun getMaskedFormat() = "**** **** **** $cardLast4"

    /**
     * ABA cards show only the masked last four, e.g. cardLast4 "1234" gives "**** **** **** 1234";
     * other cards show the brand's display string followed by the last four.
     */
    fun format() = if (isAbaCard)
        getMaskedFormat()
    else
        "${cardBrand.displayStr} $cardLast4"

    /**
     * Branches are tried top to bottom, so an ABA UnionPay, Visa, Mastercard or JCB card gets a
     * square icon even when its issuer is SHB; any other SHB card gets the Shinhan icon before the
     * brand checks, and DinersClub shares the generic fallback.
     */
    fun icon() =
        when {
            isAbaCard && cardBrand == CardBrand.UnionPay -> R.drawable.ic_payment_square_unionpay
            isAbaCard && cardBrand == CardBrand.Visa -> R.drawable.ic_payment_square_visa
            isAbaCard && cardBrand == CardBrand.Mastercard -> R.drawable.ic_payment_square_master
            isAbaCard && cardBrand == CardBrand.JCB -> R.drawable.ic_payment_square_jcb
            cardIssuer == Issuer.SHB -> R.drawable.ic_payment_shinhan
            cardBrand == CardBrand.UnionPay -> R.drawable.payment_union
            cardBrand == CardBrand.Visa -> R.drawable.payment_visa
            cardBrand == CardBrand.Mastercard -> R.drawable.payment_master
            cardBrand == CardBrand.Amex -> R.drawable.payment_amex
            cardBrand == CardBrand.DinersClub -> R.drawable.payment_bank_card
            cardBrand == CardBrand.JCB -> R.drawable.ic_payment_jcb
            else -> R.drawable.payment_bank_card
        }

    /**
     * Same precedence as icon, but here ABA and non-ABA cards of one brand resolve to the same
     * drawable.
     */
    fun selectIcon() =
        when {
            isAbaCard && cardBrand == CardBrand.UnionPay -> R.drawable.icn_payment_unionpay
            isAbaCard && cardBrand == CardBrand.Visa -> R.drawable.icn_payment_visa
            isAbaCard && cardBrand == CardBrand.Mastercard -> R.drawable.icn_payment_master
            isAbaCard && cardBrand == CardBrand.JCB -> R.drawable.icn_payment_jcb
            cardIssuer == Issuer.SHB -> R.drawable.icn_payment_shinhan
            cardBrand == CardBrand.UnionPay -> R.drawable.icn_payment_unionpay
            cardBrand == CardBrand.Visa -> R.drawable.icn_payment_visa
            cardBrand == CardBrand.Mastercard -> R.drawable.icn_payment_master
            cardBrand == CardBrand.Amex -> R.drawable.icn_payment_amex
            cardBrand == CardBrand.DinersClub -> R.drawable.icn_payment_card
            cardBrand == CardBrand.JCB -> R.drawable.icn_payment_jcb
            else -> R.drawable.icn_payment_card
        }

    companion object CREATOR : Parcelable.Creator<CardModel> {
        /**
         * Reads values in exactly the order writeToParcel writes them; strings from non-nullable
         * fields are asserted with !!, and booleans come back from the 1/0 ints.
         */
        override fun createFromParcel(parcel: Parcel): CardModel {
            // Follows the primary constructor's order, where fraud comes before cardLast4.
            return CardModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CardModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(uuid)
        dest.writeString(gateway)
        dest.writeString(_cardBrand)
        dest.writeString(issuer)
        // Booleans are stored as 1 for true and 0 for false, matching the != 0 checks in
        // createFromParcel.
        dest.writeInt(if (fraud) 1 else 0)
        dest.writeString(cardLast4)
        dest.writeString(expYear)
        dest.writeString(expMonth)
        dest.writeInt(if (default) 1 else 0)
        dest.writeInt(if (isExpired) 1 else 0)
    }


}
