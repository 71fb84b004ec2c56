/*
 * Models the payment sources a user can pick as a closed set of variants. Each variant exposes a
 * string id and a PaymentMethod2, so callers can match on them exhaustively and key options the
 * same way.
 */
package payment

import payment3.PaymentMethod2

/**
 * Payment source options
 */
sealed interface PaymentOption {
    val id: String
    val paymentMethod: PaymentMethod2

    /**
     * The id is the card's uuid rather than its numeric id, and the method is always CREDITCARD.
     */
    data class Card(
        val card: CardDataModel
    ) : PaymentOption {
        override val paymentMethod: PaymentMethod2
            get() = PaymentMethod2.CREDITCARD

        override val id: String
            get() = card.uuid
    }

    data class AbaPay(
        val abaAccount: AbaAccountEntity
    ) : PaymentOption {
        override val paymentMethod: PaymentMethod2
            get() = PaymentMethod2.ABA_PAY

        override val id: String
            get() = abaAccount.id
    }

    /**
     * The method defaults to TADAPAY, and like Others the id comes from the method itself, so two
     * instances with the same method share an id.
     */
    data class TadaWallet(
        override val paymentMethod: PaymentMethod2 = PaymentMethod2.TADAPAY
    ) : PaymentOption {

        override val id: String
            get() = paymentMethod.id
    }

    data class Others(
        override val paymentMethod: PaymentMethod2
    ) : PaymentOption {
        override val id: String
            get() = paymentMethod.id
    }

    // The same options under the names the voucher payment mappers build and match them by.
    typealias CardOption = Card
    typealias AbaPayOption = AbaPay
    typealias TadaWalletOption = TadaWallet
    typealias OthersOption = Others
}
