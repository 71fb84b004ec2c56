/*
 * Wraps the address form as an activity result contract whose input is the SpotType to edit.
 * createIntent opens the form from the map with no search place type. parseResult reads the chosen
 * spot back under the same extra key the favorite-spots contract uses, and returns null unless the
 * form finished with RESULT_OK.
 */
package app.booking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity

class FromAddressContract : ActivityResultContract<SpotType, FromAddressContract.FromAddressSpotResult?>() {

    data class FromAddressSpotResult(val spotModel: SpotModel?) {
        override fun toString(): String = "Result(spotModel=$spotModel)"
    }

    /**
     * The SpotType goes straight through, so the caller picks which kind of spot the form edits;
     * searchPlaceType is always null here.
     */
    override fun createIntent(context: Context, input: SpotType): Intent {
        return FromAddressActivity.createIntent(
            context = context,
            fromWhere = FavoriteSpotsActivity.FromWhere.MAP,
            spotType = input,
            searchPlaceType = null
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): FromAddressSpotResult? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // RESULT_OK with a missing extra gives a result whose spotModel is null, so
                // callers must tell a cancel (null result) from no spot returned (null field).
                val spotModel = intent?.getParcelableExtra<SpotModel>("_FavoriteSpots/EXTRA_SPOT")
                FromAddressSpotResult(spotModel)
            }
            else -> null
        }
    }
}

// The address form's intent in the form this contract asks for it. The form takes no
// search place type (this contract gives none) and opens with no spot to edit.
private fun FromAddressActivity.Companion.createIntent(
    context: Context,
    fromWhere: FavoriteSpotsActivity.Companion.FromWhere,
    spotType: SpotType?,
    @Suppress("UNUSED_PARAMETER") searchPlaceType: io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType?,
): Intent = createIntent(context, fromWhere, spotType, null)
