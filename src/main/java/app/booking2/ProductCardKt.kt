/*
 * Draws a loading placeholder for a product card in Compose: a padded, outlined white box 80 dp
 * tall that holds one row. The row has a 32 dp icon block, a weighted column of three text blocks
 * and an unweighted column of two. Every visible block gets its look from shimmer, which runs
 * ShimmerModifier's shared instance inside composed, so each block keeps its own remembered size
 * and animation. The text contents only size the blocks, through the transparent styles from
 * placeholderStyle.
 */
package app.booking2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import io.cyvenor.tada.rider.R

// Ported from the compiler-lowered original (src/pending/java/app/booking2/ProductCardKt.lowered.kt):
// the same layouts, sizes, colours, texts and order, written as Compose source.

// Placeholder card for a product, drawn with shimmering blocks while content loads.
@Composable
fun ProductItem() {
    // The chain is built in this order: the 4 spacing, the 1-wide outline in
    // referral_code_input_background (0x7f060106), the fill with the 6 shape, then the 80 height.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .border(1.dp, colorResource(R.color.referral_code_input_background))
            .background(Color.White, RoundedCornerShape(6.dp))
            .height(80.dp)
    ) {
        // 8 dp inner padding, with the children centred vertically against the tallest of them.
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty text, so its block size comes only from size(32.dp). The white fill with 20
            // dp corners is drawn before the shimmer, which clips its own gradient to 6 dp
            // corners.
            Text(
                "",
                modifier = Modifier
                    .size(32.dp)
                    .background(Color.White, RoundedCornerShape(20.dp))
                    .shimmer()
            )
            // 13 dp gap between the icon block and the text column.
            Spacer(Modifier.width(13.dp))
            // weight(1f) gives this column all the width left once the icon, the spacers and the
            // right column are measured, so long placeholder texts cannot push the right column
            // out.
            Column(modifier = Modifier.weight(1f)) {
                // fillMaxWidth lets the weighted title below stretch to the full column width. The
                // two descriptions are only as wide as their text.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Title block: 14 dp bold with a 16 dp line height.
                    Text(
                        "product name",
                        modifier = Modifier.weight(1f).shimmer(),
                        style = placeholderStyle(14.dp, FontWeight.Bold, 16.dp)
                    )
                }
                // 4 dp between the title and the first description.
                Spacer(Modifier.height(4.dp))
                // 10 dp normal weight with a 12 dp line height.
                Text(
                    "subDescriptionsubDetionsubDescription",
                    modifier = Modifier.shimmer(),
                    style = placeholderStyle(10.dp, FontWeight.Normal, 12.dp)
                )
                Spacer(Modifier.height(2.dp))
                // maxLines = 1 with Ellipsis keeps this block one 12 dp line high when the column
                // is narrower than the text.
                Text(
                    "descriptiondescriptiondescri",
                    modifier = Modifier.shimmer(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = placeholderStyle(10.dp, FontWeight.Normal, 12.dp)
                )
            }
            // 8 dp gap before the right column.
            Spacer(Modifier.width(8.dp))
            // Has no weight, so this column is as wide as its wider text, and the weighted column
            // gets the rest.
            Column {
                Row {
                    // Same 14/16 bold style as the title.
                    Text(
                        "mainTextmainTe",
                        modifier = Modifier.shimmer(),
                        style = placeholderStyle(14.dp, FontWeight.Bold, 16.dp)
                    )
                }
                // 2 dp between the two right-hand blocks.
                Spacer(Modifier.height(2.dp))
                Row {
                    // Bold like the main text, but with the 10/12 sizes of the descriptions.
                    Text(
                        "discountdiscount",
                        modifier = Modifier.shimmer(),
                        style = placeholderStyle(10.dp, FontWeight.Bold, 12.dp)
                    )
                }
            }
        }
    }
}

// The placeholder texts only give each shimmer block its size: they are drawn transparent.
@Composable
private fun placeholderStyle(fontSize: Dp, fontWeight: FontWeight, lineHeight: Dp): TextStyle =
    TextStyle(
        color = Color.Transparent,
        fontSize = dpToSp(fontSize),
        fontWeight = fontWeight,
        lineHeight = dpToSp(lineHeight)
    )

// Adds the animated shimmer background used by the loading placeholders.
fun Modifier.shimmer(): Modifier =
    composed { ShimmerModifier.instance.createShimmer(this) }
