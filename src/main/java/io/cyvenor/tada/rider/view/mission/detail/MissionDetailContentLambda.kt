/*
 * Lays out the mission detail screen as one vertically scrolling column: a wide header image, a
 * white block with the status badge, period, reward schedule, title, a description cut at six
 * lines and a view-more link, then the polygon list when there is one, the stamp card panel, and a
 * gray section with one card per reward. A back button is emitted after the scrolling Box, in the
 * same parent, so it draws above it. The only local state is the scroll position and the link's
 * interaction source. Clicks handled here are reported through the one Actions callback as
 * MissionDetailAction values, and the polygon list and stamp panel get the same callback.
 */
package io.cyvenor.tada.rider.view.mission.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.mission.LabelText
import component.MissionTime
import app.mission.StatusBadge
import app.mission.ThumbnailImage
import coil.ImageLoader
import app.mission.CustomPolygon as MissionPolygon
import app.mission.model.RewardSchedule
import app.claim.ui.DrawMissionPanel
import app.claim.ui.ItemCardContent
import io.cyvenor.tada.common.base.Actions
import java.util.Locale
import app.mission.model.CardStatus
import app.mission.model.MissionStatus
import app.mission.model.StampItem
import app.claim.ui.showPolygonList
import app.theme.black
import app.theme.ThemeColors.gray200
import app.theme.ThemeColors.gray50
import app.theme.ThemeColors.blueAccent as linkColor
import app.theme.ThemeColors.Border as outline
import app.theme.white
import util.coloredShadow
import util.toTextUnit

/**
 * Every value is prepared by the caller and drawn as given; the only branch is whether the polygon
 * list appears. The Box and the back button are both direct children of the caller's layout, so
 * the button is placed from that layout's origin and is not inset by innerPadding, which only the
 * Box applies.
 */
