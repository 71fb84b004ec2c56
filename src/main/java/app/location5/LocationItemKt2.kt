/*
 * Draws one tappable row for a saved location: a type icon on the left, then the name and address
 * stacked in a column, a bookmark button on the right and a divider under the text area. Tapping
 * the row calls onClick, while the button calls onBookmarkClick on its own; both callbacks are
 * passed straight through, and no state is kept here apart from the interaction source. The
 * model's spot type drives three separate choices: which leading icon to show, whether the button
 * is enabled and how the bookmark is tinted.
 */
package app.location5

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.domain.model.SpotType2 as SpotType
import app.places.ui2.LocationItem
import app.pricing.SpacingDefaults
import app.theme.ThemeColors

@Composable
fun LocationItem(
    locationItemModel: LocationItem,
    onClick: () -> Unit,
    onBookmarkClick: () -> Unit
) {
    // The ripple stays inside the row's bounds, and remembering the interaction source keeps one
    // instance across recompositions instead of creating a new one each time.
    Row(
        modifier = Modifier
            .background(ThemeColors.white)
            .clickable(
                onClick = onClick,
                indication = ripple(bounded = true),
                interactionSource = remember { MutableInteractionSource() }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Only HOME and OFFICE have their own drawable; every other spot type, FAVORITE included,
        // falls to the clock icon. The 16dp padding on each side plus the 24dp size makes this
        // slot 56dp wide.
        Image(
            painter = painterResource(
                id = when (locationItemModel.spotType) {
                    SpotType.HOME -> R.drawable.icon_home
                    SpotType.OFFICE -> R.drawable.icon_office
                    else -> R.drawable.icon_clock
                }
            ),
            contentDescription = "Icon",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(24.dp)
        )
        // The text row and the divider share this column, so the divider starts after the icon
        // slot rather than spanning the whole row.
        Column {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the text all the width left after the bookmark button, which
                // keeps the button at the right edge even for long names.
                Column(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .weight(1f)
                ) {
                    // Sizes are given in dp and turned into sp through dpToSp. A name longer than
                    // two lines is cut off with an ellipsis.
                    Text(
                        text = locationItemModel.name,
                        style = TextStyle(
                            fontSize = SpacingDefaults.dpToSp(16.dp),
                            fontWeight = FontWeight.Medium,
                            lineHeight = SpacingDefaults.dpToSp(20.dp)
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The address follows the same two-line ellipsis rule, in a smaller grey
                    // style, 4dp below the name.
                    Text(
                        text = locationItemModel.address,
                        style = TextStyle(
                            color = ThemeColors.gray500,
                            fontSize = SpacingDefaults.dpToSp(14.dp),
                            fontWeight = FontWeight.Medium,
                            lineHeight = SpacingDefaults.dpToSp(16.dp)
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // Home and office entries can't be bookmarked
                IconButton(
                    onClick = onBookmarkClick,
                    enabled = locationItemModel.spotType != SpotType.HOME &&
                            locationItemModel.spotType != SpotType.OFFICE,
                    content = {
                        Image(
                            painter = painterResource(id = R.drawable.icon_bookmark),
                            contentDescription = "Bookmark",
                            colorFilter = ColorFilter.tint(
                                if (locationItemModel.spotType == SpotType.HOME || locationItemModel.spotType == SpotType.OFFICE) {
                                    // The row background is also ThemeColors.white, so for HOME
                                    // and OFFICE the disabled bookmark blends into the row.
                                    ThemeColors.white
                                } else if (locationItemModel.spotType == SpotType.FAVORITE) {
                                    // Only FAVORITE gets the dark tint, which sets it apart from
                                    // the other enabled rows that fall to gray200 below.
                                    ThemeColors.darkBackground
                                } else {
                                    ThemeColors.gray200
                                }
                            )
                        )
                    }
                )
            }
            // One 1dp grey divider is drawn per item, under the text and button row, so a list of
            // these items shows a separator between entries.
            HorizontalDivider(
                thickness = 1.dp,
                color = ThemeColors.gray200
            )
        }
    }
}
