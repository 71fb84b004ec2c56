/*
 * Defines the four payment method variants, each exposing a PaymentMethod2 and an id, and
 * implements Parcelable by hand so each can be written to and rebuilt from an Android Parcel. Card
 * and AbaPay parcel their wrapped account model, TadaWallet writes nothing, and Others writes its
 * enum name. The companion picks which variants yield an id and turns a model into a
 * PaymentMethodType, using getMainText from the converter for labels.
 */
package io.cyvenor.tada.rider.data.payment

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import app.resource.ResourceHelper

import payment3.PaymentMethod2 as PaymentMethod

import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel

sealed interface PaymentMethodModel : Parcelable {

    val paymentMethod: PaymentMethod
    /**
     * Card gives the card uuid, AbaPay the account id, and TadaWallet and Others the code of their
     * method.
     */
    val id: String?

    data class Card(val card: CardModel) : PaymentMethodModel {
        override val paymentMethod: PaymentMethod
            get() = PaymentMethod.CREDITCARD

        override val id: String
            get() = card.uuid

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(card, flags)
        }

        companion object {
            @JvmField
            val CREATOR = CardCreator()
        }

        class CardCreator : Parcelable.Creator<Card> {
            override fun createFromParcel(parcel: Parcel): Card {
                // Reads back the one parcelable writeToParcel wrote, loading CardModel with Card's
                // class loader; a null read throws through !!.
                return Card(parcel.readParcelable<CardModel>(Card::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Card?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AbaPay(val abaAccount: AbaAccountModel) : PaymentMethodModel {
        override val paymentMethod: PaymentMethod
            get() = PaymentMethod.ABA_PAY

        override val id: String
            get() = abaAccount.id

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(abaAccount, flags)
        }

        companion object {
            @JvmField
            val CREATOR = AbaPayCreator()
        }

        class AbaPayCreator : Parcelable.Creator<AbaPay> {
            override fun createFromParcel(parcel: Parcel): AbaPay {
                return AbaPay(parcel.readParcelable<AbaAccountModel>(AbaPay::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<AbaPay?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class TadaWallet(override val paymentMethod: PaymentMethod = PaymentMethod.TADAPAY) :
        PaymentMethodModel {
        override val id: String?
            get() = paymentMethod.code

        override fun describeContents() = 0

        /**
         * Nothing is written, so a parcel round trip keeps only the type.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {
            @JvmField
            val CREATOR = TadaWalletCreator()
        }

        class TadaWalletCreator : Parcelable.Creator<TadaWallet> {
            override fun createFromParcel(parcel: Parcel): TadaWallet {
                // Always rebuilds with the default TADAPAY, so a wallet made with another method
                // comes back as TADAPAY after parcelling.
                return TadaWallet()
            }

            override fun newArray(size: Int): Array<TadaWallet?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Others(override val paymentMethod: PaymentMethod) : PaymentMethodModel {
        override val id: String?
            get() = paymentMethod.code

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Stores the constant's name, not its code; the creator reads it with valueOf, which
            // throws IllegalArgumentException for a name PaymentMethod2 lacks.
            dest.writeString(paymentMethod.name)
        }

        companion object {
            @JvmField
            val CREATOR = OthersCreator()
        }

        class OthersCreator : Parcelable.Creator<Others> {
            override fun createFromParcel(parcel: Parcel): Others {
                return Others(PaymentMethod.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Others?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Only Card and AbaPay return their id; TadaWallet and Others give null even though their
         * id is the method code, e.g. Others(CASH) yields null while a Card yields its uuid.
         */
        fun PaymentMethodModel.getModelId(): String? {
            return when {
                paymentMethod == PaymentMethod.CORPORATE_CARD -> null
                this is Card -> id
                this is AbaPay -> id
                else -> null
            }
        }

        /** The id of [model], as [getModelId] gives it. */
        @JvmName("modelIdOf")
        fun getModelId(model: PaymentMethodModel): String? = model.getModelId()

        /**
         * isBusiness becomes isSelected for every variant and is not passed to getMainText, so an
         * Others(CORPORATE) here always gets the non-business label.
         */
        fun toUiModel(
            paymentMethod: PaymentMethodModel,
            resourceProvider: ResourceHelper,
            isBusiness: Boolean = false
        ): PaymentMethodType {
            return when (paymentMethod) {
                is Card -> {
                    // Card and AbaPay hand their account model to the UI type; only TadaWallet and
                    // Others get a resolved label.
                    PaymentMethodType.Card(paymentMethod.card, isSelected = isBusiness)
                }
                is AbaPay -> {
                    PaymentMethodType.AbaPay(paymentMethod.abaAccount, isSelected = isBusiness)
                }
                is TadaWallet -> {
                    PaymentMethodType.TadaWallet(
                        getMainText(paymentMethod.paymentMethod, resourceProvider),
                        isSelected = isBusiness
                    )
                }
                is Others -> {
                    PaymentMethodType.Others(
                        paymentMethod.paymentMethod,
                        getMainText(paymentMethod.paymentMethod,
                            resourceProvider),
                        isSelected = isBusiness)
                }
            }
        }

        fun toUiModel(
            paymentMethod: PaymentMethodModel,
            context: Context,
            isBusiness: Boolean = false
        ): PaymentMethodType {
            // Wraps the Context in a new ResourceHelper on each call and delegates to the overload
            // above.
            return toUiModel(paymentMethod, ResourceHelper(context), isBusiness)
        }
    }
}
