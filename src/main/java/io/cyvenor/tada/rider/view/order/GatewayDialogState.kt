/*
 * Whether a gateway dialog is shown, carrying the region only while it is visible.
 */
package io.cyvenor.tada.rider.view.order

import io.cyvenor.tada.rider.model.region.Region

sealed interface GatewayDialogState {
    object Hidden : GatewayDialogState
    data class Visible(val region: Region) : GatewayDialogState
}
