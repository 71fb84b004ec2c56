package app.nav.intents

import android.app.Activity
import android.app.Application
import android.provider.Settings
import app.event.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
// The tab screen's location permission navigator: the app's own settings page, and a refresh on return.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDetailsContractTest {
    @Test
    fun opensThisAppsSettingsPageAndAsksForARefreshWhateverTheOutcome() {
        val context = RuntimeEnvironment.getApplication()
        val contract = AppDetailsContractFactory(context).getNavigator()

        val intent = contract.createIntent(context, Unit)

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + context.packageName, intent.dataString)
        assertEquals(RefreshState.NeedRefresh.instance, contract.parseResult(Activity.RESULT_OK, null))
        assertEquals(RefreshState.NeedRefresh.instance, contract.parseResult(Activity.RESULT_CANCELED, null))
    }
}
