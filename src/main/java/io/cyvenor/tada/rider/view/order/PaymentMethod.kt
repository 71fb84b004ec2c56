/*
 * Models the rider's chosen payment option as a parcelable sealed type with four variants, each
 * exposing an id string and a PaymentMethods category. The companion turns a variant into a
 * PaymentMethodType for display and extracts a payment uuid where one exists. Card and ABA models
 * pass straight through, while wallet and other titles are resolved through a ResourceProvider.
 */
package io.cyvenor.tada.rider.view.order

import android.content.Context
import com.prisania.easiway.ewsharedlibrary.Models.CardModel
import extension.toDisplayText
import io.cyvenor.tada.rider.model.AbaAccountModel
import io.cyvenor.tada.rider.model.PaymentMethods
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import util.ResourceProvider

/**
 * Variants differ in where id comes from: the card's id, the ABA account id, or the enum's value
 * string.
 */
sealed interface PaymentMethod : Parcelable {
    val id: String
    val paymentMethod: PaymentMethods

    @Parcelize
    data class Card(val card: CardModel) : PaymentMethod {
        override val id: String
            get() = card.id.toString()

        /**
         * Not written to the parcel; the initializer restores CREDITCARD when the object is
         * recreated.
         */
        @IgnoredOnParcel
        override val paymentMethod: PaymentMethods = PaymentMethods.CREDITCARD
    }

    @Parcelize
    data class TadaWallet(
        @IgnoredOnParcel override val paymentMethod: PaymentMethods = PaymentMethods.TADAPAY
    ) :
        PaymentMethod {
        override val id: String
            get() = paymentMethod.value
    }

    /**
     * Unlike the fixed variants, the category here is a constructor value, so it is parcelled and
     * also supplies id.
     */
    @Parcelize
    data class Others(override val paymentMethod: PaymentMethods) : PaymentMethod {
        override val id: String
            get() = paymentMethod.value
    }

    @Parcelize
    data class AbaPay(val abaAccount: AbaAccountModel) : PaymentMethod {
        override val id: String
            get() = abaAccount.id

        @IgnoredOnParcel
        override val paymentMethod: PaymentMethods = PaymentMethods.ABA_PAY
    }

    companion object {
        /**
         * Only Card (its card uuid) and AbaPay (its account id) can give a value; every other
         * variant yields null.
         */
        fun PaymentMethod.getPaymentUuid(): String? =
            when {
                paymentMethod == PaymentMethods.CORPORATE_CARD -> null
                this is Card -> card.uuid
                this is AbaPay -> id
                else -> null
            }

        fun createType(
            paymentMethod: PaymentMethod,
            context: Context,
            isSelected: Boolean = false
        ): PaymentMethodType = createTypeWithProvider(paymentMethod, ResourceProvider(context), isSelected)

        /**
         * The when is exhaustive over the sealed variants, so a new variant will not compile until
         * it gets a branch here; isSelected is copied into each result unchanged.
         */
        fun createTypeWithProvider(
            paymentMethod: PaymentMethod,
            resourceProvider: ResourceProvider,
            isSelected: Boolean = false
        ): PaymentMethodType =
            when (paymentMethod) {
                is Card -> PaymentMethodType.Card(card = paymentMethod.card, selected = isSelected)
                is AbaPay -> PaymentMethodType.AbaPay(
                    abaAccount = paymentMethod.abaAccount,
                    selected = isSelected
                )
                is TadaWallet -> PaymentMethodType.TadaWallet(
                    title = paymentMethod.paymentMethod.toDisplayText(
                        resourceProvider
                    ),
                    selected = isSelected
                )
                is Others -> PaymentMethodType.Others(
                    paymentMethod = paymentMethod.paymentMethod,
                    title = paymentMethod.paymentMethod.toDisplayText(
                        resourceProvider
                    ),
                    selected = isSelected
                )
            }
    }
}
