package ui

import app.base.BaseRiderActivity

/** The screen's toolbar back button closes it. */
fun BaseRiderActivity.configureWindow() = setupBackButton()
