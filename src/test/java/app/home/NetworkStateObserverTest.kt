/*
 * Checks that NetworkStateObserver, added as a lifecycle observer on a bare ComponentActivity,
 * passes the provider's connection flow to whatever callback the Compose state holds at the time.
 * The test moves the activity through its lifecycle with Robolectric's controller and flips a
 * MutableStateFlow. After each step it idles the main looper, so that queued work has run before
 * each assertion.
 */
package app.home

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import app.provider3.ContextFlowProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
// The tab screen's connection state: heard only while the screen is resumed, through the latest callback.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStateObserverTest {
    /**
     * A MutableStateFlow keeps only its latest value and starts at true, so a collector that
     * starts on resume hears the current value at once; this is how the second resume hears
     * "latest:true" without any new emission.
     */
    private val connected = MutableStateFlow(true)
    private val provider = object : ContextFlowProvider {
        override fun provideFlow(context: Context): Flow<Boolean> = connected
    }

    @Test
    fun reportsTheConnectionOnlyWhileResumedAndToTheLatestCallback() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val heard = mutableListOf<String>()
        val callback = mutableStateOf<(Boolean) -> Unit>({ heard.add("first:$it") })
        controller.get().lifecycle.addObserver(NetworkStateObserver(controller.get(), provider, callback))
        idle()
        assertEquals(emptyList<String>(), heard)

        controller.start().resume()
        idle()
        assertEquals(listOf("first:true"), heard)

        callback.value = { heard.add("latest:$it") }
        connected.value = false
        idle()
        assertEquals(listOf("first:true", "latest:false"), heard)

        // The value changes while the activity is paused and nothing is heard; on resume only the
        // current value arrives, not a backlog of the changes made while paused.
        controller.pause()
        idle()
        connected.value = true
        idle()
        assertEquals(listOf("first:true", "latest:false"), heard)

        controller.resume()
        idle()
        assertEquals(listOf("first:true", "latest:false", "latest:true"), heard)
    }

    /**
     * Runs every task queued on Robolectric's main looper, which does not run on its own in these
     * tests.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
