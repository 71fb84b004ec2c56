package cp

import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.view.error.ErrorItem

/** What the payment error screen shows: the unpaid ride, its header and its summary rows. */
data class PaymentErrorUiState(
    val ride: RideModel? = null,
    val headerTitle: String = "",
    val headerDescription: String = "",
    val items: List<ErrorItem> = emptyList(),
)

/** Asks the screen to let the rider settle [ride] (choose another payment method). */
data class PaymentErrorEvent(val ride: RideModel)
