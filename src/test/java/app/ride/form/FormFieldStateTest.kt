/*
 * Pins the icon and error text that each FieldValidation case exposes, and the acceptance, length
 * and icon that each TextLengthState case reports. Idle answers null for everything, meaning not
 * yet known, where the other states answer true or false.
 */
package app.ride.form

import io.cyvenor.tada.rider.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FormFieldStateTest {

    @Test
    fun fieldValidationShowsAnIconAndOnlyInvalidShowsText() {
        assertNull(FieldValidation.Hidden.iconRes)
        assertEquals(R.drawable.ic_sms_success, FieldValidation.Neutral.iconRes)
        assertEquals(R.drawable.ic_sms_success, FieldValidation.Valid.iconRes)
        // Neutral and Valid share the success icon; only InValid switches to the exclamation icon.
        assertEquals(R.drawable.ic_exclamation_solid, FieldValidation.InValid("Too short").iconRes)

        assertNull(FieldValidation.Neutral.errorText)
        assertNull(FieldValidation.Valid.errorText)
        assertEquals("Too short", FieldValidation.InValid("Too short").errorText)
        // InValid passes its message through unchanged, including null.
        assertNull(FieldValidation.InValid(null).errorText)
    }

    @Test
    fun textLengthStateTellsAcceptanceAndLength() {
        val idle = TextLengthState.Idle
        assertNull(idle.iconRes)
        assertNull(idle.isAcceptable)
        assertNull(idle.isTooLong)
        assertNull(idle.lengthOrNull)

        assertEquals(true, TextLengthState.Empty.isAcceptable)
        assertEquals(0, TextLengthState.Empty.lengthOrNull)

        val valid = TextLengthState.Valid(12)
        assertEquals(R.drawable.ic_sms_success, valid.iconRes)
        assertEquals(true, valid.isAcceptable)
        assertEquals(false, valid.isTooLong)
        assertEquals(12, valid.lengthOrNull)

        val tooLong = TextLengthState.TooLong
        assertEquals(R.drawable.ic_exclamation_solid, tooLong.iconRes)
        assertEquals(false, tooLong.isAcceptable)
        assertEquals(true, tooLong.isTooLong)
        // TooLong carries no length, unlike Valid, which keeps the count it was built with.
        assertNull(tooLong.lengthOrNull)
    }
}
