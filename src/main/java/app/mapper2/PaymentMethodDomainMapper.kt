/*
 * Turns payment methods from two sources, the legacy PaymentMethodModel and the PaymentMethodData
 * DTO, into the domain PaymentOption. Each public entry point switches on the input's subtype and
 * hands the nested card, ABA account or method type to a private helper that rebuilds it as a
 * domain model. The two paths share only mapPaymentMethodType; cards and accounts each have a
 * helper per source. The class keeps no state, so one instance can serve any number of calls in
 * any order.
 */
package app.mapper2

import app.card.AbaAccountInfo
import app.card.CardDataSourceModel
import app.card.PaymentMethodData
import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import payment3.AbaAccountDomainModel
import payment3.CardBrandCode
import payment3.CardDomainModel
import payment3.PaymentMethod2
import payment3.PaymentOption

class PaymentMethodDomainMapper {

    private fun mapAbaAccount(model: AbaAccountModel) = AbaAccountDomainModel(
        model.id, model.last3, model.expireIn
    )

    private fun mapAbaAccountDto(input: AbaAccountInfo) = AbaAccountDomainModel(
        input.id, input.last3, input.expireIn
    )

    /**
     * Legacy brands map one to one onto CardBrandCode. The when has no else branch, so a constant
     * added to CardBrand stops this from compiling until it gets a case here.
     */
    private fun mapCardBrand(brand: CardBrand) = when (brand) {
        CardBrand.UnionPay  -> CardBrandCode.UnionPay
        CardBrand.Mastercard  -> CardBrandCode.Mastercard
        CardBrand.Visa -> CardBrandCode.Visa
        CardBrand.Amex -> CardBrandCode.Amex
        CardBrand.DinersClub -> CardBrandCode.DinersClub
        CardBrand.JCB -> CardBrandCode.JCB
        CardBrand.ETC -> CardBrandCode.ETC
    }

    private fun mapCard(model: CardModel) = CardDomainModel(
        model.id, model.uuid, model.gateway, mapCardBrand(model.cardBrand), model.issuer, model.fraud, model.cardLast4, model.expYear, model.expMonth
    )

    /**
     * Unlike mapCard, the DTO's cardBrand goes through CardBrandCode.fromCode rather than the
     * CardBrand table above.
     */
    private fun mapCardDto(input: CardDataSourceModel) = CardDomainModel(
        input.id, input.uuid,input.gateway ,CardBrandCode.fromCode(input.cardBrand), input.issuer, input.fraud, input.cardLast4, input.expYear, input.expMonth
    )

    // ALIPAY is mapped to ABA_PAY
    private fun mapPaymentMethodType(input: PaymentMethod2) = when (input) {
        // Every other constant maps to itself and no branch yields ALIPAY, so an Others option
        // read as ALIPAY comes out as ABA_PAY.
        PaymentMethod2.CASH -> PaymentMethod2.CASH
        PaymentMethod2.CORPORATE ->PaymentMethod2.CORPORATE
        PaymentMethod2.ABA_PAY ->PaymentMethod2.ABA_PAY
        PaymentMethod2.ALIPAY ->PaymentMethod2.ABA_PAY
        PaymentMethod2.PIPAY ->PaymentMethod2.PIPAY
        PaymentMethod2.ALIPAY_POST ->PaymentMethod2.ALIPAY_POST
        PaymentMethod2.CMCB ->PaymentMethod2.CMCB
        PaymentMethod2.CREDITCARD ->PaymentMethod2.CREDITCARD
        PaymentMethod2.OCBC_PAO ->PaymentMethod2.OCBC_PAO
        PaymentMethod2.WINGPAY ->PaymentMethod2.WINGPAY
        PaymentMethod2.MOMOPAY_POST ->PaymentMethod2.MOMOPAY_POST
        PaymentMethod2.NETSQR ->PaymentMethod2.NETSQR
        PaymentMethod2.TADAPAY ->PaymentMethod2.TADAPAY
        PaymentMethod2.PAO ->PaymentMethod2.PAO
        PaymentMethod2.PIPAY_POST ->PaymentMethod2.PIPAY_POST
        PaymentMethod2.CORPORATE_CARD ->PaymentMethod2.CORPORATE_CARD
    }

    /**
     * TadaWallet carries no data, so a new empty PaymentOption.TadaWallet is built. Others keeps
     * its method type except for the ALIPAY rewrite.
     */
    fun toDomain(input: PaymentMethodModel): PaymentOption = when (input) {
        is PaymentMethodModel.Card ->  PaymentOption.Card(mapCard(input.card))
        is PaymentMethodModel.AbaPay -> PaymentOption.AbaPay(mapAbaAccount(input.abaAccount))
        is PaymentMethodModel.TadaWallet -> PaymentOption.TadaWallet()
        is PaymentMethodModel.Others -> PaymentOption.Others(mapPaymentMethodType(input.paymentMethod))
    }
    fun toDomainFromDto(input: PaymentMethodData): PaymentOption = when (input) {
        is PaymentMethodData.CardData -> PaymentOption.Card(mapCardDto(input.card))
        is PaymentMethodData.AbaAccountData -> PaymentOption.AbaPay(mapAbaAccountDto(input.abaAccount))
        is PaymentMethodData.TadaWalletData -> PaymentOption.TadaWallet()
        is PaymentMethodData.CashPaymentMethod -> PaymentOption.Others(mapPaymentMethodType(input.paymentMethod))
    }
}
