package core

/** The app's base ViewModel under the name these callers import; see app.base2.BaseViewModel. */
typealias BaseViewModel = app.base2.BaseViewModel
