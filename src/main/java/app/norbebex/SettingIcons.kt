package app.norbebex

import io.cyvenor.tada.rider.R

/** The info icons of the Smart Call row: the larger one beside the emphasized title, the small one otherwise. */
object SettingIcons {
    @JvmField val checkedIcon: Int = R.drawable.ic_info_outline
    @JvmField val uncheckedIcon: Int = R.drawable.ic_info
}
