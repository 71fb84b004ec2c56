/*
 * Opens MissionActivity either as a plain intent or through an activity-result contract. Both
 * paths build the intent from a mission id, and the contract reports a refresh whatever the
 * activity returns.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.event.MissionParam
import app.event.RefreshAction
import app.navigation.LinkIntentProvider
import io.cyvenor.tada.rider.view.mission.MissionActivity

class MissionIntentFactory(private val context: Context) : LinkIntentProvider {

    override fun createLinkIntent(missionId: String?): Intent = MissionActivity.createIntent(context, missionId)

    /**
     * Each call returns a new MissionContract, and that contract uses the Context the launcher
     * passes in rather than the factory's.
     */
    override fun getNavigator(): ActivityResultContract<MissionParam, RefreshAction> = MissionContract()

    class MissionContract : ActivityResultContract<MissionParam, RefreshAction>() {

        override fun createIntent(context: Context, input: MissionParam): Intent = MissionActivity.createIntent(context, input.missionId)

        override fun parseResult(resultCode: Int, intent: Intent?): RefreshAction {
            return RefreshAction.NeedRefresh.instance
        }
    }
}
