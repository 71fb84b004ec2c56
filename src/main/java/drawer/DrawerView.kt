package drawer

import app.base.DrawerState

/** The screen that draws the side menu from its state. */
interface DrawerView {
    fun renderDrawer(state: DrawerState)
}
