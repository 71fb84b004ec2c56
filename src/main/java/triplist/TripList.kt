/*
 * Renders a paging source's trips as a lazy list that takes part in a parent's nested scroll. Each
 * loaded TripItem is turned into a TripCardParam and drawn as a card, and the card's taps report
 * the ride id to the caller. The caller, not the paging state, decides through isLoadingMore
 * whether a spinner row ends the list.
 */
package triplist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.trip.ui2.TripCardParam
import app.trip.ui2.TripSummaryCard
import app.trip2.TripItem

/**
 * The paged trips, one TripSummaryCard each; a spinner follows the last card while the next page
 * loads.
 */
@Composable
fun TripList(
    nestedScrollConnection: NestedScrollConnection,
    list: LazyPagingItems<TripItem>,
    isLoadingMore: Boolean,
    onTripClick: (String) -> Unit,
    onReviewClick: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.nestedScroll(nestedScrollConnection),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // Keying by ride id lets a card keep its place when pages shift, so ride ids must be
        // unique across loaded pages, since a lazy list rejects duplicate keys. Reading
        // list[index] also tells paging which item is near, which can start the next page load. A
        // slot not yet loaded is null and draws nothing.
        items(count = list.itemCount, key = list.itemKey { it.rideId }) { index ->
            val trip = list[index] ?: return@items
            TripSummaryCard(
                modifier = Modifier.padding(vertical = 8.dp),
                param = trip.toCardParam(),
                onClick = { onTripClick(trip.rideId) },
                onReviewButtonClick = { onReviewClick(trip.rideId) },
            )
        }
        // The spinner is its own item after all the cards, so it shows only while the caller sets
        // isLoadingMore.
        if (isLoadingMore) {
            item {
                Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Copies the item field by field and drops null places, so the card gets only known stops.
 */
private fun TripItem.toCardParam(): TripCardParam =
    TripCardParam(
        rideStatus = rideStatus,
        tripTime = tripTime,
        places = places.filterNotNull(),
        productType = productType,
        carType = carType,
        isPetProduct = isPetProduct,
        isFamilyProduct = isFamilyProduct,
        isWheelchairSpaceProduct = isWheelchairSpaceProduct,
        purposeType = purposeType,
        hasDiscounted = hasDiscounted,
        paymentMethod = paymentMethod,
        cardBrand = cardBrand,
        fare = fare,
        currency = currency,
        reviewAvailable = reviewAvailable,
    )
