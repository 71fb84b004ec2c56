package io.cyvenor.tada.rider.view

/** An activity hosting an idle screen that offers to manage payment methods where the screen says so. */
interface HomeActivityHost {
    fun updateHeaderState(showManagePaymentMethod: Boolean)
}
