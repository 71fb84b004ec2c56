/*
 * Builds the booking flow's navigation graph of three screens: a map location picker, a place
 * search and the booking screen, with an address bar composed in the same Box. Each screen reads a
 * parcelable argument (Location, Search or Booking); when there is none it builds one from the
 * launch BookingParam, and the start screen is chosen from that same parameter. Moving between
 * screens turns one argument type into another and sends it as URL-encoded JSON in the route. In
 * the location picker, onLocationSelected chooses the next screen by checking the fields it is
 * given in a fixed order. Every screen reports itself to the shared bookingViewModel, and the map
 * view model is passed to all three.
 */
package io.cyvenor.tada.rider.view.booking.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import booking.BookingRoute
import app.booking2.BookingScreenContent
import app.booking2.BookingViewModel
import app.booking.address.AddressLabels as MapAddressBar
import app.booking.address.MapViewModel
import extensions.toArrayList
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideDestination
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import io.cyvenor.tada.rider.data.legacy.app.RiderOptionType
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Booking
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Location
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Search
import booking.map.BookingMapContent as EntryPointContent
import booking.map.LocationViewModel
import app.location10.RestrictedLocationType
import app.booking.ui.BookingNavigation as BookNavigation
import app.booking.ui.EntryPoint
import app.booking.ui.LocationNavigation
import app.booking.ui.SearchNavigation
import app.place3.LocationSelected
import app.place3.MapState
import app.place3.PlaceSearchViewModel
import ui.search.WaypointDestination
import ui.search.BookingSearchScreen
import ui.search.firstTwoLocations

/**
 * Turns the launch parameter into the picker's argument. productType and carType fall back to
 * syroLix values when the parameter has none. A saved location exists only when a destination was
 * given, so a launch without a destination has savedLocation null and onLocationSelected skips the
 * saved-location branch.
 */
fun BookingParam.locationFromParam(): Location =
    Location(
        city = city,
        region = region,
        productType = productType ?: syroLix?.productType?.value,
        productId = productId,
        isStudentFleet = isStudentFleet,
        productCode = productCode,
        carType = carType ?: syroLix?.carType?.value,
        riderOptionType = riderOptionType,
        searchPlaceType = searchPlaceType,
        initialLocation = initialLocation,
        savedLocation =
        destination?.let {
            // pickUp stays null here, so in onLocationSelected's saved-location branch the pickup
            // is the chosen place only when searchPlaceType is PICKUP, and null otherwise.
            SavedLocation(
                pickUp = null,
                wayPoint = wayPoints?.firstOrNull(),
                destination = it,
            )
        },
        syroLix = syroLix,
        entryPoint = EntryPoint.Home,
        restrictedAreaEvent = null,
        reservationDate = reservationDate,
        selectedPayment = selectedPayment,
    )

/**
 * Builds a Booking that goes back to the state recorded in the event before the restricted area.
 * The product fields and destinations come from the event's prev values, the pickup comes from the
 * caller, and only city, region and isStudentFleet are taken from this Location.
 */
fun Location.bookingFromLocation(
    prevPickUp: LocationInfoModel,
    event: RestrictedAreaEvent,
): Booking =
    Booking(
        city = city,
        region = region,
        productCode = event.prevProductCode,
        productType = event.prevProductType,
        productId = event.prevProductId,
        carType = event.prevCarType,
        riderOptionType = event.prevRiderOptionType,
        isStudentFleet = isStudentFleet,
        pickUp = prevPickUp,
        destinations = event.prevDestinations.toArrayList(),
    )

/**
 * Opens the picker again after the booking screen reports a restricted area. The place being
 * searched for is the kind the event names, and the saved location keeps the other two kinds so
 * onLocationSelected can put them back together. The Location carries the event and entryPoint
 * RestrictedArea, so onLocationSelected's restricted branches apply to it.
 */
