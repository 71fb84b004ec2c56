/*
 * Starts follow-up loading once a ride model arrives. After the shared loading handling, it tells
 * the activity to observe the ride by its id for both order types. For a Sent order it also
 * requests the driver's info through the shared ride view model, but only when the ride has a
 * driver UUID. This way driver info is requested only after the ride itself is known.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class RideDetailObserver(
        private val showLoading: Boolean,
        private val owner: LifecycleOwner,
        private val views: Array<View>,
        private val activity: OrderDetailActivity
    ) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // unwrap a Resource carried by an ActionEvent; toggle the progress dialog while loading
        val event = o as? ActionEvent<*>
            // A null value returns early, so no ride observation starts.
            val result = (event?.content as? Resource<*>) ?: o ?: return

            if (showLoading && result is Resource<*>) {
                val ui = when (owner) {
                    is BaseRiderActivity -> owner
                    is Fragment -> if (owner.activity is BaseRiderActivity) owner.activity as BaseRiderActivity else null
                    else -> null
                }

                ui?.run {
                    when (result) {
                        is Resource.SuccessState<*>,
                        is Resource.ErrorState -> {
                            dismissProgressDialog()
                            views.forEach { it.isEnabled = true }
                        }
                        Resource.LoadingState -> {
                            showProgressDialog()
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }

            (o as RideModel).let {
                when (activity.orderType) {
                    is OrderType.Receive -> {
                        // Receive orders only observe the ride and make no driver lookup.
                        activity.observeRide(it.id)
                    }
                    is OrderType.Sent -> {
                        activity.observeRide(it.id)
                        // The value is read into a local so the null check smart-casts it. A ride
                        // with no assigned driver skips the info request.
                        val driverUuid = it.driverUuid
                        if (driverUuid != null) {
                            activity.vmSharedRide_.requestDriverInfo(driverUuid)
                        }
                    }
                }
            }
    }
}
