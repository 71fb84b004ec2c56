/*
 * Hosts the airport picker screen in Compose and returns a chosen location to its caller.
 * createIntent stores the place type and entry point under the same keys the view model reads back
 * from its SavedStateHandle. When request code 1 comes back with RESULT_OK, the location in the
 * returned data is forwarded under a new key and the activity finishes.
 */
package io.cyvenor.tada.rider.view.airplane

import io.cyvenor.tada.rider.view.airplane.AirportContent as AirplaneComposables
import androidx.compose.runtime.Composable
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import kotlinx.parcelize.Parcelize

class SelectAirportLocationActivity : AirplaneHiltActivity() {

    /**
     * Parcelable so it can travel as an intent extra; the view model falls back to OrderLocation
     * when none is given.
     */
    sealed interface EntryPoint : Parcelable {
        @Parcelize
        object OrderLocation : EntryPoint

        @Parcelize
        object COD : EntryPoint
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 with RESULT_OK is handled; any other result leaves this activity
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val bundle = Intent()
            // If data is null or has no RESULT_LOCATION, the key is still put, with a null value.
            bundle.putExtra("_airport/LOCATION_INFO",
                data?.getParcelableExtra<LocationInfoModel>("RESULT_LOCATION"))
            setResult(RESULT_OK, bundle)
            finish()
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            searchPlaceType: SearchPlaceType,
            entryPoint: EntryPoint,
        ): Intent {
            return Intent(context, SelectAirportLocationActivity::class.java).apply {
                // Stored as an ordinal, so reordering SearchPlaceType changes which value the view
                // model restores.
                putExtra("ETTING_MODE", searchPlaceType.ordinal)
                putExtra("KEY_ENTRY_POINT", entryPoint)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AirplaneComposables.Content()
        }
    }
}

// The content the activity sets, as AirplaneComposables (app/airplane, lowered to Java)
// holds it: the airport route.
object AirportContent {
    @Composable
    fun Content() = airportRoute()
}
