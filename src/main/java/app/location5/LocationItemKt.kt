/*
 * Renders a location card whose list of sub-places can be hidden, cut to its first three entries
 * or shown in full. One remembered ExpansionState drives all of it: the card reads it to pick the
 * chevron icon, the slice of subPlaces to draw and whether the "view more" link appears. The
 * chevron button and that link are the only places that write it. toggleExpansion holds the
 * chevron's transition rule, so the state starts partially expanded and, once left, moves only
 * between hidden and fully expanded. Clicks on the card, on a sub-place row and on its bookmark go
 * back to the caller through the three callbacks, the last two with the row's index.
 */
package app.location5

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.R
import app.domain.model.LocationPoint2
import app.domain.model.SubPlace
import app.places.ui2.LocationItem
import app.theme.ThemeColors
import extensions.dpToSp

private val emptySubPlace = SubPlace(
    id = "",
    name = "aaa",
    address = "",
    spotType = null,
    location = LocationPoint2(0.0, 0.0),
    rating = null,
    openingHours = null
)

/**
 * Expandable LocationItem Component
 *
 * A complete location card with expandable subPlaces section that:
 * - Shows only 3 subPlaces by default
 * - "View X more" link expands to show all subPlaces
 * - The chevron button hides the subPlaces, or shows all of them when they are hidden
 */
@Composable
fun LocationItemCard(
    locationItemModel: LocationItem,
    onItemClicked: () -> Unit,
    onSubPlaceItemClicked: (Int) -> Unit,
    onBookmarkClick: (Int) -> Unit,
) {
    // Starts partially expanded and survives recomposition through remember. It has no key, so a
    // new locationItemModel passed to the same call site keeps the current state rather than
    // resetting it.
    var expansionState by remember { mutableStateOf(ExpansionState.PartiallyExpanded) }

    // Main location card
    Column {
        // Main content row
        Row(
            modifier = Modifier
                .background(ThemeColors.getBackground())
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = onItemClicked
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pin icon
            Image(
                painter = painterResource(id = R.drawable.ic_location_pin),
                contentDescription = "Icon",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(24.dp)
            )

            // The text column takes weight(1f), so it fills the space left after the pin and the
            // chevron button, and long text wraps or is cut off instead of pushing the button off
            // the row.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Name and address
                Column(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .weight(1f)
                ) {
                    // Name and address are each capped at two lines with an ellipsis, which keeps
                    // the header height bounded however long the text is.
                    Text(
                        text = locationItemModel.name,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(
                            fontSize = dpToSp(16.dp),
                            lineHeight = dpToSp(20.dp),
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // The 4.dp gap is fixed, so it stays even when the address text is empty.
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = locationItemModel.address,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(
                            fontSize = dpToSp(14.dp),
                            lineHeight = dpToSp(16.dp),
                            fontWeight = FontWeight.Bold,
                            color = ThemeColors.getTextSecondary()
                        )
                    )
                }

                // Expand/collapse button
                IconButton(
                    onClick = { expansionState = toggleExpansion(expansionState) }
                ) {
                    // The icon points up only while sub-places are hidden; both visible states
                    // share the down chevron.
                    Image(
                        painter = painterResource(id =
                            when (expansionState) {
                                ExpansionState.Hidden -> R.drawable.ic_chevron_up
                                ExpansionState.PartiallyExpanded, ExpansionState.Expanded -> R.drawable.ic_chevron_down
                            }),
                        contentDescription = "Chevron"
                    )
                }
            }
        }

        // SubPlaces section with expandable content
        Column(
            modifier = Modifier
                .background(ThemeColors.getBackgroundBg())
        ) {
            // Sub-places visible based on expansion state
            val subPlacesToShow = when (expansionState) {
                ExpansionState.Hidden -> emptyList() // No subPlaces visible
                // take(3) also handles short lists: with 2 sub-places it returns both, so the
                // partial and full views look the same.
                ExpansionState.PartiallyExpanded -> locationItemModel.subPlaces.take(3) // Show only first 3
                // Example: with 5 sub-places, PartiallyExpanded draws rows 0 to 2 and Expanded
                // draws rows 0 to 4, while the link below offers the remaining 2.
                ExpansionState.Expanded -> locationItemModel.subPlaces // Show all
            }

            // animateContentSize animates the height change whenever the number of drawn rows
            // changes, for example from 3 to 5 or from 5 to 0.
            Column(
                modifier = Modifier.animateContentSize()
            ) {
                // index counts within subPlacesToShow, but every visible slice starts at the first
                // sub-place, so it is also the position in locationItemModel.subPlaces that both
                // callbacks receive.
                subPlacesToShow.forEachIndexed { index, subPlace ->
                    PlaceRow(
                        name = subPlace.name,
                        spotType = subPlace.spotType,
                        onClick = { onSubPlaceItemClicked(index) },
                        onBookmarkClicked = { onBookmarkClick(index) }
                    )
                }
            }
            // The divider is drawn in every state, including Hidden, so it still separates this
            // card from what follows when no rows are shown.
            Divider(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = ThemeColors.getDivider(),
                thickness = 1.dp
            )
            // Needs more than 3 sub-places, so with exactly 3 no link appears because all of them
            // are already shown. Since toggleExpansion never returns PartiallyExpanded, the link
            // disappears for good once the list is expanded or hidden.
            if (locationItemModel.subPlaces.size > 3 && expansionState == ExpansionState.PartiallyExpanded) {
                val interactionSource = remember { MutableInteractionSource() }
                // The count passed to the string is subPlaces.size - 3, which the condition above
                // keeps at 1 or more. A click sets Expanded directly rather than going through
                // toggleExpansion.
                Text(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = true),
                            onClick = { expansionState = ExpansionState.Expanded }
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.view_more_places, locationItemModel.subPlaces.size - 3),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = dpToSp(14.dp),
                        lineHeight = dpToSp(16.dp),
                        fontWeight = FontWeight.Medium,
                        color = ThemeColors.getLinkBlue()
                    )
                )
            }
        }
    }
}

/**
 * Chevron toggle: hidden subPlaces become fully expanded, any visible state becomes hidden
 */
private fun toggleExpansion(state: ExpansionState): ExpansionState {
    // Repeated chevron presses go PartiallyExpanded, Hidden, Expanded, Hidden, Expanded, so after
    // the first press the three-row view cannot be reached again from here.
    return when (state) {
        ExpansionState.Hidden -> ExpansionState.Expanded
        ExpansionState.PartiallyExpanded -> ExpansionState.Hidden
        ExpansionState.Expanded -> ExpansionState.Hidden
    }
}

/**
 * A sub place in the form the card's placeholder is written in: the point is its location and the
 * name stands for the name with the main place too. The domain model keeps no rating or opening
 * hours.
 */
@Suppress("UNUSED_PARAMETER")
private fun SubPlace(
    id: String,
    name: String,
    address: String?,
    spotType: app.domain.model.SpotType2?,
    location: LocationPoint2,
    rating: Double?,
    openingHours: String?,
): SubPlace = SubPlace(
    id = id,
    name = name,
    nameWithMainPlace = name,
    address = address,
    locationPoint = location,
    spotType = spotType,
    language = null,
)
