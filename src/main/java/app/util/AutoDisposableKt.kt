/*
 * Lets a subscription chain end with .addTo(autoDisposable), handing the subscription to the
 * lifecycle-bound container.
 */
package app.util

import io.reactivex.disposables.Disposable

fun Disposable.addTo(disposable: AutoDisposable) {
    disposable.addDisposable(this)
}
