/*
 * A HomeEffect that carries a list of InboxDetailModel items.
 */
package app.home

import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel

data class ShowActionableModals(
    val value: List<InboxDetailModel>
) : HomeEffect
