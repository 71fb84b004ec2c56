/*
 * Wraps the favorite-spots screen as an activity result contract: createIntent opens it from the
 * map, and parseResult turns its reply into a FavoriteSpotResult, or null when the screen did not
 * finish with RESULT_OK.
 */
package app.booking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity

class FavoriteSpotContract : ActivityResultContract<Unit, FavoriteSpotContract.FavoriteSpotResult?>() {

    data class FavoriteSpotResult(val spotModel: SpotModel?) {
        override fun toString(): String = "Result(spotModel=$spotModel)"
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        return FavoriteSpotsActivity.createIntent(context, FavoriteSpotsActivity.FromWhere.MAP)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): FavoriteSpotResult? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // A RESULT_OK reply with no intent or no spot extra still yields a result, but one
                // holding a null spotModel.
                val spotModel = intent?.getParcelableExtra<SpotModel>("_FavoriteSpots/EXTRA_SPOT")
                FavoriteSpotResult(spotModel)
            }
            else -> null
        }
    }
}
