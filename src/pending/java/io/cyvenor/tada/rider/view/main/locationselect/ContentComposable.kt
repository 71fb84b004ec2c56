/*
 * Renders a TripRouteButton that is padded 12 dp at the bottom and whose click runs a
 * DismissAction for the fragment.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking.address.TripRouteButton

internal class ContentComposable(
    private val enabled: Boolean,
    private val fragment: LocationSelectFragment
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Skip recomposition when the inputs are unchanged
        if ((index and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The enabled flag is fixed when this object is built, so a changed flag needs a new
            // instance. EnabledCollector creates one on each emission.
            TripRouteButton(
                enabled = enabled,
                onClick = DismissAction(fragment),
                modifier = Modifier.padding(bottom = 12.dp),
                composer = composer
            )
        }
    }
}
