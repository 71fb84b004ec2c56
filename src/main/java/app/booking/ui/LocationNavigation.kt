package app.booking.ui

import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import io.cyvenor.tada.rider.view.booking.navigation.BookingNavTypes

object LocationNavigation {
    val route = "location"
    val routePattern = "$route/{location_param}"
    // The plain route the booking NavHost navigates to, with the parameter after it
    val baseRoute get() = route

    /**
     * Nullable so the destination opens without a location. The value is parsed by
     * BookingNavTypes.locationNavType.
     */
    val navArguments = listOf(
        navArgument("location_param") {
            type = BookingNavTypes.locationNavType
            nullable = true
        }
    )

    val navDeepLinks = listOf(
        navDeepLink { uriPattern = "book://$route/{location_param}" }
    )
}
