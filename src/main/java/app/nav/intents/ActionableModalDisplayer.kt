/*
 * Shows each inbox detail model as its own dialog and, when a dialog's done button is pressed,
 * resolves the model's action deeplink through InboxDeeplinkRouter and starts the resulting intent
 * with the constructor's context.
 */
package app.nav.intents

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.base.InboxDeeplinkRouter
import app.inbox2.InboxDetailDialogFragment
import app.navigation.FragmentListPresenter
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import timber.log.Timber

/**
 * Displays actionable inbox modal dialogs.
 * Renders one [InboxDetailDialogFragment] per actionable modal item.
 */
class ActionableModalDisplayer(
    private val context: Context,
) : FragmentListPresenter {
    /**
     * Does nothing if the manager is null. Every item is cast to InboxDetailModel, so any other
     * element type throws ClassCastException. Only the item at index 0 is marked first.
     */
    override fun showFragments(fragmentManager: FragmentManager?, actionableModals: List<*>) {
        val fragmentManager = fragmentManager ?: return
        actionableModals.forEachIndexed { index, item ->
            val modalData = item as InboxDetailModel
            val entryTag = InboxDetailDialogFragment.fragmentTag(modalData.id)
            // An empty tag is only logged, and the dialog is still shown under that tag.
            if (entryTag.isEmpty()) {
                Timber.w("Trying to pop up delivery tracker dialog with eempty id.")
            }
            InboxDetailDialogFragment.builder()
                .setInboxDetails(modalData)
                .setFirst(index == 0)
                .setOnDoneClickListener { fragment ->
                    handleDeeplinkClick(modalData, this, fragment)
                }
                .build()
                .show(fragmentManager, entryTag)
        }
    }
    private fun handleDeeplinkClick(
        fragment: InboxDetailModel,
        showActionableModal: ActionableModalDisplayer,
        it: InboxDetailDialogFragment,
    ) {
        // A missing action, or a null or blank deeplink, is logged and nothing starts. Here
        // `fragment` is the model itself.
        val deeplink = fragment.action?.deeplink
        if (deeplink.isNullOrBlank()) {
            Timber.w("Invalid deeplink arrived for ActionableModal: $deeplink")
            return
        }
        val payload = InboxItemPayload(deeplink, fragment.topicIdentifier, fragment.id)
        val intent = InboxDeeplinkRouter.resolve(showActionableModal.context, payload)
        // The router can return null, and then the click does nothing.
        if (intent != null) {
            showActionableModal.context.startActivity(intent)
        }
    }
}
