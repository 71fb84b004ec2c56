/*
 * Renders Theme inside a Compose activity under the night qualifier and captures the color set
 * that appColors() returns there. Theme must follow the system night mode when no flag is passed
 * and use the light set when given false.
 */
package app.theme

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "night")
class ThemeTest {

    /**
     * The colors are captured from inside the composition. Flushing the scheduler runs the pending
     * composition, and the !! fails the test if it never ran.
     */
    private fun schemeShownBy(darkTheme: Boolean?): Shapes {
        var shown: Shapes? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            if (darkTheme == null) Theme { shown = appColors() } else Theme(darkTheme) { shown = appColors() }
        }
        Robolectric.flushForegroundThreadScheduler()
        return shown!!
    }

    @Test
    fun theSystemNightModeChoosesTheDarkSchemeUnlessTheScreenAsksForLight() {
        // Null takes Theme's default, which here reads the night qualifier.
        val dark = schemeShownBy(null)
        assertEquals(ThemeColors.darkScheme, dark)
        // Dark: black background under light text; the brand yellow stays the primary.
        assertEquals(ThemeColors.black, dark.background)
        assertEquals(ThemeColors.yellowAccent, dark.primary)

        // MainActivity passes false: light scheme even at night.
        val light = schemeShownBy(false)
        assertEquals(ThemeColors.lightScheme, light)
        assertEquals(ThemeColors.white, light.background)
        assertEquals(ThemeColors.black, light.onBackground)
    }
}
