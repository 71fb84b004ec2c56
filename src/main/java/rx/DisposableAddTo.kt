package rx

import app.util.AutoDisposable
import io.reactivex.disposables.Disposable
import app.util.addTo as addToAutoDisposable

/** Hands the subscription to [autoDisposable], which disposes it with its lifecycle. */
infix fun Disposable.addTo(autoDisposable: AutoDisposable): Disposable {
    addToAutoDisposable(autoDisposable)
    return this
}
