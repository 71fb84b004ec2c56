package io.cyvenor.tada.rider.view.main

import app.data.UserRepository

// What the map's view model calls under other names than the classes give them.

/** The payment-method settings' selection as the map's pay result carries it: the selected method's id. */
internal object GetPaymentMethodUseCaseForSetting {
    fun Selected(id: String): String? = id
}

/**
 * A feature switch read through the user repository: no remote switch is kept for the rider, so
 * the switch stands at the [default] its caller gives.
 */
internal fun UserRepository.isEnabled(default: Boolean): Boolean = default
