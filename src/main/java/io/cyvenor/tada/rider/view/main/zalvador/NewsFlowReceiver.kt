/*
 * Opens the news detail screen for each id the view model's news detail event flow emits.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import kotlinx.coroutines.flow.collectLatest

internal class NewsFlowReceiver(
    private val zalvaDor: ZalvaDorFragment,
) {
    suspend operator fun invoke() {
        zalvaDor.getZalvaDorViewModel().newsDetailEvents().collectLatest { id ->
            NewsDetailLauncher(zalvaDor).invokeWithNewsId(id)
        }
    }
}
