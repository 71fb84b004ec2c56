/*
 * Renders one mission summary as a tappable elevated card, and turns a tap into a
 * ScreenAction.ItemClick carrying the item's id, which is passed to actions. Data flows one way:
 * every visible value is read from the MissionSummaryDomainModel, from status, title, time tags,
 * description, thumbnail and valid period down to the optional reward banner. The card's shadow
 * comes from two stacked customShadow layers rather than from its own elevation. The only branch
 * is hasClaimableReward, which both widens the bottom spacing and adds the gradient banner.
 */
package app.item.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import io.cyvenor.tada.R
import io.cyvenor.tada.common.base.Actions
import app.mission.model.MissionSummaryDomainModel
import app.mission2.ScreenAction
import app.mission.ThumbnailImage
import app.mission.LabelText
import app.mission.StatusBadge
import component.MissionTime
import app.theme.CardContainerColor
import app.theme.PlaceholderBackground
import app.theme.RewardGradient
import app.theme.TextPrimary
import util.coloredShadow as customShadow
import extensions.dpToSp

/**
 * imageLoader is passed unchanged to ThumbnailImage. When actions is omitted it defaults to
 * Actions, so the click is still sent there.
 */
@Composable
fun ItemCardView(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    item: MissionSummaryDomainModel,
    actions: Actions = Actions
) {
    // Elevation is forced to 0 dp so the only shadow is the pair drawn by customShadow. The first
    // is a tight 4 dp blur around every edge at alpha 12 of 255. The second is a softer 16 dp blur
    // shifted 4 dp down at alpha 15. Both use the same 20 dp radius as the card shape, so they
    // follow its corners.
    ElevatedCard(
        onClick = { actions(ScreenAction.ItemClick(item.id)) },
        modifier = modifier
            .fillMaxWidth()
            .customShadow(
                color = Color(0, 0, 0, 12),
                borderRadius = 20.dp,
                blurRadius = 4.dp
            )
            .customShadow(
                color = Color(0, 0, 0, 15),
                borderRadius = 20.dp,
                offsetY = 4.dp,
                blurRadius = 16.dp
            ),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = CardContainerColor,
            disabledContainerColor = PlaceholderBackground
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 0.dp)
    ) {
        // The outer Column stacks the padded content block over the optional banner. The banner
        // sits outside that padding, so its gradient reaches the card's edges.
        Column {
            // There is no bottom padding here, because the last Spacer in this Column supplies the
            // gap below the thumbnail row.
            Column(Modifier.padding(start = 18.dp, top = 18.dp, end = 18.dp)) {
                // The status badge and the title are aligned to opposite ends of one full-width
                // Box and share a vertical center.
                Box(Modifier.fillMaxWidth()) {
                    StatusBadge(
                        modifier = Modifier.align(Alignment.CenterStart),
                        item.status,
                    )
                    LabelText(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        item.title
                    )
                }
                Spacer(Modifier.height(14.dp))
                // tags is the private extension at the end of this file, so MissionTime receives
                // the item's timeSpans.
                MissionTime(item.tags)
                Spacer(Modifier.height(6.dp))
                // A null description falls back to an empty string. Non-null text is cut to three
                // lines with an ellipsis.
                Text(
                    text = item.description ?: "",
                    modifier = Modifier
                        .fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = TextStyle(
                        color = TextPrimary,
                        fontSize = dpToSp(20.dp),
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = dpToSp(24.dp)
                    )
                )
                Spacer(Modifier.height(14.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Modifier order matters here. background paints the placeholder color with
                    // its own 12 dp rounded shape, then clip rounds the image drawn inside, so
                    // both an empty and a loaded thumbnail show the same 110 by 86 dp rounded box.
                    // FillBounds stretches the image to exactly that box, ignoring its aspect
                    // ratio.
                    ThumbnailImage(
                        modifier = Modifier
                            .size(110.dp, 86.dp)
                            .background(PlaceholderBackground, RoundedCornerShape(12.dp))
                            .clip(RoundedCornerShape(12.dp)),
                        imageLoader = imageLoader,
                        contentScale = ContentScale.FillBounds,
                        imageUrl = item.imageUrl,
                        placeholderRes = R.drawable.mcbanner00,
                    )

                    Spacer(Modifier.width(14.dp))

                    // fillMaxWidth inside the Row takes only the width left after the 110 dp
                    // thumbnail and the 14 dp spacer. The period text wraps within that width for
                    // up to five lines.
                    Text(
                        text = item.validPeriod,
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        style = TextStyle(
                            color = TextPrimary,
                            fontSize = dpToSp(12.dp),
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = dpToSp(16.dp)
                        )
                    )
                }
                // The bottom spacing is larger when the reward banner follows
                Spacer(Modifier.height(if (item.hasClaimableReward) 20.dp else 18.dp))
            }
            // The banner exists only when hasClaimableReward is true. Otherwise the card ends at
            // the 18 dp spacer above.
            if (item.hasClaimableReward) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Brush.linearGradient(RewardGradient))
                        .padding(horizontal = 18.dp, vertical = 12.dp)
                ) {
                    // The Row spans the padded Box width, and SpaceBetween pushes the chevron to
                    // the right end.
                    Row(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text all the width not used by the 14 dp spacer and
                        // the chevron, so long text wraps instead of pushing the image out.
                        // rewardUntil is turned into a string and passed as the format argument of
                        // the string resource.
                        Text(
                            text = stringResource(2131822537, item.rewardUntil.toString()),
                            modifier = Modifier.weight(1.0f),
                            style = TextStyle(
                                color = TextPrimary,
                                fontSize = dpToSp(12.dp),
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = dpToSp(16.dp)
                            )
                        )
                        Spacer(Modifier.width(14.dp))
                        // The chevron keeps its intrinsic size and always sits after the weighted
                        // text.
                        Image(
                            painter = painterResource(2131231244),
                            contentDescription = "Chevron Right"
                        )
                    }
                }
            }
        }
    }
}

// The mission's schedule, shown as its row of time tags.
private val MissionSummaryDomainModel.tags get() = timeSpans
