/*
 * Renders a pickup place as two lines. The first is a row holding the pickup icon, a 12.dp gap and
 * the name in medium-weight text. The second, after a 4.dp gap, is the address in smaller gray
 * text. The caller's modifier applies only to the outer column, and each text fills the width that
 * column gives it.
 */
package app.location.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import extensions.dpToSp

/**
 * The name and address are shown exactly as passed in; no line limit is set, so long values wrap
 * onto more lines.
 */
@Composable
fun pickupAddressCard(
    modifier: Modifier = Modifier,
    name: String,
    address: String
) {
    Column(
        modifier = modifier
    ) {
        // Centering vertically keeps the icon level with the name when the text is taller or
        // shorter than the image.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = 2131231938
                ),
                contentDescription = "Pickup Icon"
            )
            
            Spacer(
                modifier = Modifier.width(12.dp)
            )
            
            // fillMaxWidth gives the name all the row width left after the icon and the spacer;
            // its font size and line height are dp values converted with dpToSp.
            Text(
                text = name,
                modifier = Modifier
                    .fillMaxWidth(),
                style = TextStyle(
                    fontSize = dpToSp(16.dp),
                    fontWeight = FontWeight.Medium,
                    lineHeight = dpToSp(20.dp)
                )
            )
        }
        
        // Fixed 4.dp gap between the name row and the address line.
        Spacer(
            modifier = Modifier.height(4.dp)
        )
        
        // Indented so the address lines up under the name, past the icon
        Text(
            text = address,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 28.dp
                ),
            style = TextStyle(
                color = ThemeColors.gray500,
                fontSize = dpToSp(14.dp),
                fontWeight = FontWeight.Medium,
                lineHeight = dpToSp(16.dp)
            )
        )
    }
}
