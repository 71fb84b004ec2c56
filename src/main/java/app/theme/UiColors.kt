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

val Gray100 = Color(0xFFF3F6F8)

val Gray600 = Color(0xFF747678)

val CloudGrey = Gray100

val RippleGrey = Gray200

val RippleColor = RippleGrey

val DefaultBorder = BorderColor

val DefaultBackground = SurfaceColor

val SelectedBorder = Primary

val SelectedBackground = Color(0xFFFFF8E1)

val DiscountText = ErrorColor

val DisabledContainerColor = Gray200

val PlaceholderBackground = Gray100

val PlaceholderTextColor = Gray500

val CursorColor = TextPrimary

val SearchBackgroundColor = Gray100

val ItemBackgroundColor = SurfaceColor

val CardContainerColor = SurfaceColor

val AddressInputBackground = Gray100

val StatusCardBackground = Gray100

val BadgeBackground = ErrorColor

val CellCoverColor = Color(0x800C0C0C)

val CellTextColor = white

val Complementary = Color(0xFF0189E7)

val DestructiveColor = ErrorColor

val SuccessColor = Color(0xFF30C353)

val WarningColor = Color(0xFFFF9200)

val ClaimNowColor = Primary

val ExpiredColor = Gray500

val OutlineDark = Color(0xFF414345)

val dialogSurface = SurfaceColor

val colorPrimaryDark = Color(0xFFCC9D00)

val yellowAccent = Primary

@get:JvmName("getGray100Color")
val gray100 = Gray100

@get:JvmName("getGray500Color")
val gray500 = Gray500

@get:JvmName("getOutlineDarkColor")
val outlineDark = OutlineDark

@get:JvmName("getTextSecondaryColor")
val textSecondary = TextSecondary

val textErrorRed = ErrorColor

// Gradients named by callers, taken from the gradients of ThemeColors.

val SearchHeaderGradient = ThemeColors.lightYellowGradient

val RewardGradient = ThemeColors.yellowGradient

val ongoingMissionGradient = ThemeColors.orangeGradient

// The switch colours (ToggleSwitchColors' defaults in Switch).

val PrimaryColor = Color(0xFFCC9D00)

val PrimaryVariantColor = Primary

val OutlineColor = BorderColor

val SecondaryColor = Color(0xFFBCBEC0)

val DisabledColor = Gray200

val DisabledSurfaceColor = Gray100

val DisabledOutlineColor = BorderColor
