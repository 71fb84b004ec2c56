/*
 * Shows refreshed ride details. After the shared loading handling, it reads the value as a
 * Resource of RideModel and passes its data to showRideDetail. When that data is null, the screen
 * is left unchanged.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class RideUpdateObserver(
        private val showLoading: Boolean,
        private val owner: LifecycleOwner,
        private val views: Array<View>,
        private val activity: OrderDetailActivity
    ) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // unwrap a Resource carried by an ActionEvent; toggle the progress dialog while loading
        val event = o as? ActionEvent<*>
            // A null value returns before any UI work.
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

            (result as Resource<RideModel>).data?.let {
                activity.showRideDetail(it)
            }
    }
}
