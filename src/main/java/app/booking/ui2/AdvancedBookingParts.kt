package app.booking.ui2

import androidx.compose.runtime.Composable
import app.theme.TextSpec
import app.theme.Typography
import app.trip.ui2.TripCardParam

/** The 16 sp body text the advanced booking section's title and link are set in. */
internal val Typography.text: TextSpec
    get() = paragraph2

/**
 * The trip card under the names the advanced booking section passes: a tap on the card opens the
 * booking; the card's review button is the refresh, which does nothing here.
 */
@Composable
internal fun TripSummaryCard(
    params: TripCardParam,
    onMapClicked: () -> Unit,
    onRefreshClicked: () -> Unit,
) = app.trip.ui2.TripSummaryCard(param = params, onClick = onMapClicked, onReviewButtonClick = onRefreshClicked)

