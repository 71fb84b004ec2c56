/*
 * Draws two small Compose indicators: a notification badge (a dot, a count or a fixed letter on a
 * filled circle) and a text chip with an optional leading icon. Both read colors and type from the
 * app theme at composition time, and the public wrappers pass their arguments unchanged to private
 * drawers. In the chip, one Spacing value picks its height, corner radius, padding, icon size and
 * text style, and Size2 picks filled or outlined.
 */
package app.button

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.appColors
import app.theme.appTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberTextStyle
import app.button.Size2
import app.button.TextLabel

/**
 * Draws a badge: a plain dot, a count or an "N" marker. Draws nothing when the badge is hidden.
 */
@Composable
private fun drawPushBadge(
    modifier: Modifier = Modifier,
    badge: BadgeState,
) {
    // Returns before the Box is emitted, so a hidden badge takes up no layout space.
    if (!badge.isVisible) return
    // A dot gets a 16.dp box; count and "N" badges get 20.dp so the text fits inside the circle.
    val dot = badge is BadgeState.Dot
    Box(
        modifier = modifier.size(if (dot) 16.dp else 20.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The color is read here because the Canvas draw lambda is not composable and cannot call
        // appColors() itself.
        val badgeColorTemp = appColors().badge
        when (badge) {
            is BadgeState.Dot -> Canvas(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(4.dp)
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
            ) {
                // drawCircle with no radius uses half the canvas's smaller side, so the 4.dp
                // canvas draws a 2.dp-radius dot.
                drawCircle(color = badgeColorTemp)
            }
            is BadgeState.Count -> {
                // The 20.dp circle fills the whole 20.dp box; the count text is centred on top of
                // it.
                Canvas(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(20.dp)
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                ) {
                    drawCircle(color = badgeColorTemp)
                }
                // The count is printed as is, with no cap: 123 shows as "123" inside the same
                // 20.dp circle.
                Text(
                    text = badge.count.toString(),
                    modifier = Modifier.align(Alignment.Center),
                    color = appColors().onBadge,
                    style = rememberTextStyle(appTypography().labelSmall)
                )
            }
            is BadgeState.New -> {
                Canvas(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(20.dp)
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                ) {
                    drawCircle(color = badgeColorTemp)
                }
                Text(
                    text = "N",
                    modifier = Modifier.align(Alignment.Center),
                    color = appColors().onBadge,
                    style = rememberTextStyle(appTypography().labelSmall)
                )
            }
        }
    }
}

/**
 * A text chip, either filled ([Size2.Expanded]) or outlined ([Size2.Compact]), whose
 * height, corner radius, icon size and text style follow [spacing]. May carry an optional
 * leading icon from [style].
 */
@Composable
private fun drawLabelChip(
    modifier: Modifier = Modifier,
    spacing: Spacing = Spacing.Fixed,
    textLabel: Size2 = Size2.Expanded,
    text: String,
    style: TextLabel? = null,
    backgroundColor: Color? = null,
    textColor: Color? = null,
) {
    // Used only for the icon tint fallback.
    val isCapsule = textLabel is Size2.Expanded
    // This value becomes the row height: Large 24.dp, Fixed 20.dp, Full 16.dp. Empty gives
    // Dp.Unspecified, so no fixed height is set.
    val padding = when (spacing) { Spacing.Large -> 24.dp; Spacing.Fixed -> 20.dp; Spacing.Full -> 16.dp; Spacing.Empty -> Dp.Unspecified }
    val shape = RoundedCornerShape(
        when (spacing) {
            Spacing.Large -> 12.dp
            Spacing.Fixed -> 10.dp
            Spacing.Full, Spacing.Empty -> 8.dp
        }
    )

    // Expanded fills the shape with backgroundColor, or the theme's labelBackground when that is
    // null. Compact draws a 1.dp border and ignores backgroundColor.
    val body = when (textLabel) {
        is Size2.Expanded -> Modifier
            .background(backgroundColor ?: appColors().labelBackground, shape)
        is Size2.Compact -> Modifier
            .border(1.dp, appColors().border, shape)
    }

    // Modifier order matters: the background or border comes before the horizontal padding, so it
    // covers the padded area as well.
    Row(
        modifier = modifier
            .height(padding)
            .then(body)
            .padding(horizontal = if (spacing is Spacing.Large) 8.dp else 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // optional leading icon, sized by spacing
        style?.let {
            // The tint falls back in order: the style's tint, then textColor, then onBadge for a
            // filled chip or badgeMuted for an outlined one.
            Icon(
                painter = it.icon,
                contentDescription = "Icon",
                modifier = Modifier.size(
                    when (spacing) {
                        Spacing.Large -> 20.dp
                        Spacing.Fixed -> 16.dp
                        Spacing.Full, Spacing.Empty -> 12.dp
                    }
                ),
                tint = it.tint ?: textColor
                    ?: if (isCapsule) appColors().onBadge else appColors().badgeMuted
            )
            // The 4.dp gap is added only when an icon is drawn.
            Spacer(Modifier.width(4.dp))
        }
        // Large and Fixed use bold labelMedium; Full and Empty use bold labelSmall. The color
        // follows the same textColor-then-variant fallback as the icon, without the style's tint.
        Text(
            text = text,
            style = when (spacing) {
                is Spacing.Large, is Spacing.Fixed -> rememberBoldTextStyle(appTypography().labelMedium)
                is Spacing.Full, is Spacing.Empty -> rememberBoldTextStyle(appTypography().labelSmall)
            },
            color = textColor ?: when (textLabel) {
                is Size2.Expanded -> appColors().onBadge
                is Size2.Compact -> appColors().badgeMuted
            },
        )
    }
}

/**
 * Public entry point that forwards to the private badge drawer.
 */
@Composable
fun showPushBadge(
    modifier: Modifier = Modifier,
    badge: BadgeState,
) = drawPushBadge(modifier, badge)

/**
 * Public entry point that forwards every argument, defaults included, to the private chip drawer.
 */
@Composable
fun showLabelChip(
    modifier: Modifier = Modifier,
    spacing: Spacing = Spacing.Fixed,
    textLabel: Size2 = Size2.Expanded,
    text: String,
    style: TextLabel? = null,
    backgroundColor: Color? = null,
    textColor: Color? = null,
) = drawLabelChip(modifier, spacing, textLabel, text, style, backgroundColor, textColor)
