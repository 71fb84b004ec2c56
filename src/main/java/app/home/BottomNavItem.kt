/*
 * Defines the bottom navigation tabs, each pairing a drawable resource, a string resource and a
 * route string with a badge flag. Home is a single object, while the other tabs are data classes,
 * so their instances with different showBadge values are unequal.
 */
package app.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class BottomNavItem(
    @get:DrawableRes
    val iconRes: Int,
    @get:StringRes
    val titleRes: Int,
    val route: String,
    isShowBadge: Boolean = false,
) {
    /**
     * Home reads this stored value, which is false by default; the data-class tabs override it
     * with a getter on showBadge, so callers see their own field instead.
     */
    open val isShowBadge: Boolean = isShowBadge

    object Home : BottomNavItem(
        iconRes = IconRes.home,
        titleRes = TitleRes.home,
        route = "home"
    )

    data class News(
        val showBadge: Boolean = false
    ) : BottomNavItem(
        iconRes = IconRes.news,
        titleRes = TitleRes.news,
        route = "news",
        isShowBadge = showBadge
    ) {
        override val isShowBadge: Boolean
            get() = showBadge
    }

    data class Account(
        private val showBadge: Boolean = false
    ) : BottomNavItem(
        iconRes = IconRes.account,
        titleRes = TitleRes.account,
        route = "account",
        isShowBadge = showBadge
    ) {
        override val isShowBadge: Boolean
            get() = showBadge
    }

    data class MyTrips(
        val showBadge: Boolean = false,
    ) : BottomNavItem(
        iconRes = IconRes.myTrips,
        titleRes = TitleRes.myTrips,
        route = "my_trips",
        isShowBadge = false,
    ) {
        /**
         * This reads showBadge, so MyTrips(showBadge = true) reports a badge even though false is
         * passed to the base constructor.
         */
        override val isShowBadge: Boolean
            get() = showBadge
    }

    data class Voucher(
        val showBadge: Boolean = false
    ) : BottomNavItem(
        iconRes = IconRes.voucher,
        titleRes = TitleRes.voucher,
        route = "voucher",
        isShowBadge = showBadge
    ) {
        override val isShowBadge: Boolean
            get() = showBadge
    }
}
