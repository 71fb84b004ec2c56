/*
 * Hosts the booking screens' navigation and decides what a back request does. BookingContent keeps
 * one NavHostController across recompositions and passes routeBookingChange to BookingNavigation
 * as the back handler. On a back request, routeBookingChange reads the routes and the Parcelable
 * arguments of the previous and current back-stack entries. In order, it either finishes the
 * activity, navigates to booking again with a corrected pick-up, reopens location search, or pops
 * the stack.
 */
package io.cyvenor.tada.rider.view.booking.navigation

import app.booking2.BookingViewModel
import app.booking.address.MapViewModel
import app.booking.ui.BookingNavigation as BookNavigation
import app.booking.ui.LocationNavigation
import app.booking.ui.SearchNavigation
import app.place3.PlaceSearchViewModel
import booking.map.LocationViewModel

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager

import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Booking
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Location
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Search

import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController

//region navigation
@Composable
fun BookingContent(
    bookingViewModel: BookingViewModel,
    searchViewModel: PlaceSearchViewModel,
    locationViewModel: LocationViewModel,
    bookingMapViewModel: MapViewModel,
    fragmentManager: FragmentManager,
    param: BookingParam
) {
    val navController = rememberNavController()
    // This is null when the composition's context is not an Activity, in which case the finish
    // calls below do nothing.
    val activity: Activity? = LocalContext.current as? Activity
    // The lambda reads uiState when it is invoked, so it passes the booking parameter current at
    // the time of the back request.
    val onBookRevise = {
        navController.routeBookingChange(activity, bookingViewModel.uiState.value.param)
    }

    BookingNavigation(
        navController = navController,
        bookingMapViewModel = bookingMapViewModel,
        bookingViewModel = bookingViewModel,
        searchViewModel = searchViewModel,
        locationViewModel = locationViewModel,
        fragmentManager = fragmentManager,
        param = param,
        onScreenBackRequested = onBookRevise
    )
}

/**
 * The checks run in order and each branch that navigates or finishes returns, so a later branch
 * can assume the earlier ones did not match.
 */
fun NavHostController.routeBookingChange(
    activity: Activity?,
    bookingParam: Booking?
) {
    val previousBackStackEntry = this.previousBackStackEntry
    val previousScreenRoute = previousBackStackEntry?.destination?.route
    val currentScreenRoute = currentBackStackEntry?.destination?.route
    val locationParam = this.previousBackStackEntry?.arguments?.getParcelable<Location>("location_param")

    // A search screen that flagged an unsupported region closes the whole activity, whatever the
    // current route is.
    if (previousScreenRoute == SearchNavigation.routePattern
        && this.previousBackStackEntry?.arguments?.getParcelable<Search>("search_param")?.unsupportedRegion == true
    ) {
        activity?.finish()
        return
    }

    if (
        previousScreenRoute == SearchNavigation.routePattern
        && currentScreenRoute == BookNavigation.route
        && bookingParam != null
    ) {
        // The search entry's pick-up overrides the booking's own. If the search argument or its
        // pickUp is null, bookingParam.pickUp is kept unchanged.
        val pickUp = this.previousBackStackEntry?.arguments?.getParcelable<Search>("search_param")?.pickUp
            ?: bookingParam.pickUp

        navigateToBook(
            this, bookingParam.copy(pickUp = pickUp)
        )

        return
    }

    if (previousScreenRoute == LocationNavigation.routePattern) {
        // A restricted-area event that carries a previous pick-up rebuilds the booking from that
        // pick-up.
        if (locationParam?.restrictedAreaEvent?.prevPickUp != null) {
            navigateToBook(
                this,
                bookingFromLocation(
                    location = locationParam,
                    pickUp = locationParam.restrictedAreaEvent.prevPickUp,
                    newPickUpEvent = locationParam.restrictedAreaEvent
                )
            )
            return
        }
    }

    // Reaching here with an event means its prevPickUp was null, because the branch above has
    // already returned otherwise.
    if (
        previousScreenRoute == LocationNavigation.routePattern
        && locationParam?.restrictedAreaEvent != null
    ) {
        locationParam.popAndNavigateToLocation(this)
    } else if (
        previousScreenRoute != BookNavigation.route
        && currentBackStackEntry != null
    ) {
        // A null previous route also passes the check above, so with no previous entry this path
        // pops the current screen.
        if (
            locationParam?.isPickUpMyLocation == true
            && locationParam.searchPlaceType == SearchPlaceType.PICKUP
        ) {
            // use pick up location -> destination setting screen
            popBackStack()
            val locationSavedLocation = locationParam.savedLocation
            // Reopens search for the destination and clears the saved destination, keeping the
            // saved pick-up and way-point.
            navigateToSearchFromLocation(
                location = locationParam.copy(
                    searchPlaceType = SearchPlaceType.DESTINATION,
                    savedLocation = locationSavedLocation?.copy(destination = null)
                ),
                navController = this
            )
        } else {
            // close to book
            popBackStack()
        }
    } else {
        // otherwise close the booking.
        activity?.finish()
    }
}

/**
 * The two pops remove the top two back-stack entries before search is opened again for this
 * location.
 */
fun Location.popAndNavigateToLocation(navController: NavHostController) {
    navController.popBackStack()
    navController.popBackStack()
    navigateToSearchFromLocation(
        location = this,
        navController = navController
    )
}
//endregion

fun navigateToBook(navController: NavHostController, param: Booking) = navController.navigateToBook(param)

fun bookingFromLocation(
    location: Location,
    pickUp: io.cyvenor.tada.common.models.LocationInfoModel,
    newPickUpEvent: io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent,
): Booking = location.bookingFromLocation(pickUp, newPickUpEvent)

fun navigateToSearchFromLocation(location: Location, navController: NavHostController) =
    location.navigateToSearchFromLocation(navController)
