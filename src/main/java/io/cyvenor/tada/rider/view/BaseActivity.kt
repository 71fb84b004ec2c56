package io.cyvenor.tada.rider.view

import app.base.BaseRiderActivity

/** The rider app's base activity under the name its screens import. */
typealias BaseActivity = BaseRiderActivity
