/*
 * Checks the location text helpers: formatNameAndAddress joins a name and an address with a
 * separator and bolds the name, formatLocation handles a null model, getDisplayName falls back to
 * the address, and getPlaceId picks between two place ids. boldRange reads back where the bold
 * span sits.
 */
package app.base2

import android.app.Application
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import io.cyvenor.tada.common.models.LocationInfoModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationTextUtilsTest {

    /**
     * Returns null when the text carries no spans or no bold StyleSpan; otherwise returns the
     * first bold span's start until its end.
     */
    private fun boldRange(text: CharSequence): IntRange? {
        val spanned = text as? Spanned ?: return null
        val bold = spanned.getSpans(0, text.length, StyleSpan::class.java).firstOrNull { it.style == Typeface.BOLD }
            ?: return null
        return spanned.getSpanStart(bold) until spanned.getSpanEnd(bold)
    }

    @Test
    fun nameIsBoldAndJoinedToTheAddress() {
        // The name "Cafe" is bold over characters 0 until 4, followed by ", " and the address.
        val text = formatNameAndAddress("Cafe", "1 Main St", ", ")
        assertEquals("Cafe, 1 Main St", text.toString())
        assertEquals(0 until 4, boldRange(text))
    }

    @Test
    fun addressStartingWithTheNameIsShownAlone() {
        // An address that already begins with the name is shown as it is, so "Cafe" is not
        // repeated, yet the first 4 characters are still bold.
        val text = formatNameAndAddress("Cafe", "Cafe, 1 Main St", ", ")
        assertEquals("Cafe, 1 Main St", text.toString())
        assertEquals(0 until 4, boldRange(text))
    }

    @Test
    fun blankPartsLeaveNoSeparator() {
        // A blank or null part adds no separator, a null name gives no bold span, and two blank
        // parts give an empty string.
        assertEquals("1 Main St", formatNameAndAddress(" ", "1 Main St", ", ").toString())
        assertEquals(null, boldRange(formatNameAndAddress(null, "1 Main St", ", ")))
        assertEquals("Cafe", formatNameAndAddress("Cafe", null, ", ").toString())
        assertEquals("", formatNameAndAddress("", " ", ", ").toString())
        assertEquals("", (null as LocationInfoModel?).formatLocation().toString())
    }

    @Test
    fun displayNameFallsBackToTheAddress() {
        assertEquals("Cafe", getDisplayName(LocationInfoModel(name = "Cafe", address = "1 Main St")))
        // The literal string "null" and a blank name both count as missing, so the address is
        // shown.
        assertEquals("1 Main St", getDisplayName(LocationInfoModel(name = "null", address = "1 Main St")))
        assertEquals("1 Main St", getDisplayName(LocationInfoModel(name = " ", address = "1 Main St")))
        assertEquals("", getDisplayName(null))
    }

    @Test
    fun placeIdComesBeforeTheGooglePlaceId() {
        // placeId wins when both ids are set; googlePlaceId is used only when placeId is absent.
        assertEquals("p1", LocationInfoModel(placeId = "p1", googlePlaceId = "g1").getPlaceId())
        assertEquals("g1", LocationInfoModel(googlePlaceId = "g1").getPlaceId())
    }
}
