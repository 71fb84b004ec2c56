/*
 * Holds two fixed composable lambdas for the first step of the trip purpose form. They are built
 * once as object properties, so callers pass the same instances on every composition. Both draw a
 * string resource in the theme's text colour at 14dp text size, 16dp line height and normal
 * weight.
 */
package app.brarivel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pricing.SpacingDefaults
import app.theme.ThemeColors
import io.cyvenor.tada.rider.R

/**
 * The trip purpose form's fixed texts: the first step's title and its description.
 * (Compose source of the compiler-lowered original, src/pending/java/app/brarivel/ComposableSingletons.lowered.java.)
 */
internal object ComposableSingletons {

    /**
     * The title text. Its style is identical to secondaryText, so the two stay alike only while
     * both are edited together.
     */
    val primaryText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.trip_purpose_step1_title),
            style = TextStyle(
                color = ThemeColors.textColor(),
                fontSize = SpacingDefaults.toTextSize(14.dp),
                fontWeight = FontWeight.Normal,
                lineHeight = SpacingDefaults.toTextSize(16.dp),
            ),
        )
    }

    /**
     * The description text. It differs from primaryText only in the string resource it reads.
     */
    val secondaryText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.trip_purpose_step1_description),
            style = TextStyle(
                color = ThemeColors.textColor(),
                fontSize = SpacingDefaults.toTextSize(14.dp),
                fontWeight = FontWeight.Normal,
                lineHeight = SpacingDefaults.toTextSize(16.dp),
            ),
        )
    }
}
