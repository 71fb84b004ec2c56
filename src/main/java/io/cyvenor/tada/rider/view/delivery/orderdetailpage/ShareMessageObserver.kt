/*
 * Opens the system share sheet with a generated message. After the shared loading handling, it
 * takes the BuildMessageTemplateResponse, either from a Resource's data or as the raw value. It
 * then sends the response's message text through an ACTION_SEND chooser started from the activity.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.response.BuildMessageTemplateResponse

class ShareMessageObserver(
        private val showLoading: Boolean,
        private val owner: LifecycleOwner,
        private val views: Array<View>,
        private val activity: OrderDetailActivity
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // unwrap a Resource carried by an ActionEvent; toggle the progress dialog while loading
        val event = o as? ActionEvent<*>
            // A null value returns before any UI work or sharing.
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

            // Only a success carries the template; loading and error states stop here.
            val response = if (result is Resource<*>) result.data ?: return else result
            (response as BuildMessageTemplateResponse).let {
                // ACTION_SEND with the text/plain type and EXTRA_TEXT lets any app that accepts
                // plain text receive the message.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, it.message)
                val context: Context = activity
                // createChooser makes the system show the app picker each time instead of using a
                // remembered default app. The picker title comes from a string resource.
                context.startActivity(Intent.createChooser(intent, context.getString(2131821711)))
            }
    }

}
