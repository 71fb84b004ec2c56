package app.booking.ui

import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import io.cyvenor.tada.rider.view.booking.navigation.BookingNavTypes

object SearchNavigation {
    val route = "search"
    val routePattern = "$route/{search_param}"
    // The plain route the booking NavHost navigates to, with the parameter after it
    val baseRoute get() = route

    /**
     * Nullable so the destination opens without a parameter. The value is parsed by
     * BookingNavTypes.searchNavType.
     */
    val navArguments = listOf(
        navArgument("search_param") {
            type = BookingNavTypes.searchNavType
            nullable = true
        }
    )

    val navDeepLinks = listOf(
        navDeepLink { uriPattern = "book://$route/{search_param}" }
    )
}
