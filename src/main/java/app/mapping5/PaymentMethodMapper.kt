/*
 * Maps payment method models to PaymentOption variants, and card data to the card domain model;
 * the object at the end exposes the extension as a plain function.
 */
package app.mapping5

import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import payment3.PaymentMethod2
import payment.AbaAccountEntity
import payment.CardDataModel
import payment.PaymentOption
import app.domain.CardDomainModel

/**
 * A card copies its fields, taking the brand from _cardBrand. The wallet carries no data. An ABA
 * account fills bindedEmail from last3 and dateCreated from expireIn. Any other method is looked
 * up by its code through PaymentMethod2.fromCode.
 */
fun PaymentMethodModel.toPaymentMethod(): PaymentOption = when (this) {
    is PaymentMethodModel.Card -> PaymentOption.Card(
        CardDataModel(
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
            isExpired = card.isExpired,
        )
    )
    is PaymentMethodModel.TadaWallet -> PaymentOption.TadaWallet()
    is PaymentMethodModel.AbaPay -> PaymentOption.AbaPay(
        AbaAccountEntity(
            id = abaAccount.id,
            bindedEmail = abaAccount.last3,
            dateCreated = abaAccount.expireIn
        )
    )
    is PaymentMethodModel.Others -> PaymentOption.Others(paymentMethod = PaymentMethod2.fromCode(
        paymentMethod.code))
}

/**
 * Copies the card field by field, renaming default to defaultCard and isExpired to expired.
 */
fun CardDataModel.toCard(): CardDomainModel =
    CardDomainModel(
                id = this.id,
                uuid = this.uuid,
                gateway = this.gateway,
                cardBrand = this.cardBrand,
                issuer = this.issuer,
                fraud = this.fraud,
                cardLast4 = this.cardLast4,
                expYear = this.expYear,
                expMonth = this.expMonth,
                defaultCard = this.default,
                expired = this.isExpired,
            )

/** A card among the payment options (PayRepository.getCreditCards answers each card as PaymentOption.Card). */
fun PaymentOption.toCard(): CardDomainModel = (this as PaymentOption.Card).card.toCard()

/** The payment model to the payment option the repository stores. */
object PaymentMethodMapper {
    // Delegates to the extension, so both give the same result.
    fun toPaymentMethod(model: PaymentMethodModel): PaymentOption = model.toPaymentMethod()
}
