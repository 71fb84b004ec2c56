package app.resources

import io.cyvenor.tada.rider.R

/** The icons a payment list entry shows for its state or kind. */
object PaymentIcons {
    val CORPORATE_CARD = R.drawable.ic_payment_employee_card
    val DEFAULT = R.drawable.ic_corporate
    val GATEWAY_UNAVAILABLE = R.drawable.ic_warning
    val PAO_NETSQR = R.drawable.ic_payment_oversea_pao
    val ABA_EXPIRED = R.drawable.icalertcircle
    val CARD_EXPIRED = R.drawable.icalertcircle
}
