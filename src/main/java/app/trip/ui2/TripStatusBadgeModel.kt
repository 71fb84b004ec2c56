/*
 * Pairs a badge icon resource id with its tint colour and label text.
 */
package app.trip.ui2

import androidx.compose.ui.graphics.Color

data class TripStatusBadgeModel(
    val iconRes: Int,
    val iconColor: Color,
    val text: String
)
