/*
 * Models one payment choice as a sealed set of four variants, each exposing the PaymentMethod2 it
 * pays with. Card and AbaPay fix their method and carry a model, while TadaWallet and Others take
 * the method as a parameter. Each variant compares and hashes only within its own class, so a
 * TadaWallet and an Others with the same method are never equal. The companion's extractId
 * extension reads an identifying value from the variants that carry one.
 */
package payment3

sealed interface PaymentOption {

    val paymentMethod: PaymentMethod2

    class Card(val card: CardDomainModel) : PaymentOption {
        /**
         * Fixed at CREDITCARD for every instance, so only the card takes part in equals.
         */
        override val paymentMethod: PaymentMethod2 = PaymentMethod2.CREDITCARD

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Card) return false

            if (card != other.card) return false

            return true
        }

        override fun hashCode(): Int {
            return card.hashCode()
        }

        override fun toString(): String {
            return "Card(card=$card)"
        }
    }

    /**
     * Defaults to TADAPAY but accepts any method, and equality then rests on the method alone.
     */
    class TadaWallet(override val paymentMethod: PaymentMethod2 = PaymentMethod2.TADAPAY) : PaymentOption {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TadaWallet) return false

            return paymentMethod == other.paymentMethod
        }

        override fun hashCode(): Int {
            return paymentMethod.hashCode()
        }

        override fun toString(): String {
            return "TadaWallet(paymentMethod=$paymentMethod)"
        }
    }

    class AbaPay(val abaAccount: AbaAccountDomainModel) : PaymentOption {
        override val paymentMethod: PaymentMethod2 = PaymentMethod2.ABA_PAY

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AbaPay) return false

            if (abaAccount != other.abaAccount) return false

            return true
        }

        override fun hashCode(): Int {
            return abaAccount.hashCode()
        }

        override fun toString(): String {
            return "AbaPay(abaAccount=$abaAccount)"
        }

        fun getAccountId() = abaAccount.id
    }

    class Others(override val paymentMethod: PaymentMethod2) : PaymentOption {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Others) return false

            // Only the method is compared, so Others(CASH) equals any other Others(CASH).
            return paymentMethod == other.paymentMethod
        }

        override fun hashCode(): Int {
            return paymentMethod.hashCode()
        }

        override fun toString(): String {
            return "Others(paymentMethod=$paymentMethod)"
        }
    }

    companion object {
        // Card uuid or ABA account id; null for other options
        fun PaymentOption.extractId(): String? {
            return when (this) {
                is Card -> this.card.uuid
                is AbaPay -> this.getAccountId()
                else -> null
            }
        }
    }
}