fun Booking.locationFromBooking(event: RestrictedAreaEvent): Location {
    val (wayPoint, destination) =
        event.destinations.firstTwoLocations()
    // This when is an expression with no else branch, so it compiles only if these three cases
    // cover every RestrictedLocationType. For example, a WayPoint event starts the search at the
    // waypoint that firstTwoLocations produced from the event's destinations.
    val (searchPlaceType, initialLocation) =
        when (event.type) {
            RestrictedLocationType.PickUp -> SearchPlaceType.PICKUP to event.pickUp
            RestrictedLocationType.WayPoint -> SearchPlaceType.WAY_POINT to wayPoint
            RestrictedLocationType.DropOff -> SearchPlaceType.DESTINATION to destination
        }
    val savedLocation =
        savedLocationFor(
            pickUp,
            wayPoint,
            destination,
            event,
        )
    // An initialLocation carried on the event takes precedence over the one chosen by type.
    // syroLix is cleared so the syroLix branch of onLocationSelected cannot fire for a
    // restricted-area Location.
    return Location(
        city = city,
        region = region,
        productType = productType,
        productId = productId,
        isStudentFleet = isStudentFleet,
        productCode = productCode,
        carType = carType,
        riderOptionType = riderOptionType,
        searchPlaceType = searchPlaceType,
        initialLocation = event.initialLocation ?: initialLocation,
        savedLocation = savedLocation,
        syroLix = null,
        entryPoint = EntryPoint.RestrictedArea,
        restrictedAreaEvent = event,
        reservationDate = reservationDate,
        selectedPayment = selectedPayment,
    )
}

// Clears the saved location of the kind that the restricted area event refers to.
private fun savedLocationFor(
    pickUp: LocationInfoModel?,
    wayPoint: LocationInfoModel?,
    destination: LocationInfoModel?,
    event: RestrictedAreaEvent,
): SavedLocation {
    val type = event.type
    // Example: a WayPoint event with pickup P, waypoint W and destination D gives SavedLocation(P,
    // null, D).
    return SavedLocation(
        pickUp = if (type == RestrictedLocationType.PickUp) null else pickUp,
        wayPoint = if (type == RestrictedLocationType.WayPoint) null else wayPoint,
        destination = if (type == RestrictedLocationType.DropOff) null else destination,
    )
}

/**
 * Checks the product flags in a fixed order. Wheelchair comes before family, and family comes
 * before pet. A pet product whose options include both leashed and carrier gets PetLeashed. A pet
 * product with neither option, or a product with no flag set, gets null.
 */
private fun riderOptionOf(destination: RideDestination): RiderOptionType? =
    when {
        destination.isWheelchairSpaceProduct -> RiderOptionType.WheelchairSpace
        destination.isFamilyProduct -> RiderOptionType.Family
        destination.isPetProduct && destination.rideOptionTypes.contains(RideOptionType.PET_LEASHED) ->
            RiderOptionType.PetLeashed

        destination.isPetProduct && destination.rideOptionTypes.contains(RideOptionType.PET_CARRIER) ->
            RiderOptionType.PetCarrier

        else -> null
    }

/**
 * The search starts with all three slots empty. Only a quick booking passes the initial location
 * as a LatLng and marks the pickup as the rider's own location. Otherwise initialLocation is null
 * and isPickUpMyLocation is false.
 */
fun BookingParam.searchFromParam(): Search =
    Search(
        city = city,
        region = region,
        isStudentFleet = isStudentFleet,
        productType = productType,
        productCode = productCode,
        productId = productId,
        carType = carType,
        riderOptionType = riderOptionType,
        searchPlaceType = searchPlaceType,
        pickUp = null,
        wayPoint = null,
        destination = null,
        addWaypoint = false,
        shouldUpdateCurrentLocationToPickup = false,
        isWaypointAdding = false,
        restrictedAreaEvent = null,
        query = null,
        reservationDate = reservationDate,
        selectedPayment = selectedPayment,
        initialLocation = if (isQuickBooking) initialLocation.toLatLng() else null,
        isPickUpMyLocation = isQuickBooking,
    )

