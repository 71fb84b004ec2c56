/*
 * Registers a disposable in a CompositeDisposable inline and returns that disposable.
 */
package app.rx2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

infix fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}
