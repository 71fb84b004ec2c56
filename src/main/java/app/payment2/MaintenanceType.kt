package app.payment2

/** Why a payment method is under maintenance: no reason given, or the server's own message. */
sealed interface MaintenanceType {
    data object Unspecified : MaintenanceType

    data class Custom(val text: String) : MaintenanceType

    /** The two kinds under the names the booking checks build them by. */
    companion object {
        val Default: MaintenanceType get() = Unspecified

        fun WithMessage(text: String): MaintenanceType = Custom(text)
    }
}

/** The maintenance reason under the name the booking helpers import it by. */
typealias PaymentMaintenanceType = MaintenanceType
