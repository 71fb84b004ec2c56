/*
 * Robolectric tests for the View and String extensions: click throttling, visibility toggles,
 * conditional showing and email checks. Each test reads the view's state or a counter straight
 * after each call, and the throttling test moves the shadow system clock to decide which clicks
 * count.
 */
package extensions

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewExtensionsTest {

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh View with no listener
     * or visibility left over from another.
     */
    private val view = View(RuntimeEnvironment.getApplication())

    @Test
    fun safeClickDropsRepeatsWithin600Milliseconds() {
        var clicks = 0
        view.setOnSafeClickListener { clicks++ }
        // The clock moves a second on before the first click, and the test expects that first
        // click to count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))

        view.performClick()
        // Same instant as the click before it, so it is dropped.
        view.performClick()
        assertEquals(1, clicks)

        // 500 ms after the counted click, still inside 600 ms, so this click is dropped too.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        view.performClick()
        assertEquals(1, clicks)

        // Now 700 ms after the counted click (500 + 200), past 600 ms, so this one counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200))
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun toggleVisibilityHidesByDefaultOrFollowsTheFlag() {
        view.toggleVisibility()
        assertEquals(View.GONE, view.visibility)
        // A second call without arguments leaves the view GONE rather than flipping it back.
        view.toggleVisibility()
        assertEquals(View.GONE, view.visibility)
        view.toggleVisibility(visible = true)
        assertEquals(View.VISIBLE, view.visibility)
        view.toggleVisibility(visible = false, gone = false)
        assertEquals(View.INVISIBLE, view.visibility)
    }

    @Test
    fun showIfRunsTheBlockOnlyWhenShown() {
        var bound = false
        view.showIf(false) { bound = true }
        assertEquals(View.GONE, view.visibility)
        assertFalse(bound)
        view.showIf(true) { bound = true }
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(bound)
    }

    @Test
    fun emailNeedsAUserAndADomain() {
        assertTrue(isValidEmail("rider@example.com"))
        assertTrue("a.b@mail.example.org".isValidEmail())
        assertFalse(isValidEmail("rider@"))
        assertFalse(isValidEmail("rider example.com"))
        assertFalse(isValidEmail(""))
        // A null receiver is accepted and yields false.
        assertFalse(null.isValidEmail())
    }
}
