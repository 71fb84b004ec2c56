/*
 * Builds the content of a report row as a RowScope lambda: a 32dp icon, then a column whose one
 * row holds a weighted block of two texts and a small arrow image. The only shared state is the
 * local paddingStartEnd, which sets the horizontal padding of both images and also the arrow's
 * size. Text colour comes from ThemeColors, and dp sizes become sp through SpacingDefaults.dpToSp.
 */
package ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.pricing.SpacingDefaults
import app.theme.ThemeColors

/**
 * Composable functions for the report row.
 * (Compose source of the compiler-lowered original kept as src/pending/java/ui/search/ReportComposables.lowered.kt.)
 */
internal object ReportComposables {

    /**
     * Report button content:
     * - Icon on the left
     * - Column with a row of two text lines and an arrow on the right
     */
    val report: @Composable RowScope.() -> Unit = {
        val paddingStartEnd = 16.dp
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The padding sits outside the 32dp size in the chain, so the icon takes 16 + 32 + 16
            // = 64dp of width before the text.
            Image(
                painterResource(2131231622),
                "place report icon",
                Modifier.padding(horizontal = paddingStartEnd).size(32.dp),
                contentScale = ContentScale.Fit,
            )
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives this column all the width the icon and arrow leave.
                    // heightIn comes before padding, so the 70dp minimum includes 12dp at top and
                    // bottom. One line per text needs 20 + 4 + 20 = 44dp, under the 46dp left
                    // inside, so the row stays 70dp. A two-line title needs 40 + 4 + 20 = 64dp,
                    // which gives 88dp.
                    Column(
                        Modifier.weight(1f).heightIn(min = 70.dp).padding(vertical = 12.dp),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // Title and subtitle share colour, size and line height and differ only in
                        // weight, Medium here against Normal below. Each shows at most two lines
                        // before the ellipsis.
                        Text(
                            stringResource(2131822757),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = ThemeColors.gray700,
                                fontSize = SpacingDefaults.dpToSp(14.dp),
                                fontWeight = FontWeight.Medium,
                                lineHeight = SpacingDefaults.dpToSp(20.dp),
                            ),
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            stringResource(2131821223),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = ThemeColors.gray700,
                                fontSize = SpacingDefaults.dpToSp(14.dp),
                                fontWeight = FontWeight.Normal,
                                lineHeight = SpacingDefaults.dpToSp(20.dp),
                            ),
                        )
                    }
                    // paddingStartEnd is both padding and size here, so the arrow is a 16dp square
                    // with 16dp on each side, 48dp wide in all; changing the value resizes the
                    // arrow too.
                    Image(
                        painterResource(2131230985),
                        "arrow image",
                        Modifier.padding(horizontal = paddingStartEnd).size(paddingStartEnd),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
    }
}