/**
 * Branch order sets the precedence. A launch with prevBookingInfo or startWithBooking opens the
 * booking screen even if isQuickBooking is also true. A quick booking opens search. Any other
 * launch opens the map picker.
 */
fun BookingParam.startRoute(): String =
    when {
        prevBookingInfo != null || startWithBooking -> BookNavigation.route
        isQuickBooking -> SearchNavigation.routePattern
        else -> LocationNavigation.routePattern
    }

/**
 * Hosts the whole booking flow. The address bar and the NavHost share one Box, and the view models
 * passed in are the same instances on every destination, so state a screen leaves in them stays
 * there when the route changes.
 */
@Composable
fun BookingNavigation(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    bookingMapViewModel: MapViewModel,
    bookingViewModel: BookingViewModel,
    searchViewModel: PlaceSearchViewModel,
    locationViewModel: LocationViewModel,
    fragmentManager: FragmentManager,
    param: BookingParam,
    onScreenBackRequested: () -> Unit,
) {
    Box {
        // The address bar's add action opens search to pick a new destination with addWaypoint
        // set. The booking's first destination moves into the waypoint slot and the destination
        // slot stays empty for the new choice.
        MapAddressBar(
            bookingMapViewModel,
            bookingViewModel,
            onAddClicked = { parameter, waypointDestination ->
                navController.navigateToSearch(
                    Search(
                        city = parameter.city,
                        region = parameter.region,
                        isStudentFleet = parameter.isStudentFleet,
                        productType = parameter.productType,
                        productCode = parameter.productCode,
                        productId = parameter.productId,
                        carType = parameter.carType,
                        riderOptionType = parameter.riderOptionType,
                        searchPlaceType = SearchPlaceType.DESTINATION,
                        pickUp = parameter.pickUp,
                        wayPoint = parameter.destinations.firstOrNull(),
                        destination = null,
                        addWaypoint = true,
                        waypointDestination = waypointDestination,
                        shouldUpdateCurrentLocationToPickup = false,
                        isWaypointAdding = false,
                        restrictedAreaEvent = null,
                        query = null,
                        reservationDate = parameter.reservationDate,
                        initialLocation = null,
                    ),
                )
            },
        )
        // startDestination is read from the launch parameter. The start destination therefore has
        // no route argument, which is why each destination below has a fallback built from param.
        NavHost(
            navController = navController,
            startDestination = param.startRoute(),
            modifier = modifier,
        ) {
            // The entry reads the Location sent by navigateToLocation under "location_param".
            // Without one, as on the start destination, it builds the Location from the launch
            // parameter.
            composable(
                route = LocationNavigation.routePattern,
                arguments = LocationNavigation.navArguments,
                deepLinks = LocationNavigation.navDeepLinks,
            ) { navBackStackEntry ->
                val location =
                    navBackStackEntry.arguments?.getParcelable<Location>("location_param")
                        ?: param.locationFromParam()
                        ?: return@composable
                // This runs each time this destination's content composes, keeping the view
                // model's notion of the visible screen up to date.
                bookingViewModel.updateCurrentRoute(BookingRoute.Location)
                // A picked place goes through onLocationSelected, which may open booking or
                // search. The search action either goes back or opens search, as openLocationFlow
                // decides.
                EntryPointContent(
                    viewModel = locationViewModel,
                    mapViewModel = bookingMapViewModel,
                    location = location,
                    onLocationSelected = {
                        location.onLocationSelected(navController = navController, selectedLocation = it)
                    },
                    onSearchClicked = {
                        location.openLocationFlow(navController)
                    },
                    onScreenBackRequested = onScreenBackRequested,
                )
            }
            // The entry reads the Search sent by navigateToSearch under "search_param", and falls
            // back to searchFromParam when search is the start screen.
            composable(
                route = SearchNavigation.routePattern,
                arguments = SearchNavigation.navArguments,
                deepLinks = SearchNavigation.navDeepLinks,
            ) { navBackStackEntry ->
                val search =
                    navBackStackEntry.arguments?.getParcelable<Search>("search_param")
                        ?: param.searchFromParam()
                        ?: return@composable
                bookingViewModel.updateCurrentRoute(BookingRoute.Search)
                // The two callbacks that lead to booking pop this search entry before navigating,
                // so the search screen is not left under the booking screen. onLocationSelected
                // opens the picker without popping, so the search screen stays beneath it and
                // openLocationFlow can go back to it. In every case the product, region, date and
                // payment fields are copied from the current Search.
                BookingSearchScreen(
                    bookingSearchViewModel = searchViewModel,
                    bookingMapViewModel = bookingMapViewModel,
                    param = search,
                    onSearchConfirmed = {
                        navController.popBackStack()
                        navController.navigateToBook(
                            it.toBooking(
                                isStudentFleet = search.isStudentFleet,
                                productCode = search.productCode,
                                productType = search.productType,
                                productId = search.productId,
                                carType = search.carType,
                                riderOptionType = search.riderOptionType,
                                waypointDestination = null,
                                region = search.region,
                                city = search.city,
                                reservationDate = search.reservationDate,
                                selectedPayment = search.selectedPayment,
                            ),
                        )
                    },
                    onLocationSelected = {
                        navController.navigateToLocation(
                            it.toLocation(
                                isStudentFleet = search.isStudentFleet,
                                productCode = search.productCode,
                                productType = search.productType,
                                productId = search.productId,
                                carType = search.carType,
                                riderOptionType = search.riderOptionType,
                                region = search.region,
                                city = search.city,
                                reservationDate = search.reservationDate,
                                selectedPayment = search.selectedPayment,
                            ),
                        )
                    },
                    onSearchSelected = { waypointDestination, locationSelected ->
                        navController.popBackStack()
                        navController.navigateToBook(
                            locationSelected.toBooking(
                                isStudentFleet = search.isStudentFleet,
                                productCode = search.productCode,
                                productType = search.productType,
                                productId = search.productId,
                                carType = search.carType,
                                riderOptionType = search.riderOptionType,
                                waypointDestination = waypointDestination,
                                region = search.region,
                                city = search.city,
                                reservationDate = search.reservationDate,
                                selectedPayment = search.selectedPayment,
                            ),
                        )
                    },
                    onScreenBackRequested = onScreenBackRequested,
                )
            }
            // The entry reads the Booking sent by navigateToBook under "book_param". Without one
            // it builds the booking from the launch's previous booking or from its initial
            // location.
            composable(
                route = BookNavigation.route,
                arguments = BookNavigation.navArguments,
                deepLinks = BookNavigation.navDeepLinks,
            ) { navBackStackEntry ->
                val booking =
                    navBackStackEntry.arguments?.getParcelable<Booking>("book_param")
                        ?: param.bookingFromPrevBooking()
                        ?: return@composable
                bookingViewModel.updateCurrentRoute(BookingRoute.Book)
                // Each callback that leaves the booking screen calls showMapBlock before
                // navigating. Editing an address label passes the event's place type and query to
                // search, and prefers the pickup currently on screen to the one in the argument.
                // Adding a destination opens search with the waypoint and destination slots empty.
                // A restricted area sends the rider to the picker through locationFromBooking.
                BookingScreenContent(
                    viewModel = bookingViewModel,
                    mapViewModel = bookingMapViewModel,
                    fragmentManager = fragmentManager,
                    parameter = booking,
                    onScreenBackRequested = onScreenBackRequested,
                    onAddressLabelClicked = { event, waypointDestination, currentPickUp ->
                        bookingViewModel.showMapBlock()
                        val destinations = booking.destinations.firstTwoLocations()
                        navController.navigateToSearch(
                            Search(
                                city = booking.city,
                                region = booking.region,
                                isStudentFleet = booking.isStudentFleet,
                                productType = booking.productType,
                                productCode = booking.productCode,
                                productId = booking.productId,
                                carType = booking.carType,
                                riderOptionType = booking.riderOptionType,
                                searchPlaceType = event.searchPlaceType,
                                pickUp = currentPickUp ?: booking.pickUp,
                                wayPoint = destinations.waypoint,
                                destination = destinations.destination,
                                waypointDestination = waypointDestination,
                                shouldUpdateCurrentLocationToPickup = false,
                                isWaypointAdding = event.isWaypointAdding,
                                restrictedAreaEvent = null,
                                query = event.query,
                                reservationDate = booking.reservationDate,
                            ),
                        )
                    },
                    onDestinationAddClicked = { waypointDestination, currentPickUp ->
                        bookingViewModel.showMapBlock()
                        navController.navigateToSearch(
                            Search(
                                city = booking.city,
                                region = booking.region,
                                isStudentFleet = booking.isStudentFleet,
                                productType = booking.productType,
                                productCode = booking.productCode,
                                productId = booking.productId,
                                carType = booking.carType,
                                riderOptionType = booking.riderOptionType,
                                searchPlaceType = SearchPlaceType.DESTINATION,
                                pickUp = currentPickUp ?: booking.pickUp,
                                wayPoint = null,
                                destination = null,
                                waypointDestination = waypointDestination,
                                shouldUpdateCurrentLocationToPickup = false,
                                isWaypointAdding = false,
                                restrictedAreaEvent = null,
                                query = null,
                                reservationDate = booking.reservationDate,
                            ),
                        )
                    },
                    onRestrictedAreaSelected = {
                        bookingViewModel.showMapBlock()
                        navController.navigateToLocation(booking.locationFromBooking(it))
                    },
                )
            }
        }
    }
}

