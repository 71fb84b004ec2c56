/*
 * Draws the trips tab: a background Box around a loading-aware ContentBox, and inside it a
 * TabsPager built from a my-trips tab key and an optional other tab key. TripsTab takes its
 * PagerState from the caller, so page position lives outside this composable and survives its
 * recomposition. A LaunchedEffect keyed on Unit sends TripsEvent.OnScreenComposed through actions
 * when the Box first enters composition. Two preview values each wrap one fixed finished trip in
 * static PagingData.
 */
package app.booking4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.c
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.paging.PagingData

import app.button.TabsPager
import app.button.TripsTabKey
import app.locale.AccountType
import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand
import el.CarType
import currency.Currency
import app.locale.OrderStatus
import app.locale.PaymentMethod
import app.locale.ServiceType
import app.theme.getShapes
import app.trip.ui2.DisplayText
import app.trip2.TripItem
import app.ui2.ContentBox

import io.cyvenor.tada.common.base.Actions

import ki.H

import androidx.compose.foundation.pager.PagerState

/**
 * PagingData.from builds a fixed one-page list with no loading source: one finished personal
 * shuttle trip paid by Visa card, priced 21.10 SGD.
 */
private val previewItem =
    H(
        PagingData.from(
            listOf(
                TripItem(
                    rideId = "",
                    orderStatus = OrderStatus.FINISHED,
                    displayTimeText = "31/07/2018 03:00-03:39",
                    displayTextList =
                        listOf(
                            DisplayText.Stop("12 Sample Rd. Springfield, Example State 12 Sample Rd."),
                            DisplayText.Stop("Sample Organisation"),
                        ),
                    serviceType = ServiceType.Any,
                    carType = CarType.Economy,
                    passengerCount = 1,
                    isShuttle = true,
                    isPackageDelivery = false,
                    isPackageReceiving = false,
                    accountType = AccountType.Personal,
                    isRaceCurrency = true,
                    paymentMethod = PaymentMethod.CREDITCARD,
                    cardBrand = CardBrand.Visa,
                    orderPrice = "21.10",
                    currency = Currency.SGD,
                    showPriceText = true,
                ),
            ),
        ),
    )
/**
 * Same field values as previewItem, built as a separate instance.
 */
private val previewItemAlt =
    H(
        PagingData.from(
            listOf(
                TripItem(
                    rideId = "",
                    orderStatus = OrderStatus.FINISHED,
                    displayTimeText = "31/07/2018 03:00-03:39",
                    displayTextList =
                        listOf(
                            DisplayText.Stop("12 Sample Rd. Springfield, Example State 12 Sample Rd."),
                            DisplayText.Stop("Sample Organisation"),
                        ),
                    serviceType = ServiceType.Any,
                    carType = CarType.Economy,
                    passengerCount = 1,
                    isShuttle = true,
                    isPackageDelivery = false,
                    isPackageReceiving = false,
                    accountType = AccountType.Personal,
                    isRaceCurrency = true,
                    paymentMethod = PaymentMethod.CREDITCARD,
                    cardBrand = CardBrand.Visa,
                    orderPrice = "21.10",
                    currency = Currency.SGD,
                    showPriceText = true,
                ),
            ),
        ),
    )

/**
 * Holds no state of its own: loading goes straight to ContentBox, and actions defaults to Actions
 * itself, so callers may omit it.
 */
@Composable
internal fun TripsTab(
    loading: Boolean = false,
    myTripsTab: TripsTabKey,
    otherTab: TripsTabKey?,
    pagerState: PagerState,
    actions: Actions = Actions,
) {
    // The colour comes from getShapes().background, not from a parameter.
    val backgroundModifier =
        Modifier.background(
            color = getShapes().background,
        )
    // The LaunchedEffect sits in the Box scope beside ContentBox, not inside it, so it runs
    // whether or not loading is shown.
    Box(backgroundModifier) {
        // ContentBox receives the loading flag, and the pager is its content.
        ContentBox(loading) {
            // listOf keeps a null otherTab as an entry, so tabList always has two elements, the
            // second possibly null. pagerState is hoisted and shared with the caller.
            TabsPager(
                modifier = Modifier.c(WindowInsets.c),
                tabList = listOf(myTripsTab, otherTab),
                pagerState = pagerState,
            )
        }
        // Sent once when this Box enters the composition, not on recomposition.
        // Handlers must tolerate repeats.
        LaunchedEffect(Unit) {
            actions(TripsEvent.OnScreenComposed)
        }
    }
}
