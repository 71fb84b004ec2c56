/*
 * Renders one stamp item as a card: hidden items get a flat gray card with a mystery line and
 * their reveal time, while every other item gets a white, shadowed card with a progress badge, a
 * stock message, the title and a claim button. ItemCardContent first chooses modifier and colors
 * from the item type, then branches its content on that same type. The stock message comes from
 * ItemStatus, and its quantity is formatted in the app language's locale. The trailing box and
 * ClaimButton share one remembered interaction source, and presses of the button go to
 * onButtonClicked.
 */
package app.claim.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.locale.Language
import app.mission.model.ItemStatus
import app.mission.model.StampItem
import app.pricing.customClickable
import extensions.dpToSp
import app.ui.modifier.dropShadow
import app.theme.ThemeColors
import io.cyvenor.tada.rider.R

/**
 * The caller supplies onButtonClicked, which is passed only to the claim button. The card itself
 * does nothing when tapped.
 */
@Composable
fun ItemCardContent(
    item: StampItem,
    onButtonClicked: () -> Unit
) {
    // Hidden items get no shadow. All other items get an 18dp blur of black with alpha 26 out of
    // 255, which is about 10% opacity.
    val modifier = Modifier
        .then(
            if (item is StampItem.Hidden) {
                Modifier.fillMaxWidth()
            } else {
                Modifier
                    .fillMaxWidth()
                    .dropShadow(
                        color = Color(
                            0,
                            0,
                            0,
                            26
                        ),
                        blurRadius = 18.dp
                    )
            }
        )
    // The card below is always disabled, so only the disabled elevation and disabled container
    // color take effect; enabled values are never used.
    val cardElevation = CardDefaults
        .elevatedCardElevation(disabledElevation = 0.dp)
    val cardColors = CardDefaults
        .elevatedCardColors(
            disabledContainerColor = if (item is StampItem.Hidden) {
                ThemeColors.gray200
            } else {
                ThemeColors.white
            }
        )
    val cardShape = RoundedCornerShape(18.dp)

    // With enabled = false the empty onClick never runs, so the card takes no taps itself and
    // clicks are handled only inside the content.
    ElevatedCard(onClick = {},modifier = modifier,enabled = false,shape = cardShape,colors = cardColors,
        elevation = cardElevation) {
        // Any StampItem that is not Hidden takes the else branch.
        when(item) {
            is StampItem.Hidden -> Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 46.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = stringResource(R.string.item_card_mystery_text),
                    style = TextStyle(fontSize = dpToSp(16.dp),
                            lineHeight = dpToSp(20.dp),
                            fontWeight = FontWeight.Medium,
                            color = ThemeColors.black))
                Spacer(modifier = Modifier.height(4.dp))
                // The reveal time is shown exactly as the item's string holds it, with no
                // formatting here.
                Text(text = item.revealDateTime,
                    style = TextStyle(
                        fontSize = dpToSp(14.dp),
                        lineHeight = dpToSp(16.dp),
                        fontWeight = FontWeight.Normal,
                        color = ThemeColors.black))
            }
            else -> Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                // The weight lets this column take all width left after the spacer and the button
                // box, so a long title wraps instead of pushing the button out.
                Column(modifier = Modifier
                    .weight(1F)
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The gray rounded badge shows the progress icon and the count, for
                        // example indexInProgress 3 shows "x 3".
                        Row(modifier = Modifier
                            .background(
                                color = ThemeColors.gray400,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .padding(start = 4.dp, top = 4.dp, end = 6.dp, bottom = 4.dp)) {
                            Image(painter = painterResource(R.drawable.ic_progress),
                                contentDescription = "Progress Icon")
                            Spacer(modifier = Modifier.width(3.dp))
                            Text(text = "x ${item.indexInProgress}",
                                style = TextStyle(fontSize = dpToSp(12.dp),
                                        lineHeight = dpToSp(16.dp),
                                        fontWeight = FontWeight.Normal,
                                        color = ThemeColors.black))
                        }
                        // Unlimited stock gives a null message, so neither the spacer nor the text
                        // below is drawn. Completed shows the sold-out string.
                        val message = when (val status = item.remainingQuantity) {
                            ItemStatus.Unlimited -> null
                            ItemStatus.Completed -> stringResource(R.string.item_card_sold_out)
                            is ItemStatus.Remaining -> {
                                // Quantity with grouping separators, formatted in the app language's locale
                                val quantityText = String.format(
                                    Language.fromCode(stringResource(R.string.app_language)).locale,
                                    "%,d",
                                    status.quantity
                                )
                                // The grouped quantity is inserted into the remaining-quantity
                                // string, for example 12345 becomes "12,345" in an English locale
                                // and "12.345" in a German one.
                                stringResource(R.string.item_card_remaining, quantityText)
                            }
                        }
                        // The spacer is only added together with the message, so a card with
                        // Unlimited stock has no trailing gap after the badge.
                        if(message != null) {
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(modifier = Modifier.fillMaxWidth(),
                                text = message,
                                style = TextStyle(
                                    fontSize = dpToSp(12.dp),
                                    lineHeight = dpToSp(16.dp),
                                    fontWeight = FontWeight.Medium,
                                    color = ThemeColors.black))
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))
                    Text(modifier = Modifier.fillMaxWidth(),
                        text = item.title,
                        style = TextStyle(
                            fontSize = dpToSp(18.dp),
                            lineHeight = dpToSp(24.dp),
                            fontWeight = FontWeight.Normal,
                            color = ThemeColors.black))
                }
                // The row sets its height to IntrinsicSize.Min, so the box below can fill the
                // height of the text column and center the button against it. The interaction
                // source is remembered so it lasts across recompositions and is shared by the box
                // and the button.
                val screenState = remember {
                    MutableInteractionSource()
                }

                Spacer(modifier = Modifier.width(16.dp))
                // The box's clickable state follows item.isClaimable and uses the shared
                // interaction source with no indication of its own, while its own onClick is
                // empty.
                Box(modifier = Modifier
                    .customClickable(
                        interactionSource = screenState,
                        indication = null,
                        enabled = item.isClaimable,
                        onClick = {}
                    )
                    .fillMaxHeight()
                    .padding(end = 16.dp)) {
                    // Only this button calls onButtonClicked, and it is aligned to the vertical
                    // center at the start of the full-height box.
                    claimButton(
                        modifier = Modifier.align(Alignment.CenterStart),
                        item = item,
                        screenState = screenState,
                        onButtonClicked = onButtonClicked)
                }
            }
        }
    }
}

// The claim button of a stamp, pressed together with the row around it.
@Composable
private fun claimButton(modifier: Modifier, item: StampItem, screenState: MutableInteractionSource, onButtonClicked: () -> Unit) =
    ClaimButton(modifier = modifier, model = item, interactionSource = screenState, onClick = onButtonClicked)