/**
 * Decides whether the picker's search action goes back or goes forward.
 */
private fun Location.openLocationFlow(navController: NavHostController) {
    // The route pattern of the entry on top of the stack. It is null when the stack has no current
    // entry.
    val currentRoute = navController.currentBackStackEntry?.destination?.route
    // && binds tighter than ||. The test is therefore (event present and no previous pickup) or
    // (search is the current route). For example, an event whose prevPickUp is set, with the
    // picker on top, goes forward to search.
    if (restrictedAreaEvent != null && restrictedAreaEvent.prevPickUp == null ||
        currentRoute == SearchNavigation.routePattern
    ) {
        // Going back here returns to the screen under the picker instead of opening a second
        // search.
        handleLocationBack(this, navController)
    } else {
        navigateToSearchFromLocation(navController)
    }
}

/**
 * Back from the location picker when it was opened over search, or for a restricted pick-up with
 * none before it: the screen under it comes back.
 */
private fun handleLocationBack(location: Location, navController: NavHostController) {
    // Pops exactly one entry. The location argument is not read.
    navController.popBackStack()
}

/**
 * True only for a restricted pickup search where all three saved slots are empty.
 * locationFromBooking produces this for a PickUp event when firstTwoLocations gives no waypoint
 * and no destination, because savedLocationFor also clears the pickup.
 */
