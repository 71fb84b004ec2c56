/*
 * Wraps the flow's route strings in navigation lambdas shared by the pages. main and
 * locationSearch are single-top, while each detail call pushes a new entry. detailByLocationAction
 * URL-encodes the location so that parseLocationInfo can decode it on the other side.
 */
package io.cyvenor.tada.rider.view.placereport

import androidx.navigation.NavController
import io.cyvenor.tada.common.models.LocationInfoModel
import payment.json.UrlCodec

class PlaceReportNavigationActions(
    navController: NavController,
) {
    val mainAction: () -> Unit = {
        navController.navigate("main") {
            launchSingleTop = true
        }
    }
    val locationSearchAction: () -> Unit = {
        navController.navigate("locationSearch") {
            launchSingleTop = true
        }
    }
    /**
     * The place id is appended to the query as given.
     */
    val detailByIdAction: (String) -> Unit = { placeId ->
        navController.navigate("detail?id=" + placeId)
    }
    val detailByLocationAction: (LocationInfoModel, Int) -> Unit = { selectedLocation, entryTypeValue ->
        navController.navigate(
            "detail?locationInfo=" + UrlCodec.encodeToUrl(selectedLocation) + "&locationType=" + entryTypeValue,
        )
    }
    private val locationMapAction: () -> Unit = {
        navController.navigate("locationMap")
    }
}
