/*
 * Holds one shared composable lambda with an AnimatedVisibilityScope receiver, meant to be passed
 * as the content of an AnimatedVisibility. It shows the area-not-served message in extra-bold
 * black text after an 8dp spacer. Because it is a val on an object, the same lambda instance is
 * reused on every composition.
 */
package app.ride2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pricing.SpacingDefaults
import io.cyvenor.tada.rider.R

object FareCardSingletons {
    val areaNotServedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row {
            // Inside the Row, this 8dp spacer sets the text 8dp in from the start edge.
            Spacer(modifier = Modifier.size(8.dp))
            // The 20sp line height against the 16sp font adds extra vertical spacing when the
            // message wraps.
            Text(
                text = stringResource(id = R.string.area_not_served_message),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = SpacingDefaults.dpToSp(16.dp),
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = SpacingDefaults.dpToSp(20.dp)
                )
            )
        }
    }
}
