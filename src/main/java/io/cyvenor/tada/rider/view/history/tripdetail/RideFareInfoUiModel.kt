/*
 * Describes the fare section of a trip: its label and formatted fare text, whether the fare is
 * paintable, whether the receipt button is visible, and an optional notice.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import io.cyvenor.tada.rider.R

data class RideFareInfoUiModel(
    val fareLabel: String,
    val fareString: String,
    val farePaintable: Boolean,
    val receiptButtonVisible: Boolean,
    val fareNoticeUi: FareNoticeUiModel?
) {
    data class FareNoticeUiModel(
        val text: String,
        val type: FareNoticeType
    ) {
        /**
         * Each notice kind pairs a color resource id for its text with a bullet drawable for its
         * icon.
         */
        enum class FareNoticeType(@ColorRes val textRes: Int, @DrawableRes val iconRes: Int) {
            CHARGE(2131100585, R.drawable.ic_red_bullet),
            VOUCHER(2131100586, R.drawable.ic_green_bullet),
            BOOKINGFEE(2131100535, R.drawable.ic_gray_bullet)
        }
    }
}
