package drawer

/** The screen under the side menu; asked to refresh its idle content when the menu changes it. */
interface DrawerHost {
    fun refreshIdleFragment(force: Boolean)
}
