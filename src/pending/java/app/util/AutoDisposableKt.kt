package app.util

import disposables.Disposable

/**
 * Ends a chain as x.addTo(autoDisposable); throws if that AutoDisposable isn't bound yet.
 */
fun Disposable.addTo(disposable: AutoDisposable) {
    disposable.addDisposable(this)
}
