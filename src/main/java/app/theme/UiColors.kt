package app.theme

import androidx.compose.ui.graphics.Color

// Colours named by the UI kit's composables (rating stars, message boxes, outlines), taken from
// the palette of ThemeColors.

val ActiveStarColor = Color(0xFFFFC400)

val InactiveStarColor = Color(0xFFDFE1E3)

val Gray200 = Color(0xFFEDEFF1)

val MessageBackground = Color(0xFFF3F6F8)

val MessageText = Color(0xFF606264)
