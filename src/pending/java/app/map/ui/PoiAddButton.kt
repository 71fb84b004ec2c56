/*
 * Draws a full-width rounded button that shows an add-to-trip label, the count num in large type
 * and an add icon at the right edge. The status flag both enables clicks and shows a chevron after
 * the label. The disabled container color equals the enabled one, so a disabled button looks the
 * same apart from the missing chevron.
 */
package app.map.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import extensions.dpToSp
import io.cyvenor.tada.rider.R

@Composable
fun addPoiButton(
    modifier: Modifier = Modifier,
    num: Int,
    status: Boolean,
    onClick: () -> Unit
){
    // Both container colors are Gray50, so disabling the button keeps its background, and only
    // enabled = status stops onClick from firing.
    Button(
        modifier = modifier
            .fillMaxWidth()
            // Replaces the button's default minimum size
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
        onClick = onClick,
        enabled = status,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.Gray50,
            disabledContainerColor = ThemeColors.Gray50),
        contentPadding = PaddingValues(16.dp),
    ){
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column all the width left over after the icon and its 16dp
            // spacer, which keeps the icon pinned to the right edge.
            Column(
                modifier = Modifier.weight(1f)
            ){
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // Font size and line height are given in dp and turned into sp through dpToSp,
                    // the same way as for the count below.
                    Text(
                        text = stringResource(R.string.poi_add_add_to_trip),
                        style = TextStyle(
                            color = ThemeColors.Gray500,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.f,
                            lineHeight = dpToSp(16.dp)
                        )
                    )
                    // The chevron and its 8dp gap appear only while status is true, so a disabled
                    // button shows just the label on this row.
                    if (status) {
                        Spacer(
                            modifier = Modifier.width(8.dp)
                        )
                        Image(
                            painter = painterResource(R.drawable.chevron_up_01),
                            contentDescription = "Arrow",
                        )
                    }
                }

                Spacer(
                    modifier = Modifier.height(4.dp)
                )
                // num is shown with plain toString, with no grouping, so 1200 renders as 1200.
                Text(
                    text = num.toString(),
                    style = TextStyle(
                        color = Color.a,
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.j,
                        lineHeight = dpToSp(32.dp)
                    )
                )
            }

            Spacer(
                modifier = Modifier.width(16.dp)
            )

            // The icon has no click handler of its own, so a tap here goes to the button's onClick
            // like anywhere else on it.
            Image(
                painter = painterResource(R.drawable.add_plus_square),
                contentDescription = "Add Poi",
            )
        }
    }
}
