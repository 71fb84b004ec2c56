/*
 * Returns a new SpotSearchContract from each getNavigator call, typed with SpotSearchParam as
 * input and RefreshResult as output.
 */
package app.nav.intents

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import app.event.RefreshResult
import app.event.SpotSearchParam
import app.navigation.ExternalNavigationProvider

class SpotSearchContractFactory(private val context: Context) : ExternalNavigationProvider {

    override fun getNavigator(): ActivityResultContract<SpotSearchParam, RefreshResult> = SpotSearchContract()
}
