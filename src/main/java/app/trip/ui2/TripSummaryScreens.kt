/*
 * Draws a tappable summary card for one trip from a TripCardParam, plus a small helper for
 * numbered lines used in its list of places. Inside a bordered, rounded surface, the card stacks a
 * status chip with the trip time, the numbered places beside a vehicle image, a divider, and a row
 * with purpose, discount and payment icons and the fare. A review button is added only when the
 * param allows it. All content comes from the param, and taps go out through the two callbacks.
 */
package app.trip.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.R

import app.button.ButtonWrapper
import app.button.Corner
import designsystem.LabelStyle
import app.button.TextFieldControls

import icons.carTypeLabelRes
import icons.paymentMethodLabelRes
import icons.productLabelRes

import app.locale.AccountType
import app.locale.ServiceType

import modifiers.debouncedClickable

import app.theme.getColors
import app.theme.getTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberMediumTextStyle
import app.theme.rememberTextStyle

/**
 * Shows the number in the primary colour, 8dp to the left of its text. The text is limited to two
 * lines, so a long place name cannot make one entry taller than that.
 */
@Composable
private fun showStatLabel(number: Int, text: String) {

    Row {
        Text(
            text = number.toString(),
            color = getColors().primary,
            style = rememberTextStyle(getTypography().caption)
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = text,
            color = getColors().onSurfaceVariant,
            style = rememberTextStyle(getTypography().bodySmall),
            maxLines = 2
        )

    }
}

/**
 * The caller's modifier starts the chain, so any size or outer padding it sets applies outside the
 * card's background and border.
 */
@Composable
fun TripSummaryCard(
    modifier: Modifier = Modifier,
    param: TripCardParam,
    onClick: () -> Unit,
    onReviewButtonClick: () -> Unit,
) {
    // Order matters here. Background, border and clip share one 12dp shape, and clip comes before
    // the clickable so the ripple stays inside the rounded corners. Padding comes last, so the
    // 16dp inset is part of the tappable area. The interaction source is remembered so it is kept
    // across recompositions.
    val customModifier = modifier
        .background(
            getColors().surface,
            RoundedCornerShape(12.dp)
        )
        .border(
            1.dp,
            getColors().outline,
            RoundedCornerShape(12.dp)
        )
        .clip(RoundedCornerShape(12.dp))
        .debouncedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = onClick
        )
        .padding(16.dp)

    Column(
        modifier = customModifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            FidelityStateChip(
                fidelityState = param.rideStatus
            )

            Spacer(Modifier.width(16.dp))

            // Weight 1f gives the time all the width left after the chip, and End alignment pushes
            // it to the right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = param.tripTime,
                style = rememberBoldTextStyle(getTypography().caption),
                color = getColors().onSurface,
                textAlign = TextAlign.End,
            )

        }

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                // Numbering starts at 1. With places Stop, CurrentLocation and Unavailable, the
                // lines read 1 with the stop's value, 2 with the current-location string and 3
                // with the unavailable string. Any other DisplayText kind still takes a number but
                // gets an empty label.
                param.places.forEachIndexed { index, displayText ->

                    val state = when (displayText) {
                        is DisplayText.Stop -> displayText.value
                        DisplayText.CurrentLocation -> stringResource(R.string.current_location)
                        DisplayText.Unavailable -> stringResource(R.string.place_unavailable)
                        else -> ""
                    }

                    showStatLabel(index + 1, state)

                }
            }

            Spacer(Modifier.width(8.dp))

            // The place column has weight 1f, so this fixed 64 by 40dp image keeps its size and
            // the names take the remaining width.
            Image(
                modifier = Modifier.size(64.dp, 40.dp),
                painter = painterResource(
                    when (param.productType) {
                        // Student fleet trips are shown by car type alone
                        ServiceType.StudentFleet -> {
                            carTypeLabelRes(
                                param.carType,
                                param.isFamilyProduct
                            )
                        }
                        else -> {
                            // All other product types also pass the pet, family and wheelchair
                            // flags into the image choice.
                            productLabelRes(
                                param.productType,
                                param.carType,
                                param.isPetProduct,
                                param.isFamilyProduct,
                                param.isWheelchairSpaceProduct
                            )
                        }
                    }
                ),
                contentDescription = "Car Icon",
            )

        }

        Spacer(modifier = Modifier.height(16.dp))

        HorizontalDivider(
            thickness = 1.dp,
            color = getColors().outline
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The when has no else branch, so it must cover every AccountType for this to compile;
            // any new account type needs its own label here.
            TextFieldControls.Label(
                style = LabelStyle.Secondary,
                label = when (param.purposeType) {
                    AccountType.Personal -> stringResource(R.string.trip_purpose_personal)
                    AccountType.Business -> stringResource(R.string.trip_purpose_business)
                }
            )

            // This weighted spacer pushes the discount, payment and fare group to the right end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))

            if (param.hasDiscounted) {
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(
                        R.drawable.ic_discounted
                    ),
                    contentDescription = "Discounted State"
                )
            }

            // This spacer is added even when the discount icon is absent, so the payment icon
            // keeps its 6dp gap either way.
            Spacer(modifier = Modifier.width(6.dp))

            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(
                    paymentMethodLabelRes(
                        param.paymentMethod,
                        param.cardBrand
                    )
                ),
                contentDescription = "Payment Method"
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Bottom alignment lines the smaller currency symbol up with the foot of the fare.
            // Both texts are struck through when the ride status reports cancelled, so the amount
            // stays readable but is marked.
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = param.fare,
                    color = getColors().onSurfaceVariant,
                    style = rememberTextStyle(getTypography().body),
                    textDecoration = if (param.rideStatus.isCancelled) TextDecoration.LineThrough else null
                )

                Spacer(modifier = Modifier.width(2.dp))

                // The symbol's box is fixed at 16dp high, whatever its font size.
                Text(
                    modifier = Modifier.height(16.dp),
                    text = param.currency.symbol,
                    color = getColors().onSurfaceVariant,
                    style = rememberMediumTextStyle(getTypography().caption),
                    textDecoration = if (param.rideStatus.isCancelled) TextDecoration.LineThrough else null
                )
            }
        }

        // The 16dp spacer is inside the check, so a card without a review button has no empty gap
        // at its bottom.
        if (param.reviewAvailable) {
            Spacer(modifier = Modifier.height(16.dp))

            ButtonWrapper.button(
                modifier = Modifier.fillMaxWidth(),
                title = "How was your trip?",
                corner = Corner.Circle,
                onClick = onReviewButtonClick,
            )
        }

    }
}
