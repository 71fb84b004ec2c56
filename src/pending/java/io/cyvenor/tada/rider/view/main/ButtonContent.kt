/*
 * Composable wrapper that draws a large route button and, on click, hands the map back to the
 * rider.
 */
package io.cyvenor.tada.rider.view.main

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking.address.IconSize
import app.booking.address.drawRouteButton

internal class ButtonContent(
    private val selected: Boolean?,
    private val activity: MapActivity,
) {
    @Composable
    operator fun invoke() {
        drawRouteButton(
            selected!!,
            Modifier.padding(end = 2.dp, bottom = 12.dp),
            IconSize.Big,
        ) {
            // mapView may be null, which skips both map calls; the dialog state is still set to
            // false.
            activity.mapView?.setMapInteractive(true)
            activity.mapView?.showMyLocation()
            activity.viewModel.dialogState.set(false)
        }
    }
}
