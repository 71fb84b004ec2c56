/*
 * Defines a composable lambda with an AnimatedVisibilityScope receiver that stacks a bold title
 * over a description in a top-aligned, horizontally centred column, both in white. Font sizes and
 * line heights are given as dp values and passed through dpToSp. Both texts share a 24dp line
 * height and 24dp side padding, and the string resources are looked up on each composition.
 */
package app.place

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import extensions.dpToSp
import io.cyvenor.tada.rider.R

// Title and description shown inside an AnimatedVisibility block.
val placeVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed 16dp gap at the top of the column, before the title.
        Spacer(
            modifier = Modifier.height(height = 16.dp)
        )
        // The title sets no textAlign, so when it wraps its lines keep the default alignment,
        // unlike the centred description.
        Text(
            text = stringResource(id = R.string.place_visibility_content_title),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = TextStyle(
                color = ThemeColors.white,
                fontSize = dpToSp(20.dp),
                fontWeight = FontWeight.Bold,
                lineHeight = dpToSp(24.dp)
            )
        )
        // Small 4dp gap between title and description.
        Spacer(
            modifier = Modifier.height(height = 4.dp)
        )
        // The description is explicitly centred and uses a smaller 16 size with the same 24 line
        // height as the title.
        Text(
            text = stringResource(id = R.string.visibility_select_description),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = TextStyle(
                color = ThemeColors.white,
                fontSize = dpToSp(16.dp),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = dpToSp(24.dp)
            )
        )
    }
}
