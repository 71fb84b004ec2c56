/*
 * Describes four display states of the order detail bottom sheet, each a fixed set of default
 * padding, list height, scroll and visibility, so the view can render a state just by reading its
 * fields. Only Collapse and Expanded carry a string resource for the toggle button.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import io.cyvenor.tada.rider.R

sealed interface BottomSheetState {
    val paddingBottom: Int
    val listHeight: Int
    val canScroll: Boolean
    val visibility: Boolean

    data class Hidden(
        override val paddingBottom: Int = 16,
        override val listHeight: Int = 0,
        override val canScroll: Boolean = false,
        override val visibility: Boolean = false,
    ) : BottomSheetState

    /**
     * Collapse holds the view-more text and Expanded the view-less text, so the label names the
     * state the button leads to.
     */
    data class Collapse(
        override val paddingBottom: Int = 0,
        override val listHeight: Int = 240,
        override val canScroll: Boolean = false,
        override val visibility: Boolean = true,
        val text: Int = R.string.button_view_more,
    ) : BottomSheetState

    /**
     * This state has the same 240 list height as Collapse, but it allows scrolling and is not
     * visible.
     */
    data class Initial(
        override val paddingBottom: Int = 0,
        override val listHeight: Int = 240,
        override val canScroll: Boolean = true,
        override val visibility: Boolean = false,
    ) : BottomSheetState

    data class Expanded(
        override val paddingBottom: Int = 0,
        override val listHeight: Int = 0,
        override val canScroll: Boolean = true,
        override val visibility: Boolean = true,
        val text: Int = R.string.button_view_less,
    ) : BottomSheetState
}
