/*
 * Wraps the location picker as an activity result contract. The caller supplies a
 * LocationSelectParam, createIntent packs it into a SelectPoi parameter of the SubPlace type, and
 * parseResult reads the picked location back under RESULT_LOCATION. A null return means the picker
 * did not finish with RESULT_OK.
 */
package app.booking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectActivity
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract

class LocationSelectContract : ActivityResultContract<LocationSelectContract.LocationSelectParam, LocationSelectContract.LocationSelectResult?>() {

    data class LocationSelectResult(val location: LocationInfoModel?) {
        override fun toString(): String = "Result(location=$location)"
    }

    /**
     * Input for one picker launch: the search place type, an optional starting location and the
     * sub-places offered. An empty subPlaceList is passed on unchanged.
     */
    data class LocationSelectParam(
        val type: SearchPlaceType,
        val initialLocation: LocationInfoModel?,
        val subPlaceList: List<LocationInfoModel>
    ) {
        override fun toString(): String =
            "Param(type=$type, initialLocation=$initialLocation, subPlaceList=$subPlaceList)"
    }

    override fun createIntent(context: Context, input: LocationSelectParam): Intent {
        // Every launch uses the SubPlace variant, so this contract cannot open the picker in any
        // other SelectPoi mode.
        return LocationSelectActivity.newIntent(
            context = context,
            parameter = LocationSelectResultContract.Parameter.SelectPoi(
                searchPlaceType = input.type,
                type = LocationSelectResultContract.Parameter.SelectPoi.Type.SubPlace(
                    initialLocation = input.initialLocation,
                    subPlaceList = input.subPlaceList
                )
            )
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LocationSelectResult? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // On RESULT_OK a missing intent or extra still gives a result, with a null
                // location.
                val location = intent?.getParcelableExtra<LocationInfoModel>("RESULT_LOCATION")
                LocationSelectResult(location)
            }
            else -> null
        }
    }
}
