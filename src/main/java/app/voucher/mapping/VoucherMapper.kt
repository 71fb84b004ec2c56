/*
 * Converts payment data between the app-side card models and the payment-side models: bank account
 * and default-payment records, card lists, and the payment method variants in both directions.
 * toPaymentMethodModel and toPaymentMethod mirror each other, each mapping every variant to its
 * counterpart. Each function only builds new objects from its receiver's fields and keeps no
 * state, so they can be called in any order.
 */
package app.voucher.mapping

import app.card.AbaAccountInfo
import app.card.CardDataSourceModel as CardInfo
import app.card.PaymentMethodData
import payment.AbaAccountEntity
import payment.CardDataModel
import payment.DefaultPaymentDataModel
import payment.PaymentOption
import payment.datasource.CardDataSourceModel
import payment.datasource.DefaultPaymentDataSourceModel
import payment.datasource.RemoteAbaAccount

/**
 * Copies the account number, bank name and routing number by name into a new entity.
 */
fun RemoteAbaAccount.toAmount(): AbaAccountEntity {
    return AbaAccountEntity(
        accountNumber = accountNumber,
        bankName = bankName,
        routingNumber = routingNumber,
    )
}

fun DefaultPaymentDataSourceModel.toItem(): DefaultPaymentDataModel {
    return DefaultPaymentDataModel(
        paymentMethod = paymentMethod,
        paymentMethodId = paymentMethodId,
    )
}

fun PaymentMethodData.toPaymentMethodModel(): PaymentOption {
    // Bank account fields are copied into a new entity, the wallet variant builds an option with
    // no arguments, and the cash variant keeps its paymentMethod value as an others option.
    return when (this) {
        is PaymentMethodData.AbaAccountData -> {
            PaymentOption.AbaPayOption(
                abaAccount = AbaAccountEntity(
                    accountNumber = abaAccount.accountNumber,
                    routingNumber = abaAccount.routingNumber,
                    bankName = abaAccount.bankName
                )
            )
        }

        is PaymentMethodData.CardData -> {
            // Arguments here are positional, so they must stay in CardDataModel's parameter order;
            // swapping two same-typed values, such as two Boolean flags, would still compile but
            // put the data in the wrong fields.
            PaymentOption.CardOption(
                card = CardDataModel(
                    card.id,
                    card.uuid,
                    card.gateway,
                    card.cardBrand,
                    card.issuer,
                    card.isFraud,
                    card.cardLast4,
                    card.expYear,
                    card.expMonth,
                    card.isDefault,
                    card.isExpired
                )
            )
        }

        is PaymentMethodData.TadaWalletData -> {
            PaymentOption.TadaWalletOption()
        }

        is PaymentMethodData.CashPaymentMethod -> {
            PaymentOption.OthersOption(paymentMethod = paymentMethod)
        }
    }
}

fun List<CardDataSourceModel>.toVoucherList(): List<CardDataModel> {
    // Maps each data-source card one to one with named arguments, renaming isFraud to fraud and
    // isDefault to default; an empty list gives an empty list.
    return map { it ->
        CardDataModel(
            id = it.id,
            uuid = it.uuid,
            gateway = it.gateway,
            cardBrand = it.cardBrand,
            issuer = it.issuer,
            fraud = it.isFraud,
            cardLast4 = it.cardLast4,
            expYear = it.expYear,
            expMonth = it.expMonth,
            default = it.isDefault,
            isExpired = it.isExpired,
        )
    }
}

fun PaymentOption.toPaymentMethod(): PaymentMethodData {
    // Reverses toPaymentMethodModel: others options become cash methods with the same
    // paymentMethod, and the wallet data is built with no arguments.
    return when (this) {
        is PaymentOption.AbaPayOption -> {
            PaymentMethodData.AbaAccountData(
                abaAccount = AbaAccountInfo(
                    accountNumber = abaAccount.accountNumber,
                    routingNumber = abaAccount.routingNumber,
                    bankName = abaAccount.bankName
                )
            )
        }

        is PaymentOption.CardOption -> {
            // Positional again, so the order must match the constructor of the app-side card model
            // imported under the CardInfo alias.
            PaymentMethodData.CardData(
                card = CardInfo(
                    card.id,
                    card.uuid,
                    card.gateway,
                    card.cardBrand,
                    card.issuer,
                    card.isFraud,
                    card.cardLast4,
                    card.expYear,
                    card.expMonth,
                    card.isDefault,
                    card.isExpired,
                )
            )
        }

        is PaymentOption.OthersOption -> {
            PaymentMethodData.CashPaymentMethod(paymentMethod = paymentMethod)
        }

        is PaymentOption.TadaWalletOption -> {
            PaymentMethodData.TadaWalletData()
        }
    }
}

// A stored card's fraud and default flags under the names the mappers read them by.
private val CardInfo.isFraud: Boolean get() = fraud
private val CardInfo.isDefault: Boolean get() = default
