/*
 * Passes each throwable to Timber's debug log, usable as a plain function handler.
 */
package io.cyvenor.tada.rider.view.main

import timber.log.Timber

internal object ErrorLogger2 : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        Timber.d(e)
    }
}
