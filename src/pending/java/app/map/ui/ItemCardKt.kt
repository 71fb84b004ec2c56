/*
 * Renders one place change request as a clickable, full-width card in Compose. The card's header
 * row puts a StatusChip on the left and the creation time on the right. Below it come the address,
 * then an optional postal code and the request type. ItemCard itself keeps no state: it reads
 * fields from the given item and hands that same item back through onItemClick when the card is
 * tapped. StatusChip can also be used by itself, and it chooses a label and a background colour
 * from the status alone.
 */
package app.map.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.R

import app.place4.PlaceChangeRequestDomainModel
import app.place4.PlaceChangeRequestType
import app.place4.PlaceChangeStatus

import location.LocationPoint

import app.theme.gray100
import app.theme.gray500
import app.theme.outlineDark
import theme.primaryDark
import theme.secondaryDark
import app.theme.white

import typography.textFSP

/**
 * Shared corner radius for the card's rounded shape.
 */
private val cornerRadius = 12.dp

// Placeholder item filled with sample values.
private val sampleItem =
    PlaceChangeRequestDomainModel("", "", "", 0, 0, 0, "SG", "SG_SIN", LocationPoint(
        0.0, 0.0), "ADDRESS1", "", "BUILDING_NAME1", null, 0, emptyList(), 0L, 0L)

/**
 * The caller owns the click handling, since this composable only forwards the item it was given
 * and never changes it.
 */
@Composable
fun ItemCard(
    item: PlaceChangeRequestDomainModel,
    onItemClick: (item: PlaceChangeRequestDomainModel) -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = white,
        ),
        shape = RoundedCornerShape(cornerRadius),
        border = BorderStroke(width = 1.dp, color = gray100),
    ) {
        // Remembered so the same interaction source lasts across recompositions, and the ripple
        // indication keeps tracking presses while the card redraws.
        val interactionSource = remember { MutableInteractionSource() }
        // Clickable comes before padding, so the tap target and bounded ripple cover the whole
        // inner area, including the 16dp inset, not just the content.
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(bounded = true),
                ) { onItemClick(item) }
                .padding(16.dp),
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The time text takes all remaining width through weight(1f) and aligns to the
                    // end, so it sits at the right edge however wide the chip is.
                    StatusChip(item.status)
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = item.createTime,
                        style = TextStyle(
                            color = gray500,
                            fontSize = 12.dp.textFSP,
                            fontWeight = FontWeight.i(),
                            textAlign = TextAlign.End,
                            lineHeight = 16.dp.textFSP,
                        ),
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The content description is a fixed literal string rather than a string
                    // resource.
                    Image(
                        painter = painterResource(id = R.drawable.ic_network),
                        contentDescription = "AddressIcon",
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    // Weighted so a long address wraps inside the space left after the icon
                    // instead of pushing past the card edge.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = item.address,
                        style = TextStyle(
                            fontSize = 14.dp.textFSP,
                            fontWeight = FontWeight.i(),
                            lineHeight = 16.dp.textFSP,
                        ),
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Copied into a local val so isNullOrBlank can smart-cast it. For example,
                    // "123456" shows "#123456" followed by a dot separator, while null or
                    // whitespace shows only the request type.
                    val postalCode = item.postalCode
                    if (!postalCode.isNullOrBlank()) {
                        // Reads item.postalCode again, which is the same value just checked.
                        val postalText = "#${item.postalCode}"
                        Text(
                            text = postalText,
                            style = TextStyle(
                                color = gray500,
                                fontSize = 12.dp.textFSP,
                                fontWeight = FontWeight.f(),
                                lineHeight = 16.dp.textFSP,
                            ),
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // A 2dp canvas whose default drawCircle radius is half its size gives a
                        // 1dp-radius dot between the postal code and the type label.
                        Canvas(modifier = Modifier.size(2.dp)) { drawCircle(color = gray500) }
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                    // An exhaustive when used as an expression over the enum, with no else, so
                    // adding a request type fails to compile until a label is mapped here.
                    val typeText = when (item.requestType) {
                        PlaceChangeRequestType.ADD -> R.string.res_add_place
                        PlaceChangeRequestType.REPORT -> R.string.res_report_place
                    }
                    Text(
                        text = stringResource(typeText),
                        style = TextStyle(
                            color = gray500,
                            fontSize = 12.dp.textFSP,
                            fontWeight = FontWeight.f(),
                            lineHeight = 16.dp.textFSP,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Each of the three statuses maps to its own string resource and background colour, drawn with
 * white text on a small rounded box.
 */
@Composable
fun StatusChip(status: PlaceChangeStatus) {
    // Destructures the Pair built with to into the label resource id and the background colour.
    val (statusText, textColor) = when (status) {
        PlaceChangeStatus.PENDING -> R.string.res_pending to primaryDark

        PlaceChangeStatus.REJECTED -> R.string.res_rejected to outlineDark

        PlaceChangeStatus.APPROVED -> R.string.res_approved to secondaryDark
    }
    // Background comes before padding so the colour fills the padded area around the text, making
    // the chip slightly wider than its label.
    Text(
        modifier = Modifier
            .background(textColor, RoundedCornerShape(2.dp))
            .padding(start = 4.dp, end = 4.dp, bottom = 1.dp),
        text = stringResource(statusText),
        style = TextStyle(
            color = white,
            fontSize = 14.dp.textFSP,
            fontWeight = FontWeight.f(),
            lineHeight = 16.dp.textFSP,
        ),
    )
}
