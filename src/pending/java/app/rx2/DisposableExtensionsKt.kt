package app.rx2

import vh.a_2
import vh.b_2

/**
 * Registers this with the given container and returns it for chaining.
 */
infix fun b_2.addTo(compositeDisposable: a_2): b_2 {
    compositeDisposable.a(this)
    return this
}
