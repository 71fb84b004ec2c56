package app.mapper2

import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import payment3.AbaAccountDomainModel
import payment3.CardBrandCode
import payment3.CardDomainModel
import payment3.PaymentMethod2
import payment3.PaymentOption

class PaymentMethodModelMapper {
    private fun toAbaAccountModel(input: AbaAccountDomainModel) = AbaAccountModel(
        input.id, input.last3, input.expireIn
    )

    /**
     * This is the exact inverse of mapCardBrand in PaymentMethodDomainMapper. It has no else
     * branch, so a new CardBrandCode constant must be given a case before this compiles.
     */
    private fun toCardBrand(input: CardBrandCode) = when (input) {
        CardBrandCode.UnionPay -> CardBrand.UnionPay
        CardBrandCode.Mastercard -> CardBrand.Mastercard
        CardBrandCode.Visa -> CardBrand.Visa
        CardBrandCode.Amex -> CardBrand.Amex
        CardBrandCode.DinersClub -> CardBrand.DinersClub
        CardBrandCode.JCB -> CardBrand.JCB
        CardBrandCode.ETC -> CardBrand.ETC
    }


    /**
     * CardModel takes the brand as a string: the domain code is first mapped to a legacy
     * CardBrand, and that brand's str is stored in _cardBrand. All other fields are copied
     * unchanged by name.
     */
    private fun toCardModel(input: CardDomainModel) = CardModel(
        id = input.id,
        uuid = input.uuid,
        gateway = input.gateway,
        _cardBrand = toCardBrand(input.cardBrand).str,
        issuer = input.issuer,
        fraud = input.fraud,
        cardLast4 = input.cardLast4,
        expYear = input.expYear,
        expMonth = input.expMonth
    )

    // ALIPAY is mapped to ABA_PAY
    private fun toPaymentMethodType(input: PaymentMethod2) = when (input) {
        PaymentMethod2.CASH -> PaymentMethod2.CASH
        PaymentMethod2.CORPORATE -> PaymentMethod2.CORPORATE
        PaymentMethod2.ABA_PAY -> PaymentMethod2.ABA_PAY
        PaymentMethod2.ALIPAY -> PaymentMethod2.ABA_PAY
        PaymentMethod2.PIPAY -> PaymentMethod2.PIPAY
        PaymentMethod2.ALIPAY_POST -> PaymentMethod2.ALIPAY_POST
        PaymentMethod2.CMCB -> PaymentMethod2.CMCB
        PaymentMethod2.CREDITCARD -> PaymentMethod2.CREDITCARD
        PaymentMethod2.OCBC_PAO -> PaymentMethod2.OCBC_PAO
        PaymentMethod2.WINGPAY -> PaymentMethod2.WINGPAY
        PaymentMethod2.MOMOPAY_POST -> PaymentMethod2.MOMOPAY_POST
        PaymentMethod2.NETSQR -> PaymentMethod2.NETSQR
        PaymentMethod2.TADAPAY -> PaymentMethod2.TADAPAY
        PaymentMethod2.PAO -> PaymentMethod2.PAO
        PaymentMethod2.PIPAY_POST -> PaymentMethod2.PIPAY_POST
        PaymentMethod2.CORPORATE_CARD -> PaymentMethod2.CORPORATE_CARD
    }

    /**
     * TadaWallet has no payload, so a fresh legacy TadaWallet is built and nothing is copied.
     */
    fun toPaymentMethodModel(input: PaymentOption): PaymentMethodModel = when (input) {
        is PaymentOption.Card -> PaymentMethodModel.Card(toCardModel(input.card))
        is PaymentOption.AbaPay -> PaymentMethodModel.AbaPay(toAbaAccountModel(input.abaAccount))
        is PaymentOption.TadaWallet ->  PaymentMethodModel.TadaWallet()
        is PaymentOption.Others -> PaymentMethodModel.Others(toPaymentMethodType(input.paymentMethod))
    }
}
