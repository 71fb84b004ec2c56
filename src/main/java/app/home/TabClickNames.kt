package app.home

import app.tabs.click.TabClickDispatcher

/** The handler of the tab shown now, which a second tap on its tab runs. */
internal val TabClickDispatcher.listener: TabClickDispatcher.ActionHandler?
    get() = getCurrentHandler()

internal val TabClickDispatcher.ActionHandler.onClick: () -> Unit
    get() = action

/** The tab's badge: a plain dot while something new waits, none otherwise. */
internal val BottomNavItem.badgeCount: Int?
    get() = if (isShowBadge) 0 else null
