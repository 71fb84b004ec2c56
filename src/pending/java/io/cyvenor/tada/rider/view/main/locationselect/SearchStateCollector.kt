/*
 * For each emitted view state, replaces composeView2's content with a SearchContent built from
 * that state, so the sheet shows the latest value.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.compose.runtime.internal.composableLambdaInstance
import app.location10.BottomLocationUiState

internal class SearchStateCollector(
    private val fragment: LocationSelectFragment
) {
    suspend operator fun invoke(value: BottomLocationUiState) {
        fragment.binding.composeView2.setContent(
            composableLambdaInstance(53868722, true, SearchContent(value, fragment))
        )
    }
}
