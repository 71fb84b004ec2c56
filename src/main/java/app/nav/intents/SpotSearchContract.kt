/*
 * Launches FromAddressActivity for a spot search, marked as coming from the map. Whatever the
 * activity returns, the caller is told to refresh.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.event.RefreshResult
import app.event.SpotSearchParam
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity

class SpotSearchContract : ActivityResultContract<SpotSearchParam, RefreshResult>() {

    /**
     * The raw input.spotType becomes a SpotType through fromValue, and the last argument is passed
     * as null.
     */
    override fun createIntent(context: Context, input: SpotSearchParam): Intent =
        FromAddressActivity.createIntent(context, FavoriteSpotsActivity.Companion.FromWhere.MAP, SpotType.fromValue(input.spotType), null)

    /**
     * resultCode and the intent are both ignored, so a cancel and a success each give NeedRefresh.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): RefreshResult {
        return RefreshResult.NeedRefresh.instance
    }
}
