/*
 * A sealed, parcelable set of payment choices for the order screens. Each variant derives its id,
 * text, icons and expiry from the model it wraps (a card or account) or from a fixed
 * PaymentMethods value. Only status is mutable, so a selection can be toggled in place. Each
 * variant's secondary constructor turns a selected flag into Selected or Normal status. The
 * companion turns any variant back into a PaymentMethod.
 */
package io.cyvenor.tada.rider.view.order

import android.os.Parcelable

import com.prisania.easiway.ewsharedlibrary.Models.CardModel

import io.cyvenor.tada.rider.model.AbaAccountModel
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.model.PaymentStatus

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import payment.ui.iconRes
import extensions.selectIconRes

sealed interface PaymentMethodType : Parcelable {

    val id: String
    val mainText: String
    val subText: String?
    val iconRes: Int
    val selectIconRes: Int
    val paymentMethod: PaymentMethods
    /**
     * Status is a primary-constructor property in every variant, so changing it also changes that
     * instance's equals and hashCode results.
     */
    var status: PaymentStatus
    val isDefault: Boolean
    val isExpired: Boolean
    val detailText: String?

    @Parcelize
    data class TadaWallet(
        override val mainText: String,
        override var status: PaymentStatus = PaymentStatus.Normal,
        override val isDefault: Boolean = false,
        override val subText: String? = null,
        override val detailText: String? = null,
        override val isExpired: Boolean = false,
    ) : PaymentMethodType, Parcelable {
        // The id comes from the enum value, so two TadaWallet instances with different titles
        // still share one id.
        override val id: String
            get() = paymentMethod.value
        override val iconRes: Int
            get() = paymentMethod.iconRes()
        override val selectIconRes: Int
            get() = paymentMethod.selectIconRes()
        // This is left out of the parcel and is set again by its initializer when read back, so it
        // is always TADAPAY. Being declared in the body, it is also not part of equals or
        // toString.
        @IgnoredOnParcel
        override val paymentMethod: PaymentMethods = PaymentMethods.TADAPAY

        // The form PaymentMethod.createTypeWithProvider builds it in
        constructor(title: String, selected: Boolean) :
            this(mainText = title, status = if (selected) PaymentStatus.Selected else PaymentStatus.Normal)
    }

    /**
     * Every displayed field except subText and detailText is read from the wrapped card on each
     * access. The id is the card's id turned into a string.
     */
    @Parcelize
    data class Card(
        val card: CardModel,
        override var status: PaymentStatus = PaymentStatus.Normal,
        override val isDefault: Boolean = false,
        override val subText: String? = null,
        override val detailText: String? = null,
    ) : PaymentMethodType, Parcelable {
        override val id: String
            get() = card.id.toString()
        override val mainText: String
            get() = card.format()
        override val iconRes: Int
            get() = card.icon()
        override val selectIconRes: Int
            get() = card.selectIcon()
        override val isExpired: Boolean
            get() = card.isExpired
        @IgnoredOnParcel
        override val paymentMethod: PaymentMethods = PaymentMethods.CREDITCARD

        // The form PaymentMethod.createTypeWithProvider builds it in
        constructor(card: CardModel, selected: Boolean) :
            this(card = card, status = if (selected) PaymentStatus.Selected else PaymentStatus.Normal)
    }

    /**
     * Unlike the other variants, paymentMethod is a constructor property here, so it is written to
     * the parcel and compared in equals. Expiry does not apply, so isExpired is always false.
     */
    @Parcelize
    data class Others(
        override val paymentMethod: PaymentMethods,
        override val mainText: String,
        override val subText: String? = null,
        override var status: PaymentStatus = PaymentStatus.Normal,
        override val isDefault: Boolean = false,
        override val detailText: String? = null,
    ) : PaymentMethodType, Parcelable {
        override val id: String
            get() = paymentMethod.value
        override val selectIconRes: Int
            get() = paymentMethod.selectIconRes()
        override val isExpired: Boolean
            get() = false
        override val iconRes: Int
            get() = paymentMethod.iconRes()

        // The form PaymentMethod.createTypeWithProvider builds it in
        constructor(paymentMethod: PaymentMethods, title: String, selected: Boolean) : this(
            paymentMethod = paymentMethod,
            mainText = title,
            status = if (selected) PaymentStatus.Selected else PaymentStatus.Normal
        )
    }

    /**
     * Text, id and expiry come from the ABA account, while both icons come from the fixed ABA_PAY
     * enum value.
     */
    @Parcelize
    data class AbaPay(
        val abaAccount: AbaAccountModel,
        override val subText: String? = null,
        override var status: PaymentStatus = PaymentStatus.Normal,
        override val isDefault: Boolean = false,
        override val detailText: String? = null,
    ) : PaymentMethodType, Parcelable {
        override val mainText: String
            get() = abaAccount.fullDisplayStr
        override val iconRes: Int
            get() = paymentMethod.iconRes()
        override val id: String
            get() = abaAccount.id
        override val selectIconRes: Int
            get() = paymentMethod.selectIconRes()
        override val isExpired: Boolean
            get() = abaAccount.isExpired
        @IgnoredOnParcel
        override val paymentMethod: PaymentMethods = PaymentMethods.ABA_PAY

        // The form PaymentMethod.createTypeWithProvider builds it in
        constructor(abaAccount: AbaAccountModel, selected: Boolean) :
            this(abaAccount = abaAccount, status = if (selected) PaymentStatus.Selected else PaymentStatus.Normal)
    }

    companion object {
        /**
         * The when has no else branch, so it must cover every sealed variant, and adding one stops
         * this from compiling until it is handled. Only the wrapped card, account or enum is
         * carried over; status, isDefault, subText and detailText are dropped.
         */
        fun toPaymentMethod(paymentMethodType: PaymentMethodType): PaymentMethod = when (paymentMethodType) {
            is Card -> PaymentMethod.Card(paymentMethodType.card)
            is TadaWallet -> PaymentMethod.TadaWallet()
            is Others -> PaymentMethod.Others(paymentMethodType.paymentMethod)
            is AbaPay -> PaymentMethod.AbaPay(paymentMethodType.abaAccount)
        }
    }
}
