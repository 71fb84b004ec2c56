/*
 * Draws a fixed empty-state view: a centered image above a centered message in the secondary text
 * color, 16dp apart, on the theme background. It takes no parameters and reads no state, so it
 * shows the same picture and text every time it is composed.
 */
package app.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.appColors
import app.theme.appTypography
import app.theme.rememberBoldTextStyle

@Composable
fun Content() {
    // The scroll state is remembered so the scroll position survives recomposition, and the
    // content can scroll when it is taller than the space it is given.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = appColors().background
            )
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_empty),
            contentDescription = "Empty Image"
        )
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        // The bold style is derived from the theme's body style through rememberBoldTextStyle, and
        // centered alignment keeps wrapped lines under the image.
        Text(
            text = stringResource(id = R.string.empty_message),
            style = appTypography().body.rememberBoldTextStyle(),
            textAlign = TextAlign.Center,
            color = appColors().textSecondary
        )
    }
}
