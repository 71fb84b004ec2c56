/*
 * For each enabled flag, replaces composeView5's content with a ContentComposable built from that
 * flag.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.compose.runtime.internal.composableLambdaInstance

internal class EnabledCollector(
    private val fragment: LocationSelectFragment
) {
    suspend operator fun invoke(enabled: Boolean) {
        fragment.binding.composeView5.setContent(
            composableLambdaInstance(-1022150945, true, ContentComposable(enabled, fragment))
        )
    }
}
