/*
 * Wraps the map-marker screen as an activity result contract. The SearchPlaceType given at launch
 * is passed to the screen as is, and parseResult returns a MapMarkerResult holding the
 * LocationInfoModel the screen sends back, or null unless the screen finished with RESULT_OK.
 */
package app.booking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.view.f1mapmarker.F1MapMarkerActivity

class MapMarkerResultContract : ActivityResultContract<SearchPlaceType, MapMarkerResultContract.MapMarkerResult?>() {

    data class MapMarkerResult(val location: LocationInfoModel?) {
        override fun toString(): String = "Result(location=$location)"
    }

    override fun createIntent(context: Context, input: SearchPlaceType): Intent {
        return F1MapMarkerActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MapMarkerResult? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // A missing intent or extra on RESULT_OK gives a result with a null location, not
                // a null result.
                val location = intent?.getParcelableExtra<LocationInfoModel>("F1MapMarkerActivity/EXTRA_LOCATION_INFO")
                MapMarkerResult(location)
            }
            else -> null
        }
    }
}
