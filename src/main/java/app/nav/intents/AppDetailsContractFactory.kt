/*
 * Returns a new AppDetailsContract from each getNavigator call, so callers get the app-settings
 * launch with a RefreshState result.
 */
package app.nav.intents

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import app.event.RefreshState
import app.navigation.NavigationTargetProvider

class AppDetailsContractFactory(private val context: Context) : NavigationTargetProvider {

    override fun getNavigator(): ActivityResultContract<Unit, RefreshState> = AppDetailsContract()
}
