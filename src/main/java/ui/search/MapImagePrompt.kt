/*
 * Shows a centered prompt made of a map illustration above a short gray title, with font size and
 * line height given in dp and converted through dpToSp.
 */
package ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import extensions.dpToSp
import io.cyvenor.tada.rider.R

@Composable
fun MapImagePrompt(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the Column, so the size and placement of the whole
    // prompt come from outside.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(R.drawable.map_image_prompt), contentDescription = "map image")
        Text(text = stringResource(R.string.search_map_prompt_title),
            style = TextStyle(color = colorResource(R.color.gray100), fontSize = dpToSp(12.dp),
                fontWeight = FontWeight.Medium, lineHeight = dpToSp(16.dp)))
    }
}