@Composable
@Suppress("LongMethod")
internal fun MissionDetailContent(
    innerPadding: PaddingValues,
    actions: Actions,
    imageLoader: ImageLoader,
    imageUrl: String?,
    polygons: List<MissionPolygon>,
    fragmentManager: FragmentManager?,
    stampCardStatus: CardStatus,
    locale: Locale,
    timeSpans: List<RewardSchedule>,
    title: String,
    desc: String,
    missionStatus: MissionStatus,
    period: String,
    rewards: List<StampItem>
) {
    // Applying innerPadding once here insets the whole scroll area, rather than each section, by
    // whatever the Scaffold reports.
    Box(
        modifier = Modifier
            .padding(innerPadding)
            .background(color = white)
    ) {
        // The scroll state is remembered so the position survives recomposition; gray50 shows
        // wherever a section paints no background of its own, such as the 30dp gap after the stamp
        // panel.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(color = gray50)
        ) {
            // The ratio fixes height as width divided by 2.34375, so a 375dp-wide screen gives a
            // 160dp image; the outline color fills that box wherever the image does not cover it.
            // The url may be null and is passed on together with a placeholder resource id.
            ThumbnailImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.34375f)
                    .background(color = outline),
                imageLoader = imageLoader,
                contentScale = ContentScale.FillWidth,
                imageUrl = imageUrl,
                placeholderRes = 2131232242
            )
            Column(
                modifier = Modifier
                    .background(
                        color = white
                    )
            ) {
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                ) {
                    // The two nested horizontal paddings add up to 12 + 4 = 16dp on each side for
                    // the text, matching the 16dp start and end of the rewards heading, while the
                    // 24dp spacer after this column sits in the 12dp one only.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                    ) {
                        // A full-width Box rather than a Row lets the badge pin to the start and
                        // the period to the end of the same line, each placed independently of the
                        // other's width.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            StatusBadge(
                                modifier = Modifier
                                    .align(Alignment.CenterStart),
                                status = missionStatus
                            )
                            LabelText(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd),
                                text = period
                            )
                        }
                        Spacer(
                            modifier = Modifier.height(14.dp)
                        )
                        MissionTime(
                            missionTime = timeSpans
                        )
                        Spacer(
                            modifier = Modifier.height(6.dp)
                        )
                        // The title has no line limit, so a long title wraps and pushes everything
                        // below it down.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = title,
                            style = TextStyle(
                                color = black,
                                fontSize = 20.dp.toTextUnit(),
                                fontWeight = FontWeight.W600,
                                lineHeight = 24.dp.toTextUnit()
                            )
                        )
                        Spacer(
                            modifier = Modifier.height(16.dp)
                        )
                        Divider(color = outline)
                        Spacer(
                            modifier = Modifier.height(16.dp)
                        )
                        // The description stops after six lines with an ellipsis, and the link
                        // below is shown whether or not any text was cut.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = desc,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 6,
                            style = TextStyle(
                                color = black,
                                fontSize = 14.dp.toTextUnit(),
                                fontWeight = FontWeight.W400,
                                lineHeight = 20.dp.toTextUnit()
                            )
                        )
                        Spacer(
                            modifier = Modifier.height(16.dp)
                        )
                        // The interaction source is remembered so the same one is used on every
                        // recomposition; a tap only sends OnViewMoreClicked, and nothing on this
                        // screen changes by itself in response.
                        Text(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(),
                                    onClick = { actions.invoke(MissionDetailAction.OnViewMoreClicked) }
                                ),
                            text = stringResource(2131822632),
                            style = TextStyle(
                                color = linkColor,
                                fontSize = 12.dp.toTextUnit(),
                                fontWeight = FontWeight.W600,
                                textDecoration = TextDecoration.Underline,
                                lineHeight = 16.dp.toTextUnit()
                            )
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(24.dp)
                    )
                }
            }
            // With an empty list nothing is emitted and the gray band follows the white block
            // directly; fragmentManager is passed through and may be null.
            if (polygons.isNotEmpty()) {
                showPolygonList(
                    fragmentManager = fragmentManager,
                    polygons = polygons,
                    actions = actions
                )
            }
            // The height modifier turns the divider into an 8dp gray band above the stamp panel.
            Divider(
                modifier = Modifier.height(8.dp),
                color = gray200
            )
            // The card status, the screen locale and the shared callback reach the stamp panel
            // through the private wrapper at the end of this file.
            drawMissionPanel(
                cardStatus = stampCardStatus,
                selectedLocale = locale,
                actions = actions
            )
            Spacer(
                modifier = Modifier.height(30.dp)
            )
            Column(
                modifier = Modifier
                    .background(
                        color = gray50
                    )
            ) {
                // The 4dp bottom padding here plus the 8dp top padding of the card column leave
                // 12dp between the heading and the first card.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 18.dp,
                            end = 16.dp,
                            bottom = 4.dp
                        ),
                    text = stringResource(2131822620),
                    style = TextStyle(
                        color = black,
                        fontSize = 18.dp.toTextUnit(),
                        fontWeight = FontWeight.W700,
                        lineHeight = 24.dp.toTextUnit()
                    )
                )
                // spacedBy puts 8dp between cards but none before the first or after the last; the
                // 12dp side padding leaves the cards 4dp wider on each side than the 16dp-inset
                // heading.
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    // One card per reward in list order; an empty list leaves only the heading.
                    // Each click lambda captures its own reward, so the claim action tells the
                    // handler which one was tapped, together with the screen locale.
                    rewards.forEachIndexed { _, reward ->
                        ItemCard(
                            stampItem = reward,
                            onItemClicked = {
                                actions.invoke(MissionDetailAction.OnClaimButtonClicked(reward, locale))
                            }
                        )
                    }
                }
                // Leaves 90dp of gray below the last card at the end of the scroll.
                Spacer(modifier = Modifier.height(90.dp))
            }
        }
    }
    // Placed over the scrolling content
    Button(
        modifier = Modifier
            .padding(start = 12.dp, top = 10.dp)
            // Drops the button's minimum size
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
            .coloredShadow(
                color = Color(0, 0, 0, 12),
                borderRadius = 20.dp,
                blurRadius = 4.dp
            )
            .coloredShadow(
                color = Color(0, 0, 0, 15),
                borderRadius = 20.dp,
                offsetY = 4.dp,
                blurRadius = 16.dp
            ),
        onClick = { actions.invoke(MissionDetailAction.OnBackPressed) },
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White
        ),
        border = BorderStroke(1.dp, outline),
        contentPadding = PaddingValues(8.dp)
    ) {
        // Material icons default to 24dp, so with 8dp content padding on each side the button is
        // about 40dp across, which the 20dp radius of both shadows matches as a circle.
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }
}

// The stamp card of the mission: its status and its stamps.
@Composable
private fun drawMissionPanel(cardStatus: CardStatus, selectedLocale: Locale, actions: Actions) =
    DrawMissionPanel(status = cardStatus, locale = selectedLocale, actions = actions)

// One reward of the mission, its button claiming or showing it.
@Composable
private fun ItemCard(stampItem: StampItem, onItemClicked: () -> Unit) =
    ItemCardContent(item = stampItem, onButtonClicked = onItemClicked)
