/*
 * Handles each observed value in two stages. First, a Resource state drives the progress dialog
 * and enables or disables the views. Then the value is read as a pair of booleans that set the
 * satellite and message menu items' existence flags. Changed rows are redrawn through the menu
 * adapter, and the notification badge is refreshed last.
 */
package app.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.R

private class ButtonStateObserver(
    private val toggleViews: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<out View>,
    private val activity: HomeMenuActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = run {
        // An event only stands in for its content when that content is a Resource
        val resource = ((value as? ActionEvent<*>)?.content as? Resource<*>)
            ?: value
            ?: return@run

        if (toggleViews && resource is Resource<*>) {
            val activityForViews = when {
                // Only a BaseRiderActivity owner, or a fragment hosted by one, gets its dialog and
                // views toggled.
                owner is BaseRiderActivity -> owner
                owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                else -> null
            }
            if (activityForViews != null) {
                // Loading disables the views while the dialog shows, and success or error
                // re-enables them.
                when (resource) {
                    Resource.LoadingState -> {
                        activityForViews.showProgressDialog()
                        views.forEach { it.isEnabled = false }
                    }
                    is Resource.SuccessState<*>, is Resource.ErrorState -> {
                        activityForViews.dismissProgressDialog()
                        views.forEach { it.isEnabled = true }
                    }
                }
            }
        }

        // The pair's first element drives the satellite item and the second the message item. For
        // example, (true, false) marks satellite present and message absent.
        val pair = value as Pair<*, *>
        val isSatelliteExist = pair.first as Boolean
        val isMessageExist = pair.second as Boolean
        // indexOfFirst yields -1 when no item carries that name, so the update and notify for that
        // item are skipped.
        val menuSatelliteIndex = activity.menuItems.indexOfFirst { it.name == R.string.general_satellite }
        val menuMessageIndex = activity.menuItems.indexOfFirst { it.name == R.string.general_message }
        if (menuSatelliteIndex >= 0) activity.menuItems[menuSatelliteIndex].isItemExist = isSatelliteExist
        if (menuMessageIndex >= 0) activity.menuItems[menuMessageIndex].isItemExist = isMessageExist
        // Each flag is set before its row is notified, so a redraw sees the new value.
        if (menuSatelliteIndex >= 0) activity.menuAdapter.notifyItemChanged(menuSatelliteIndex)
        if (menuMessageIndex >= 0) activity.menuAdapter.notifyItemChanged(menuMessageIndex)
        // This runs even when neither item was found.
        activity.refreshNotificationBadgeStatic()
    }
}
