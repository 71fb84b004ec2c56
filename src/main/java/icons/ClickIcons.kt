package icons

import androidx.annotation.DrawableRes
import io.cyvenor.tada.rider.R

/** The drawables of tappable toolbar icons, as app/sort/NavIcon.kt names them. */
object ClickIcons {
    @DrawableRes
    val backIcon: Int = R.drawable.arrow_back
}
