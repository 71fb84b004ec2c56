package app.base

/** The app's base activity, under the name these callers import; see io.cyvenor.tada.rider.view.BaseActivity. */
typealias BaseActivity = io.cyvenor.tada.rider.view.BaseActivity
