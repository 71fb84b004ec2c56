/*
 * Renders one row of a location search list: an icon chosen by the search place type, a title and
 * an optional address line, with the row clickable. LocationItem turns the nullable model into a
 * title and subtitle pair and hands each string to RUText, which cross-fades whenever the string
 * changes. The icon comes from iconResForPlaceType, whose `when` has no else branch, so a new
 * SearchPlaceType value needs its own branch there before the code compiles.
 */
package app.location.search

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import util.coloredShadow
import extensions.dpToSp
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import app.theme.ThemeColors
import util.isNotEmptyString

/**
 * Shows text that cross-fades for 300 ms whenever value changes; AnimatedContent keys on the
 * string itself, so recomposing with an equal string starts no animation.
 */
@Composable
fun RUText(
    value: String,
    style: TextStyle,
    maxLines: Int? = null,
) {
    // A null maxLines means no limit, written as Int.MAX_VALUE because Text takes a plain Int.
    val lines = maxLines ?: Int.MAX_VALUE
    // limited text ends with an ellipsis, unlimited text is clipped
    val overflow = if (maxLines != null) TextOverflow.Ellipsis else TextOverflow.Clip
    // The old text fades to 0.1 alpha rather than to zero while the new one fades in, and both run
    // over the same 300 ms.
    AnimatedContent(
        targetState = value,
        transitionSpec = {
            fadeIn(animationSpec = tween(durationMillis = 300)) togetherWith
                fadeOut(animationSpec = tween(durationMillis = 300), targetAlpha = 0.1f)
        },
        label = "",
    ) { text ->
        Text(
            text = text,
            overflow = overflow,
            maxLines = lines,
            style = style,
        )
    }
}

/**
 * Taps trigger onClicked only inside the padded area, because clickable is applied after padding
 * in the modifier chain.
 */
@Composable
fun LocationItem(
    modifier: Modifier = Modifier,
    highlighted: Boolean,
    searchPlaceType: SearchPlaceType,
    model: LocationInfoModel?,
    onClicked: () -> Unit,
) {
    // Remembered so the same source survives recomposition; with indication set to null, a tap
    // shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(
                // highlighted items are drawn above their neighbours with two stacked shadows
                if (highlighted) {
                    // Alphas of 26 and 36 out of 255 give shadows of about 10% and 14% black: one
                    // offset 2 dp downward with a 4 dp blur, and one centred with a 2 dp blur.
                    Modifier
                        .zIndex(1.0f)
                        .coloredShadow(
                            color = Color(0, 0, 0, 26),
                            offsetX = 0.dp,
                            offsetY = 2.dp,
                            blurRadius = 4.dp,
                        )
                        .coloredShadow(
                            color = Color(0, 0, 0, 36),
                            offsetX = 0.dp,
                            offsetY = 0.dp,
                            blurRadius = 2.dp,
                        )
                } else {
                    // An empty Modifier leaves the chain unchanged, so rows that are not
                    // highlighted get no zIndex and no shadow.
                    Modifier
                }
            )
            .background(Color.White)
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClicked,
            ),
    ) {

        /* icon */
        Image(
            painter = painterResource(searchPlaceType.iconResForPlaceType()),
            contentDescription = "location icon",
            modifier = Modifier
                .padding(top = 4.dp),
        )

        /* spacer */
        Spacer(
            modifier = Modifier
                .width(12.dp),
        )

        /* title & sub title */
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            // With a model, the title is its name, unless the name is null or fails
            // isNotEmptyString, in which case a fallback string resource is used; the subtitle is
            // the address, which may be null. Without a model, both title and subtitle use the
            // same resource, so an address line still shows.
            val (title, subtitle) = model?.let {
                val name = it.name?.takeIf { name -> name.isNotEmptyString() }
                (name ?: stringResource(2131821866)) to it.address
            } ?: (stringResource(2131821461) to stringResource(2131821461))

            /* location name */
            RUText(
                value = title,
                style = TextStyle(
                    color = ThemeColors.black,
                    fontSize = dpToSp(16.dp),
                    fontWeight = FontWeight.Normal,
                    lineHeight = dpToSp(20.dp),
                ),
                maxLines = 2,
            )

            /* location address */
            subtitle?.let {
                // No maxLines is passed, so the address may wrap over any number of lines.
                RUText(
                    value = it,
                    style = TextStyle(
                        color = ThemeColors.gray500,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(16.dp),
                    ),
                )
            }
        }
    }
}

/**
 * POI_REPORT and PICKUP share the pickup icon, and every other type has its own drawable.
 */
@DrawableRes
fun SearchPlaceType.iconResForPlaceType(): Int = when (this) {
    SearchPlaceType.POI_REPORT, SearchPlaceType.PICKUP -> R.drawable.location_icon_pickup
    SearchPlaceType.WAY_POINT -> R.drawable.location_icon_waypoint
    SearchPlaceType.DESTINATION -> R.drawable.location_icon_destination
}
