/*
 * Models drawer entries as two closed variants that share a label, icon, badge flag and click
 * callback; only WithTooltip adds a tooltip flag.
 */
package app.drawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed interface DrawerItem {
    @get:StringRes
    val name: Int
    @get:DrawableRes
    val icon: Int
    /**
     * When true, the view holder shows the badge icon; otherwise it sets the badge to GONE.
     */
    var itemExist: Boolean
    val callback: () -> Unit

    data class WithTooltip(
        @StringRes
        override val name: Int,
        @DrawableRes
        override val icon: Int,
        var isDefaultTooltipVisible: Boolean = false,
        override var itemExist: Boolean = false,
        var newItem: Boolean = false,
        override val callback: () -> Unit
    ) : DrawerItem

    data class WithoutTooltip(
        @StringRes
        override val name: Int,
        @DrawableRes
        override val icon: Int,
        override var itemExist: Boolean = false,
        var newItem: Boolean = false,
        override val callback: () -> Unit
    ) : DrawerItem
}
