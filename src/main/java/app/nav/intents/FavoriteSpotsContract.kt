/*
 * Launches the favorite spots screen in its SETTINGS mode and always reports that the caller
 * should refresh.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.event.RefreshEffect
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity

/**
 * Contract for Favorite Spots navigation.
 */
class FavoriteSpotsContract : ActivityResultContract<Unit, RefreshEffect>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return FavoriteSpotsActivity.createIntent(
            context = context,
            fromWhere = FavoriteSpotsActivity.Companion.FromWhere.SETTINGS
        )
    }

    /**
     * Ignores the result code and intent, so even a cancelled screen yields NeedRefresh.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): RefreshEffect {
        return RefreshEffect.NeedRefresh.instance
    }
}
