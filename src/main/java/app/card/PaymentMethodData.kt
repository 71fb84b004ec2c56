package app.card

import payment3.PaymentMethod2

/**
 * A payment method as stored on the device: a card, an ABA account, the TADA wallet, or another
 * method such as cash.
 */
sealed class PaymentMethodData {
    class CardData(val card: CardDataSourceModel) : PaymentMethodData()

    class AbaAccountData(val abaAccount: AbaAccountInfo) : PaymentMethodData()

    class TadaWalletData : PaymentMethodData()

    class CashPaymentMethod(val paymentMethod: PaymentMethod2) : PaymentMethodData()
}
