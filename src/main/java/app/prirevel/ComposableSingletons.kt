/*
 * Holds four fixed composable lambdas for the car-colour part of a form: a chevron icon, the
 * colour dropdown in enabled and disabled states, and a small outline-coloured message. Each
 * lambda is a stored property of the object, so every reader gets the same instance until one of
 * the three var properties is reassigned; arrowDownButtonLambda is a val and cannot be.
 */
package app.prirevel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pricing.SpacingDefaults
import app.theme.ThemeColors
import io.cyvenor.tada.rider.R

/**
 * The trip form's fixed pieces: the dropdown's arrow, the car-colour dropdown enabled and
 * disabled, and the car-colour message.
 * (Compose source of the compiler-lowered original, src/pending/java/app/prirevel/ComposableSingletons.lowered.kt.)
 */
internal object ComposableSingletons {

    /**
     * The chevron gets 4dp of horizontal and 8dp of vertical padding, and its content description
     * is a fixed English string rather than a string resource.
     */
    val arrowDownButtonLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_chevron_down),
            contentDescription = "arrow down button",
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
        )
    }

    /**
     * Arguments are positional: the "Black" default is also the first of the three options, and
     * true in the sixth slot is the only difference from prireVelDisabledLambda.
     */
    var prireVelEnabledLambda: @Composable () -> Unit = {
        // A remembered no-op selection callback, so the field gets the same instance each time.
        val onItemSelected = remember { { _: DropDownItem -> } }
        ExposedDropdownMenu(
            Modifier.padding(top = 10.dp),
            "Car Colour",
            "Select",
            "Black",
            listOf("Black", "Orange", "Yellow"),
            true,
            onItemSelected,
        )
    }

    /**
     * Identical to prireVelEnabledLambda apart from false in the sixth slot, so any change to the
     * options or the default must be made in both.
     */
    var prireVelDisabledLambda: @Composable () -> Unit = {
        val onItemSelected = remember { { _: DropDownItem -> } }
        ExposedDropdownMenu(
            Modifier.padding(top = 10.dp),
            "Car Colour",
            "Select",
            "Black",
            listOf("Black", "Orange", "Yellow"),
            false,
            onItemSelected,
        )
    }

    /**
     * The AnimatedVisibilityScope receiver is never used; both sizes pass through
     * SpacingDefaults.dpToSp, so the line height is 4dp larger than the font size.
     */
    var animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.car_colour_message),
            style = TextStyle(
                color = ThemeColors.outlineDark,
                fontSize = SpacingDefaults.dpToSp(12.dp),
                fontWeight = FontWeight.Normal,
                lineHeight = SpacingDefaults.dpToSp(16.dp),
            ),
        )
    }
}
