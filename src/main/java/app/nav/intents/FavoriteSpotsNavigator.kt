/*
 * Offers the favorite spots screen both as a plain intent and as a result contract, and both open
 * it from SETTINGS.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.SupportIntentProvider
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity

/**
 * Navigation provider for Favorite Spots screen.
 */
class FavoriteSpotsNavigator(
    private val context: Context
) : SupportIntentProvider {

    override fun createSupportIntent(): Intent {
        return FavoriteSpotsActivity.createIntent(
            context = context,
            fromWhere = FavoriteSpotsActivity.Companion.FromWhere.SETTINGS
        )
    }

    /**
     * Returns a new contract on each call. Only this path delivers the refresh result.
     */
    override fun getNavigator() = FavoriteSpotsContract()
}
