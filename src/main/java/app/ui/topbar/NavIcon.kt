/*
 * Closed set of navigation icons, each subclass fixing one drawable resource id for TopAppBar.
 */
package app.ui.topbar

import androidx.annotation.DrawableRes

import io.cyvenor.tada.rider.R

sealed class NavIcon(@DrawableRes val resId: Int) {
    class BackIcon : NavIcon(resId = R.drawable.ic_arrow_back)
    class CloseIcon : NavIcon(resId = R.drawable.ic_close)
}
