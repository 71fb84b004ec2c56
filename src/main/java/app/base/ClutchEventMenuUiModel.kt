/*
 * Holds the visibility flags and the title and subtitle string resources for a menu entry; by
 * default it is hidden and uses fixed texts.
 */
package app.base

import androidx.annotation.StringRes
import io.cyvenor.tada.rider.R

data class ClutchEventMenuUiModel(
    val visible: Boolean = false,
    val exchangeEventVisible: Boolean = false,
    @StringRes val titleRes: Int = R.string.cluth_point_status_title,
    @StringRes val subTitleRes: Int = R.string.cluth_point_status_sub_title,
) {
    /**
     * Prints the two flags as isVisible and isExchangeEventVisible rather than under their
     * property names.
     */
    override fun toString(): String {
        return "ClutchEventMenuUiModel(isVisible=$visible," +
                " isExchangeEventVisible=$exchangeEventVisible," +
                " titleRes=$titleRes," +
                " subTitleRes=$subTitleRes)"
    }
}
