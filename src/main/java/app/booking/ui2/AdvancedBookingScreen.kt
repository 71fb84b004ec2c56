/*
 * Renders the home screen's advance-booking section as a header row (a title plus a tappable
 * "more" label) above a trip summary card. Both taps are sent as HomeEvent values through the
 * given actions, so the caller decides what happens. Only the card's map tap carries rideId, which
 * tells the handler which ride was chosen.
 */
package app.booking.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import home.HomeEvent
import home.DialogStrings as HomeStrings
import io.cyvenor.tada.common.base.Actions
import modifiers.indicationClickable
import app.theme.AppTheme
import theme.textMedium16
import theme.textRegular16
import app.trip.ui2.TripCardParam
import app.trip.ui2.TripSummaryCard

/**
 * rideId is used only to tag the map-click event, and param goes unchanged to the card; actions
 * defaults to the Actions object itself.
 */
@Composable
fun AdvancedBookingScreen(
    modifier: Modifier = Modifier,
    rideId: String,
    param: TripCardParam,
    actions: Actions = Actions
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) gives the title all leftover width, which pushes the "more" label to the
            // row's right end.
            Text(
                text = stringResource(HomeStrings.advancedBookingTitle),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.text.textRegular16,
                color = AppTheme.colors.labelPrimary
            )
            // The ripple shows touch feedback, and the tap sends OnAdvancedMoreClicked with no
            // ride id.
            Text(
                text = stringResource(HomeStrings.advancedBookingMore),
                modifier = Modifier.indicationClickable(
                    indication = ripple(),
                    onClick = { actions.invoke(HomeEvent.OnAdvancedMoreClicked) }
                ),
                style = AppTheme.typography.text.textMedium16,
                color = AppTheme.colors.textBlue
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The refresh callback is an empty lambda, so refresh taps on this card send no event.
        TripSummaryCard(
            params = param,
            onMapClicked = { actions.invoke(HomeEvent.OnAdvancedClicked(rideId)) },
            onRefreshClicked = {}
        )
    }
}
