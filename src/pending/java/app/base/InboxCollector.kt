/*
 * Collects lists of inbox items. When a list is not empty, it opens the tutorial screen from the
 * hosting fragment for that list's first item.
 */
package app.base

import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import io.cyvenor.tada.rider.view.inbox.tutorial.InboxTutorialActivity
import kotlinx.coroutines.flow.FlowCollector

class InboxCollector(
    private val homeFragment: HomeFragment,
) : FlowCollector<List<InboxDetailModel>> {

    private suspend fun handleTutorialList(list: List<InboxDetailModel>) {
        // An empty emission does nothing. For a non-empty one, only the first element is passed on
        // and the rest are not shown.
        if (list.isNotEmpty()) {
            homeFragment.apply {
                startActivity(InboxTutorialActivity.newIntent(requireContext(), list.first()))
            }
        }
    }

    override suspend fun emit(value: List<InboxDetailModel>) {
        handleTutorialList(value)
    }
}
