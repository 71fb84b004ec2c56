package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo

class DriverInfoObserver(
        private val showLoading: Boolean,
        private val owner: LifecycleOwner,
        private val views: Array<View>,
        private val activity: OrderDetailActivity
    ) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // unwrap a Resource carried by an ActionEvent; toggle the progress dialog while loading
        val event = o as? ActionEvent<*>
            // A null value falls through so the driver section is hidden; an ActionEvent whose
            // content is not a Resource falls through as the raw value.
            val result = (event?.content as? Resource<*>) ?: o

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

            (o as RideDriverInfo?).let {
                // The driver section is visible only while a value is present; a null value hides
                // it.
                activity.binding.driverInfoLayout.isVisible = it != null

                it?.let {
                    // Details are filled only for a non-null value; when hidden, the views are
                    // left unchanged.
                    activity.showDriverInfo(it)
                }
            }
    }

}
