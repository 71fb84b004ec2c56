package app.theme

import androidx.compose.ui.graphics.Color

// Colours named by the UI kit's composables (rating stars, message boxes, outlines), taken from
// the palette of ThemeColors.

val ActiveStarColor = Color(0xFFFFC400)

val InactiveStarColor = Color(0xFFDFE1E3)

val Gray200 = Color(0xFFEDEFF1)

val MessageBackground = Color(0xFFF3F6F8)

val MessageText = Color(0xFF606264)

// Colours that other composables name (text, borders, dialogs), taken from the same palette.

val TextPrimary = Color(0xFF202223)

val PrimaryTextColor = TextPrimary

val TextColor = TextPrimary

val TextSecondary = Color(0xFF747678)

val SecondaryTextColor = TextSecondary

val DisabledTextColor = Color(0xFFBCBEC0)

val BorderColor = Color(0xFFDFE1E3)

val DividerColor = Gray200

val Gray500 = Color(0xFF9D9FA1)

val NeutralColor = Gray500

val ErrorColor = Color(0xFFFF3F3F)

val Primary = Color(0xFFFFC400)

val AccentColor = Primary

val SurfaceColor = Color(0xFFFFFFFF)

val DialogBackgroundColor = SurfaceColor

// The dialog's own surface stays clear so that the rounded DialogBackgroundColor panel shows.
val DialogSurfaceColor = Color(0x00000000)

val white = Color(0xFFFFFFFF)

val black = Color(0xFF000000)

val transparent = Color(0x00000000)

@get:JvmName("getBlackColor")
val Black = black

@get:JvmName("getTransparentColor")
val Transparent = transparent