private fun Location.isRestrictedAreaWithoutAddress(): Boolean =
    restrictedAreaEvent != null &&
        savedLocation != null &&
        savedLocation.pickUp == null &&
        savedLocation.wayPoint == null &&
        savedLocation.destination == null &&
        searchPlaceType == SearchPlaceType.PICKUP

/**
 * Keeps the 'pickup is my location' flag only while the place being chosen is not the pickup
 * itself. Choosing a pickup explicitly turns the flag off.
 */
private fun Location.isPickUpMyLocationOnSearch(): Boolean =
    searchPlaceType != SearchPlaceType.PICKUP && isPickUpMyLocation

/**
 * The Booking is sent as URL-encoded JSON in a single path segment after the base route, which the
 * book destination decodes into "book_param".
 */
fun NavHostController.navigateToBook(param: Booking) {
    val bookParam = BookingNavTypes.toUrlEncodedJson(param)
    // launchSingleTop reuses the top entry when it is already the booking destination.
    // restoreState brings back state that was saved for that destination.
    navigate("${BookNavigation.baseRoute}/$bookParam") {
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * Sends a Location to the picker the same way navigateToBook sends a Booking.
 */
fun NavHostController.navigateToLocation(param: Location) {
    // This changes the caller's object before encoding, so the flag is false in both the route and
    // the caller's instance.
    param.skipRecentlySelectedPlace = false
    val locationParam = BookingNavTypes.toUrlEncodedJson(param)
    navigate("${LocationNavigation.baseRoute}/$locationParam") {
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * Branch order matters. The restricted-area cases are checked before the plain saved-location
 * case, and any saved location wins over productCode and syroLix. A Location from
 * MapState.toLocation has a saved location and no event, so it always takes the saved-location
 * branch and returns to Search.
 */
fun Location.onLocationSelected(
    navController: NavHostController,
    selectedLocation: LocationInfoModel,
) {
    when {
        // A restricted pickup with nothing else saved goes straight to booking, with the chosen
        // place as pickup and no destinations.
        isRestrictedAreaWithoutAddress() ->
            navController.navigateToBook(
                Booking(
                    city = city,
                    region = region,
                    productCode = productCode,
                    productType = productType,
                    productId = productId,
                    carType = carType,
                    riderOptionType = riderOptionType,
                    isStudentFleet = isStudentFleet,
                    pickUp = selectedLocation,
                    destinations = arrayListOf(),
                    reservationDate = reservationDate,
                    selectedPayment = selectedPayment,
                ),
            )

        // Only a restricted search whose saved pickup survived lands here. locationFromBooking
        // clears the pickup for a PickUp event, so that case reaches the branches above or below
        // instead.
        restrictedAreaEvent != null && savedLocation != null && savedLocation.pickUp != null -> {
            val pickUp =
                if (searchPlaceType == SearchPlaceType.PICKUP) selectedLocation else savedLocation.pickUp
            // Only the slot named by searchPlaceType is replaced, and empty slots are dropped.
            // Example: saved P, null, D with searchPlaceType WAY_POINT and chosen S gives pickup P
            // and destinations [S, D].
            val destinations =
                listOfNotNull(
                    if (searchPlaceType == SearchPlaceType.WAY_POINT) selectedLocation else savedLocation.wayPoint,
                    if (searchPlaceType != SearchPlaceType.DESTINATION) savedLocation.destination else selectedLocation,
                ).toArrayList()
            navController.navigateToBook(
                Booking(
                    city = city,
                    region = region,
                    productCode = productCode,
                    productType = productType,
                    productId = productId,
                    carType = carType,
                    riderOptionType = riderOptionType,
                    isStudentFleet = isStudentFleet,
                    pickUp = pickUp,
                    destinations = destinations,
                    reservationDate = reservationDate,
                    selectedPayment = selectedPayment,
                ),
            )
        }

        // Updates the slot named by searchPlaceType and returns to search with all three slots
        // filled in. searchPlaceType is null there, and the current location is allowed to update
        // the pickup.
        savedLocation != null -> {
            val pickUp =
                if (searchPlaceType == SearchPlaceType.PICKUP) selectedLocation else savedLocation.pickUp
            val wayPoint =
                if (searchPlaceType == SearchPlaceType.WAY_POINT) selectedLocation else savedLocation.wayPoint
            val destination =
                if (searchPlaceType == SearchPlaceType.DESTINATION) selectedLocation else savedLocation.destination
            val search =
                Search(
                    city = city,
                    region = region,
                    isStudentFleet = isStudentFleet,
                    productType = productType,
                    productCode = productCode,
                    productId = productId,
                    carType = carType,
                    riderOptionType = riderOptionType,
                    searchPlaceType = null,
                    pickUp = pickUp,
                    wayPoint = wayPoint,
                    destination = destination,
                    addWaypoint = addWaypoint,
                    shouldUpdateCurrentLocationToPickup = true,
                    isWaypointAdding = false,
                    restrictedAreaEvent = restrictedAreaEvent,
                    query = null,
                    reservationDate = reservationDate,
                    selectedPayment = selectedPayment,
                    isPickUpMyLocation = isPickUpMyLocationOnSearch(),
                )
            // Replaces the search screen instead of stacking a second one.
            if (navController.currentBackStackEntry?.destination?.route == SearchNavigation.routePattern) {
                // Without this pop, coming back from the picker would leave a stale search entry
                // under the new one.
                navController.popBackStack()
            }
            navController.navigateToSearch(search)
        }

        // A known product code needs no more searching: booking opens with the chosen pickup and
        // an empty destination list.
        productCode != null ->
            navController.navigateToBook(
                Booking(
                    city = city,
                    region = region,
                    productCode = productCode,
                    productType = productType,
                    productId = productId,
                    carType = carType,
                    riderOptionType = riderOptionType,
                    isStudentFleet = isStudentFleet,
                    pickUp = selectedLocation,
                    destinations = arrayListOf(),
                    reservationDate = reservationDate,
                    selectedPayment = selectedPayment,
                ),
            )

        // Product type and car type come from syroLix, productCode is cleared, and the rider
        // option is worked out by riderOptionOf. The destinations are syroLix's first waypoint,
        // then its destination, with missing ones left out.
        syroLix != null -> {
            val waypoint = syroLix.wayPoints?.firstOrNull()
            navController.navigateToBook(
                Booking(
                    city = city,
                    region = region,
                    productCode = null,
                    productType = syroLix.productType.value,
                    productId = productId,
                    carType = syroLix.carType.value,
                    riderOptionType = riderOptionOf(syroLix),
                    isStudentFleet = isStudentFleet,
                    pickUp = selectedLocation,
                    destinations = listOfNotNull(waypoint, syroLix.destination).toArrayList(),
                    reservationDate = reservationDate,
                    selectedPayment = selectedPayment,
                ),
            )
        }

        else ->
            navController.navigateToSearch(
                Search(
                    city = city,
                    region = region,
                    isStudentFleet = isStudentFleet,
                    productType = productType,
                    productCode = productCode,
                    productId = productId,
                    carType = carType,
                    riderOptionType = riderOptionType,
                    searchPlaceType = SearchPlaceType.DESTINATION,
                    pickUp = selectedLocation,
                    wayPoint = null,
                    destination = null,
                    shouldUpdateCurrentLocationToPickup = false,
                    isWaypointAdding = false,
                    restrictedAreaEvent = restrictedAreaEvent,
                    query = null,
                    reservationDate = reservationDate,
                    selectedPayment = selectedPayment,
                ),
            )
    }
}

/**
 * Carries the picker's saved slots, event and product fields into a new search.
 */
fun Location.navigateToSearchFromLocation(navController: NavHostController) {
    val pickUp = savedLocation?.pickUp
    val wayPoint = savedLocation?.wayPoint
    val destination = savedLocation?.destination
    // A WayPoint restricted event always reopens search in add-waypoint mode. Any other case keeps
    // this Location's flag.
    val addWaypoint =
        if (restrictedAreaEvent?.type == RestrictedLocationType.WayPoint) {
            true
        } else {
            addWaypoint
        }
    navController.navigateToSearch(
        Search(
            city = city,
            region = region,
            isStudentFleet = isStudentFleet,
            productType = productType,
            productCode = productCode,
            productId = productId,
            carType = carType,
            riderOptionType = riderOptionType,
            searchPlaceType = searchPlaceType,
            pickUp = pickUp,
            wayPoint = wayPoint,
            destination = destination,
            addWaypoint = addWaypoint,
            shouldUpdateCurrentLocationToPickup = false,
            isWaypointAdding = false,
            restrictedAreaEvent = restrictedAreaEvent,
            query = null,
            reservationDate = reservationDate,
            selectedPayment = selectedPayment,
            isPickUpMyLocation = if (pickUp != null && isPickUpMyLocation) false else isPickUpMyLocation,
        ),
    )
}

/**
 * Sends a Search to the search destination the same way navigateToBook sends a Booking.
 */
fun NavHostController.navigateToSearch(param: Search) {
    val searchParam = BookingNavTypes.toUrlEncodedJson(param)
    navigate("${SearchNavigation.baseRoute}/$searchParam") {
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * Turns the search result into a Booking, with the product, region, date and payment fields passed
 * in by the caller.
 */
fun LocationSelected.toBooking(
    isStudentFleet: Boolean,
    productCode: String?,
    productType: Int?,
    productId: Long?,
    carType: Int?,
    riderOptionType: RiderOptionType?,
    waypointDestination: WaypointDestination?,
    region: String,
    city: String,
    reservationDate: String?,
    selectedPayment: PaymentMethodModel?,
): Booking {
    val selectedPickUp = pickUp
    val selectedDestination = destination
    // The waypoint comes first, then the destination, and nulls are dropped. Example: a waypoint
    // at 0,0 and a destination D give [D], and both at 0,0 give an empty list.
    val destinations =
        listOfNotNull(wayPoint, selectedDestination)
            // Skips locations at 0,0.
            .filterNot { it.latitude == 0.0 && it.longitude == 0.0 }
            .toArrayList()
    // The pickup is passed through as it is, with neither the null check nor the 0,0 check used
    // for destinations.
    return Booking(
        city = city,
        region = region,
        productCode = productCode,
        productType = productType,
        productId = productId,
        carType = carType,
        riderOptionType = riderOptionType,
        isStudentFleet = isStudentFleet,
        pickUp = selectedPickUp,
        destinations = destinations,
        waypointDestination = waypointDestination,
        reservationDate = reservationDate,
        selectedPayment = selectedPayment,
    )
}

/**
 * Without a previous booking, the pickup falls back to the launch's initial location and the
 * destination list holds the launch's destination, if it has one.
 */
fun BookingParam.bookingFromPrevBooking(): Booking =
    Booking(
        city = city,
        region = region,
        productCode = productCode,
        productType = productType,
        productId = productId,
        carType = carType,
        riderOptionType = riderOptionType,
        isStudentFleet = isStudentFleet,
        pickUp = prevBookingInfo?.pickUp ?: initialLocation,
        destinations = prevBookingInfo?.destinations ?: ArrayList(listOfNotNull(destination)),
        prevBookingInfo = prevBookingInfo,
        reservationDate = reservationDate,
        selectedPayment = selectedPayment,
    )

/**
 * Builds a picker argument from the map search state, saving all three of its slots and marking
 * the entry point as Map. onLocationSelected therefore treats any place picked from it as an edit
 * of one saved slot.
 */
fun MapState.toLocation(
    isStudentFleet: Boolean,
    productCode: String?,
    productType: Int?,
    productId: Long?,
    carType: Int?,
    riderOptionType: RiderOptionType?,
    region: String,
    city: String,
    reservationDate: String?,
    selectedPayment: PaymentMethodModel?,
): Location =
    Location(
        city = city,
        region = region,
        productType = productType,
        productId = productId,
        isStudentFleet = isStudentFleet,
        productCode = productCode,
        carType = carType,
        riderOptionType = riderOptionType,
        searchPlaceType = searchPlaceType,
        initialLocation = selectedPlacePlatform,
        savedLocation = SavedLocation(pickUp, wayPoint, destination),
        syroLix = null,
        entryPoint = EntryPoint.Map,
        restrictedAreaEvent = null,
        reservationDate = reservationDate,
        selectedPayment = selectedPayment,
        addWaypoint = addWaypoint,
        isPickUpMyLocation = isPickUpMyLocation,
    )

/**
 * The product type code a booking parameter carries.
 */
private val app.locale.ServiceType.value: Int get() = code

// The map search state's fields under the names the location parameter is built from
private val MapState.selectedPlacePlatform: LocationInfoModel? get() = initialLocation

/**
 * A plain alias that returns addWayPoint unchanged, with no default or conversion.
 */
private val MapState.addWaypoint: Boolean get() = addWayPoint
