package io.cyvenor.tada.rider.view.voucherdetail

/** The voucher detail screen: the voucher's title, value, button, end date and description. */
data class VoucherDetailState(
    val title: String = "",
    val voucher: String = "",
    val button: ButtonState? = null,
    val dateInfo: CharSequence = "",
    val description: String = "",
)

/** The voucher's button: it was used (on the ride [Used.targetId]), it has expired, or it can be used. */
sealed class ButtonState {
    data class Used(val targetId: String?) : ButtonState()

    class Expired : ButtonState() {
        override fun equals(other: Any?): Boolean = other is Expired
        override fun hashCode(): Int = Expired::class.hashCode()
    }

    class Active : ButtonState() {
        override fun equals(other: Any?): Boolean = other is Active
        override fun hashCode(): Int = Active::class.hashCode()
    }
}
