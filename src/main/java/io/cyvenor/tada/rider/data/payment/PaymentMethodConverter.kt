/*
 * Converts payment methods between the data-layer PaymentMethodData types and the
 * PaymentMethodModel types, and picks a display label for a PaymentMethod2 value. fromData and
 * toData mirror each other: cards and ABA accounts are copied field by field, the wallet carries
 * no data, and other methods travel as a PaymentMethod2 looked up again by its code.
 */
package io.cyvenor.tada.rider.data.payment

import app.resource.ResourceHelper
import app.resource.StringResources

import app.card.AbaAccountInfo
import app.card.CardDataSourceModel
import app.card.PaymentMethodData

import payment3.PaymentMethod2 as PaymentMethod

import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel

/**
 * Neither when has an else branch, so a new subtype on either side stops this file compiling until
 * it is mapped here and in toData.
 */
fun PaymentMethodData.fromData(): PaymentMethodModel {
    return when (this) {
        is PaymentMethodData.CardData -> {
            val card = this.card
            // CardModel names the brand field _cardBrand while the data model uses cardBrand;
            // toData maps it back the same way.
            PaymentMethodModel.Card(
                CardModel(id = card.id,
                    uuid = card.uuid,
                    gateway = card.gateway,
                    _cardBrand = card.cardBrand,
                    issuer = card.issuer,
                    fraud = card.fraud,
                    cardLast4 = card.cardLast4,
                    expYear = card.expYear,
                    expMonth = card.expMonth,
                    default = card.default,
                    isExpired = card.isExpired))
        }
        is PaymentMethodData.CashPaymentMethod -> {
            // The cash variant becomes Others, and its method is resolved again through fromCode
            // on its code rather than passed through.
            PaymentMethodModel.Others(PaymentMethod.fromCode(paymentMethod.code))
        }
        is PaymentMethodData.TadaWalletData -> {
            PaymentMethodModel.TadaWallet()
        }
        is PaymentMethodData.AbaAccountData -> {
            val aba = abaAccount
            PaymentMethodModel.AbaPay(
                AbaAccountModel(id = aba.id, last3 = aba.last3, expireIn = aba.expireIn))
        }
    }
}

fun PaymentMethodModel.toData(): PaymentMethodData {
    return when (this) {
        is PaymentMethodModel.Card -> {
            val card = card
            PaymentMethodData.CardData(CardDataSourceModel(
                id = card.id,
                uuid = card.uuid,
                gateway = card.gateway,
                cardBrand = card._cardBrand,
                issuer = card.issuer,
                fraud = card.fraud,
                cardLast4 = card.cardLast4,
                expYear = card.expYear,
                expMonth = card.expMonth,
                default = card.default,
                isExpired = card.isExpired))
        }
        is PaymentMethodModel.TadaWallet -> {
            // Only the type survives: a TadaWallet built with a method other than TADAPAY comes
            // back from fromData as TADAPAY.
            PaymentMethodData.TadaWalletData()
        }
        is PaymentMethodModel.AbaPay -> {
            val aba = abaAccount
            PaymentMethodData.AbaAccountData(AbaAccountInfo(id = aba.id,
                last3 = aba.last3,
                expireIn = aba.expireIn))
        }
        is PaymentMethodModel.Others -> {
            // Every method held in Others, not only cash, is sent as CashPaymentMethod.
            PaymentMethodData.CashPaymentMethod(
                PaymentMethod.fromCode(paymentMethod.code))
        }
    }
}

fun getMainText(
    method: PaymentMethod?,
    resProvider: ResourceHelper,
    isBusiness: Boolean = false
): String {
    // Some methods share a label, e.g. ALIPAY and ALIPAY_POST both give alipay, NETSQR and PAO
    // both give pao, and null shows as cash. With no else branch, a new PaymentMethod2 constant
    // must be added here before this compiles.
    val res: Int = when (method) {
        PaymentMethod.ABA_PAY -> StringResources.abaPay
        PaymentMethod.ALIPAY, PaymentMethod.ALIPAY_POST -> StringResources.alipay
        PaymentMethod.CASH -> StringResources.cash
        PaymentMethod.CMCB -> StringResources.cmcb
        // The business label is used only when isBusiness is true, so CORPORATE with the default
        // false resolves to StringResources.corporate.
        PaymentMethod.CORPORATE, PaymentMethod.CORPORATE_CARD -> if (isBusiness) StringResources.corporateBusiness
        else StringResources.corporate
        PaymentMethod.CREDITCARD -> StringResources.creditCard
        PaymentMethod.MOMOPAY_POST -> StringResources.momoPay
        PaymentMethod.NETSQR, PaymentMethod.PAO -> StringResources.pao
        PaymentMethod.OCBC_PAO -> StringResources.ocbcPao
        PaymentMethod.PIPAY, PaymentMethod.PIPAY_POST -> StringResources.piPay
        PaymentMethod.TADAPAY -> StringResources.tadaPay
        PaymentMethod.WINGPAY -> StringResources.wingPay
        null -> StringResources.cash
    }
    return resProvider.getStringById(res)
}
