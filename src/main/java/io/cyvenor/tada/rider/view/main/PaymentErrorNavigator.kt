package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.view.error.PaymentErrorActivity

/** Opens the payment error screen for each unpaid ride the map hands on. */
class PaymentErrorNavigator(
    private val activity: MapActivity
) : suspend (RideModel) -> Unit {
    override suspend fun invoke(value: RideModel) {
        activity.startActivity(PaymentErrorActivity.createIntent(activity, value))
    }
}
