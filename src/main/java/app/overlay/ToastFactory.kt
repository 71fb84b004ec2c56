/*
 * Builds ToastMessage objects attached either to an activity's content view or to a given
 * ViewGroup, without showing them. Both paths inflate R.layout.item_toast unattached. They return
 * null if the inflated root is not a CustomToastContent, and the activity path also returns null
 * if the content view is not a ViewGroup. Otherwise they set the text and the duration in seconds
 * on the new message. Callers must call show to display it. The companion functions in
 * ToastMessage forward here with their default values.
 */
package app.overlay

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.custom.CustomToastContent

object ToastFactory {
    /**
     * Public entry point that forwards unchanged to buildForActivity.
     */
    fun fromActivity(
        lifecycleScope: LifecycleCoroutineScope,
        activity: Activity,
        text: CharSequence,
        duration: Long,
        gravity: Int,
        backgroundColor: FeatureFlags,
        listener: ToastListener?
    ) = buildForActivity(lifecycleScope, activity, text, duration, gravity, backgroundColor, listener)

    /**
     * Public entry point that forwards unchanged to buildForViewGroup.
     */
    fun fromViewGroup(
        lifecycleScope: LifecycleCoroutineScope,
        viewGroup: ViewGroup,
        text: CharSequence,
        duration: Long,
        gravity: Int,
        backgroundColor: FeatureFlags,
        listener: ToastListener?
    ) = buildForViewGroup(lifecycleScope, viewGroup, text, duration, gravity, backgroundColor, listener)

    private fun buildForActivity(
        lifecycleScope: LifecycleCoroutineScope,
        activity: Activity,
        text: CharSequence,
        duration: Long,
        gravity: Int,
        backgroundColor: FeatureFlags,
        listener: ToastListener?
    ): ToastMessage? {
        // Uses the activity's android.R.id.content as the parent that show will add the panel to.
        val viewGroup = activity.findViewById<View>(android.R.id.content) as? ViewGroup ?: return null
        val inflater = LayoutInflater.from(activity)
        // Passing the parent with attach false gives correct layout params without adding the
        // view; show attaches it later inside a panel.
        val toastContent = (inflater.inflate(R.layout.item_toast, viewGroup, false) as? CustomToastContent) ?: return null
        // The activity itself serves as the Context for colors and dp conversion.
        val toastMessage = ToastMessage(lifecycleScope, activity, viewGroup, toastContent, gravity, backgroundColor)
        toastMessage.setMessage(text)
        // Duration is in seconds; show multiplies it by 1000 for delay.
        toastMessage.duration = duration
        return toastMessage
    }

    private fun buildForViewGroup(
        lifecycleScope: LifecycleCoroutineScope,
        viewGroup: ViewGroup,
        text: CharSequence,
        duration: Long,
        gravity: Int,
        backgroundColor: FeatureFlags,
        listener: ToastListener?
    ): ToastMessage? {
        val inflater = LayoutInflater.from(viewGroup.context)
        val toastContent = (inflater.inflate(R.layout.item_toast, viewGroup, false) as? CustomToastContent) ?: return null
        // Here the Context comes from the ViewGroup, since no activity is given.
        val toastMessage = ToastMessage(lifecycleScope, viewGroup.context, viewGroup, toastContent, gravity, backgroundColor)
        toastMessage.setMessage(text)
        toastMessage.duration = duration
        return toastMessage
    }

}
