/*
 * Checks the analytics tracker that the Dagger application component provides, by reading the
 * names and parameters of events recorded on Insider.Instance. One test shows the login-screen and
 * send-SMS events being dropped once the isCheckSignUp preference from the same component is set.
 * The other checks the login event's parameters.
 */
package app.analytics

import android.app.Application
import app.di2.DaggerAppComponent
import com.useinsider.insider.Insider
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import modules.ApplicationModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The analytics tracker as the application component builds it; each event is read where it
 * reaches the Insider SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {
    /**
     * The tracker and the PreferenceStorage come from this one component, so the flag set below is
     * the one the tracker reads.
     */
    private val component = DaggerAppComponent.builder()
        .module(ApplicationModule(RuntimeEnvironment.getApplication()))
        .build()
    private val tracker = component.analyticsTracker

    private fun tagged() = Insider.Instance.taggedEvents.map { it.name to it.parameters }

    @Test
    fun loginScreenIsTrackedOnlyWhileAuthenticationIsNeeded() {
        tracker.trackScreenOpened("login")
        tracker.trackScreenOpened("home")
        // Only the last two names are compared, because the recorded list may already hold events
        // from earlier in the run.
        assertEquals(listOf("login_screen_opened", "home_screen_opened"), tagged().map { it.first }.takeLast(2))

        // Once sign-up is checked, neither call may add an event: the list size must stay the
        // same.
        component.preferenceStorage.isCheckSignUp = true
        val before = tagged().size
        tracker.trackScreenOpened("login")
        tracker.trackSendSmsClicked()
        assertEquals(before, tagged().size)
    }

    @Test
    fun loginEventCarriesTheIdentifierAndLeavesOutAMissingUsername() {
        // A null username must leave the username key out of the parameters, while "from" carries
        // the identifier type's value.
        tracker.trackLogin(null, IdentifierType.PHONE)

        val (name, parameters) = tagged().last()
        assertEquals("login", name)
        assertEquals(IdentifierType.PHONE.value, parameters["from"])
        assertFalse(parameters.containsKey("username"))
    }
}
