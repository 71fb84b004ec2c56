/*
 * Opens this app's own system details page in Settings, identified by context.packageName, as an
 * activity-result contract.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.result.contract.ActivityResultContract
import app.event.RefreshState

class AppDetailsContract : ActivityResultContract<Unit, RefreshState>() {
    override fun createIntent(context: Context, input: Unit): Intent = Intent().apply {
        action = ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", context.packageName, null)
    }

    /**
     * The result code and returned intent are ignored, so leaving Settings by any route asks the
     * caller to refresh.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): RefreshState {
        return RefreshState.NeedRefresh.instance
    }
}
