package io.cyvenor.tada.rider.data.payment

import icons.icon
import icons.selectIcon
import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.model.region.Region
import payment3.PaymentMethod2 as PaymentMethod

sealed interface PaymentMethodType {
    val paymentMethod: PaymentMethod
    val mainTextRes: Int?
    val mainText: String?
    val id: String
    val iconRes: Int
    val isExpired: Boolean
    val selectIconRes: Int
    var status: PaymentStatus
    val subText: String?
    val isDefault: Boolean
    val detailText: String?

    data class AbaPay(
        val abaAccount: AbaAccountModel,
        override val mainTextRes: Int? = null,
        override val subText: String? = null,
        val subTextRes: Int? = null,
        override var status: PaymentStatus = PaymentStatus.Normal,
        override val isDefault: Boolean = false,
        override val detailText: String? = null,
        val isSelected: Boolean = false
    ) : PaymentMethodType {
        // Declared in the body, so it is fixed per subtype and left out of equals, hashCode and
        // copy.
        /** An ABA account entry with its status and the icon that marks that status. */
        constructor(data: AbaAccountModel, paymentStatus: PaymentStatus, icon: Int?) : this(data, status = paymentStatus) {
            statusIconRes = icon
        }

        /** The icon that marks the entry's status, when it has one. */
        var statusIconRes: Int? = null

        override val paymentMethod: PaymentMethod = PaymentMethod.ABA_PAY

        /** An ABA account entry by the names the home screen's delete path passes; id is the account's own. */
        constructor(abaAccountModel: AbaAccountModel, region: Region?, status: PaymentStatus, isDefault: Boolean, id: String) :
            this(abaAccountModel, status = status, isDefault = isDefault) {
            this.region = region
        }

        /** The region the entry was listed under, when the caller gave one. */
        var region: Region? = null

        /** The ABA account under the name the home screen reads it by. */
        val abaAccountModel: AbaAccountModel
            get() = abaAccount
        override val mainText: String
            get() = abaAccount.fullDisplayStr
        override val iconRes: Int
            get() = paymentMethod.icon()
        override val selectIconRes: Int
            get() = paymentMethod.selectIcon()
        override val id: String
            get() = abaAccount.id
        override val isExpired: Boolean
            get() = abaAccount.isExpired
        // Keeps the last three digits, e.g. "567" gives "*** *** 567".
        fun getMaskedNumber() = "*** *** " + abaAccount.last3

    }

    data class Card(
        val card: CardModel,
        override var status: PaymentStatus = PaymentStatus.Normal,
        override val isDefault: Boolean = false,
        override val mainTextRes: Int? = null,
        override val subText: String? = null,
        val subTextRes: Int? = null,
        override val detailText: String? = null,
        val isSelected: Boolean = false
    ) : PaymentMethodType {
        /** A card entry with its status and the icon that marks that status. */
        constructor(data: CardModel, paymentStatus: PaymentStatus, icon: Int?) : this(data, status = paymentStatus) {
            statusIconRes = icon
        }

        /** The icon that marks the entry's status, when it has one. */
        var statusIconRes: Int? = null

        override val paymentMethod: PaymentMethod = PaymentMethod.CREDITCARD

        /** A card entry by the names the home screen's delete path passes; id is the card's own uuid. */
        constructor(cardModel: CardModel, status: PaymentStatus, isDefault: Boolean, region: Region?, id: String) :
            this(cardModel, status = status, isDefault = isDefault) {
            this.region = region
        }

        /** The region the entry was listed under, when the caller gave one. */
        var region: Region? = null

        /** The card under the name the home screen reads it by. */
        val cardModel: CardModel
            get() = card
        override val mainText: String
            get() = card.format()
        override val iconRes: Int
            get() = card.icon()
        override val selectIconRes: Int
            get() = card.selectIcon()
        override val id: String
            get() = card.uuid
        override val isExpired: Boolean
            get() = card.isExpired
        /**
         * ABA-issued cards keep the card's own masked format; any other card shows its last four
         * digits, e.g. "1234" gives "**** 1234".
         */
        fun getMaskedNumber() = if(card.isAbaCard) card.getMaskedFormat() else "**** " + card.cardLast4

    }

