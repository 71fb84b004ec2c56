/*
 * Shows the wallet terms link as centered, underlined gray text across the full width, and a tap
 * anywhere in it calls onClick.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.cyvenor.tada.rider.R

/** The underlined link to the wallet's terms and conditions; a tap calls [onClick]. */
@Composable
fun ShowTermsText(onClick: () -> Unit) {
    // clickable comes before padding in the modifier chain, so the 12 dp above and below the text
    // are part of the touch target. The colour is a fixed gray, not one taken from the theme.
    Text(
        text = stringResource(R.string.wallet_terms_link),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        color = Color(0xFF757575),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        textDecoration = TextDecoration.Underline
    )
}
