/*
 * Wraps the airport location picker screen as an Activity Result contract. createIntent opens it
 * with the given search place type and the OrderLocation entry point, and parseResult turns its
 * reply into a Result.
 */
package app.booking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity
import io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity.EntryPoint

/**
 * Launcher contract for [SelectAirportLocationActivity].
 *
 * Launches an airport location picker and returns the chosen [LocationInfoModel].
 */
class AirportLocationContract : ActivityResultContract<SearchPlaceType, AirportLocationContract.Result?>() {
    data class Result(val location: LocationInfoModel?)

    override fun createIntent(context: Context, input: SearchPlaceType): Intent = SelectAirportLocationActivity
        .createIntent(context, input, EntryPoint.OrderLocation)

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Any result other than RESULT_OK, such as the user backing out, yields null rather than a
        // Result.
        if (resultCode != Activity.RESULT_OK) return null
        // A successful reply without an intent or without this extra still yields a Result, whose
        // location is then null.
        val location = intent?.getParcelableExtra<LocationInfoModel>(
            "_airport/LOCATION_INFO",
        )
        return Result(location)
    }
}
