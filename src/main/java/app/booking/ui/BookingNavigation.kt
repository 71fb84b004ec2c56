/*
 * Defines the route, argument and deep link for the booking destination, which has a single
 * book_param argument read through BookingNavTypes.bookingNavType.
 */
package app.booking.ui

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import io.cyvenor.tada.rider.view.booking.navigation.BookingNavTypes

internal object BookingNavigation {
    val bookRoute = "book"

    val bookRoutePattern = "$bookRoute/{$BOOK_PARAM_ARG}"

    val navArguments: List<NamedNavArgument> = listOf(
        navArgument(BOOK_PARAM_ARG) {
            type = BookingNavTypes.bookingNavType
            // Nullable, so the destination can be opened without a booking parameter.
            nullable = true
        },
    )

    val deepLinks: List<NavDeepLink> = listOf(
        navDeepLink {
            // The deep link reuses the route pattern under the book scheme, so links fill the same
            // argument.
            uriPattern = "book://$bookRoute/{$BOOK_PARAM_ARG}"
        },
    )

    // The names the booking NavHost reads: the destination's route is the pattern, its base the
    // plain route.
    val route get() = bookRoutePattern
    val baseRoute get() = bookRoute
    val navDeepLinks get() = deepLinks

    private const val BOOK_PARAM_ARG = "book_param"
}
