/*
 * Models an order dialog as hidden or visible, with the visible form carrying title, confirm and
 * description string resources that have defaults.
 */
package io.cyvenor.tada.rider.view.order

import androidx.annotation.StringRes
import io.cyvenor.tada.rider.R

sealed interface DialogContent {
    object Hidden : DialogContent
    data class Visible(
        @StringRes val titleRes: Int = R.string.order_poly_completed_title,
        @StringRes val confirmRes: Int = R.string.common_button_ok,
        @StringRes val descRes: Int = R.string.order_unavailable_desc,
    ) : DialogContent
}
