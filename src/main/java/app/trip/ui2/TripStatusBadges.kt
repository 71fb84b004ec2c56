/*
 * Renders a trip's order status as a labelled badge. StatusBadge maps the status to a
 * TripStatusBadgeModel of icon, colour and text. It then hands that model to a shared text-field
 * control, which draws the icon tinted by the colour beside the text.
 */
package app.trip.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.button.TextFieldControls
import app.button.TextLabel
import app.locale.OrderStatus
import app.tabs.click.TabIcons
import app.tabs.click.TabTitles
import app.theme.getShapes

@Composable
fun StatusBadge(
    modifier: Modifier = Modifier,
    status: OrderStatus
) {
    // The model is built during composition because stringResource can only be called from a
    // composable. Any status not listed here falls to the else branch and shows the not-matched
    // icon, colour and text.
    val model: TripStatusBadgeModel = when (status) {
        OrderStatus.CONFIRMED -> TripStatusBadgeModel(
            TabIcons.confirmed,
            getShapes().confirmedColor,
            stringResource(TabTitles.confirmed)
        )

        OrderStatus.MATCHED -> TripStatusBadgeModel(
            TabIcons.matched,
            getShapes().matchedColor,
            stringResource(TabTitles.matched)
        )

        OrderStatus.USER_CANCELED -> TripStatusBadgeModel(
            TabIcons.canceled,
            getShapes().canceledColor,
            stringResource(TabTitles.userCanceled)
        )

        // Driver and accident cancellations share one badge, so both show the same driver-canceled
        // text.
        OrderStatus.DRIVER_CANCELED, OrderStatus.ACCIDENT_CANCELED -> TripStatusBadgeModel(
            TabIcons.canceled,
            getShapes().canceledColor,
            stringResource(TabTitles.driverCanceled)
        )

        OrderStatus.COMPANY_CANCELED -> TripStatusBadgeModel(
            TabIcons.canceled,
            getShapes().canceledColor,
            stringResource(TabTitles.companyCanceled)
        )

        OrderStatus.NOT_MATCHED -> TripStatusBadgeModel(
            TabIcons.notMatched,
            getShapes().notMatchedColor,
            stringResource(TabTitles.notMatched)
        )

        // Expired trips get their own icon and text but reuse the canceled colour.
        OrderStatus.EXPIRED -> TripStatusBadgeModel(
            TabIcons.expired,
            getShapes().canceledColor,
            stringResource(TabTitles.expired)
        )

        OrderStatus.FINISHED -> TripStatusBadgeModel(
            TabIcons.finished,
            getShapes().finishedColor,
            stringResource(TabTitles.finished)
        )

        else -> TripStatusBadgeModel(
            TabIcons.notMatched,
            getShapes().notMatchedColor,
            stringResource(TabTitles.notMatched)
        )
    }
    // The icon resource id becomes a painter here, inside composition, since painterResource must
    // be called from a composable.
    TextFieldControls.TextFieldContent(
        modifier = modifier,
        text = model.text,
        label = TextLabel(
            painterResource(model.iconRes),
            model.iconColor
        )
    )
}