    data class TadaWallet(
        override val mainText: String,
        override var status: PaymentStatus = PaymentStatus.Normal,
        override val isDefault: Boolean = false,
        override val mainTextRes: Int? = null,
        override val subText: String? = null,
        val subTextRes: Int? = null,
        override val detailText: String? = null,
        override val isExpired: Boolean = false,
        val isSelected: Boolean = false
    ) : PaymentMethodType {
        override val paymentMethod: PaymentMethod = PaymentMethod.TADAPAY

        /** A wallet entry by the names the home screen's delete path passes; id is the payment method's own. */
        constructor(name: String, status: PaymentStatus, isDefault: Boolean, region: Region?, id: String, isVerified: Boolean?) :
            this(name, status = status, isDefault = isDefault) {
            this.region = region
            this.isVerified = isVerified
        }

        /** The region the entry was listed under, when the caller gave one. */
        var region: Region? = null

        /** Whether the wallet is verified; null when the caller did not say. */
        var isVerified: Boolean? = null

        /** The wallet's label under the name the home screen reads it by. */
        val name: String
            get() = mainText
        override val iconRes: Int
            get() = paymentMethod.icon()
        override val selectIconRes: Int
            get() = paymentMethod.selectIcon()
        /**
         * Every TadaWallet entry gets the same id, taken from the payment method rather than from
         * any account.
         */
        override val id: String
            get() = paymentMethod.id
    }

    data class Others(
        override val paymentMethod: PaymentMethod,
        override val mainText: String?,
        override val mainTextRes: Int? = null,
        override val subText: String? = null,
        val subTextRes: Int? = null,
        override var status: PaymentStatus = PaymentStatus.Normal,
        override val isDefault: Boolean = false,
        override val detailText: String? = null,
        val cardLast4: String? = null,
        val isSelected: Boolean = false
    ) : PaymentMethodType {
        /** An entry under the name its label is shown by. */
        constructor(paymentMethod: PaymentMethod, displayName: String?) : this(paymentMethod, mainText = displayName)

        /** An entry with its detail line, its status and the icon that marks that status. */
        constructor(data: PaymentMethod, description: String?, paymentStatus: PaymentStatus, icon: Int?) :
            this(data, mainText = null, status = paymentStatus, detailText = description) {
            statusIconRes = icon
        }

        /** The icon that marks the entry's status, when it has one. */
        var statusIconRes: Int? = null

        /** An entry labelled by a string resource. */
        constructor(paymentMethod: PaymentMethod, mainTextRes: Int?) : this(paymentMethod, mainText = null, mainTextRes = mainTextRes)

        /** An entry by the names the home screen's delete path passes; id is the payment method's own. */
        constructor(paymentMethod: PaymentMethod, name: String, region: Region?, status: PaymentStatus, isDefault: Boolean, id: String) :
            this(paymentMethod, mainText = name, status = status, isDefault = isDefault) {
            this.region = region
        }

        /** The region the entry was listed under, when the caller gave one. */
        var region: Region? = null

        /** The entry's label under the name the home screen reads it by. */
        val name: String?
            get() = mainText

        override val iconRes: Int
            get() = paymentMethod.icon()
        override val selectIconRes: Int
            get() = paymentMethod.selectIcon()
        /**
         * Entries with the same paymentMethod share one id, even when cardLast4 differs.
         */
        override val id: String
            get() = paymentMethod.id
        /**
         * Others entries are never reported as expired.
         */
        override val isExpired: Boolean
            get() = false
        /**
         * Returns null when cardLast4 is null or blank, so callers must handle a missing value.
         */
        fun getMaskedCardLast4() = if (!cardLast4.isNullOrBlank()) "**** $cardLast4" else null
    }

    // The subtypes under the names the home screen's delete path uses; no new subtypes.
    typealias Wallet = TadaWallet
    typealias Aba = AbaPay
    typealias Method = Others

    /** An entry turned back into the payment model it was made from, as PaymentMethodConverter.toModel does. */
    object PaymentItemCodec {
        fun toPaymentMethodModel(paymentMethodType: PaymentMethodType): PaymentMethodModel = toModel(paymentMethodType)

        fun decode(paymentMethodType: PaymentMethodType): PaymentMethodModel = toModel(paymentMethodType)
    }

    companion object PaymentMethodConverter{
        /** The converter under the name the payment update reads it by. */
        val converter: PaymentMethodConverter
            get() = this

        fun convert(paymentMethodType: PaymentMethodType): PaymentMethodModel = toModel(paymentMethodType)

        // Maps a selectable payment method entry to its payment model.
        fun toModel(paymentMethodType: PaymentMethodType): PaymentMethodModel {
            // The when has no else branch, so adding a subtype of this sealed interface will not
            // compile until it is mapped here. Only the card, ABA account or payment method passes
            // through; status, isDefault and all text fields are dropped.
            return when(paymentMethodType){
                is Card -> PaymentMethodModel.Card(paymentMethodType.card)
                is AbaPay -> PaymentMethodModel.AbaPay(paymentMethodType.abaAccount)
                is TadaWallet -> PaymentMethodModel.TadaWallet()
                is Others -> PaymentMethodModel.Others(paymentMethodType.paymentMethod)
            }
        }

    }


}
