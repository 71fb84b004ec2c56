package app.theme

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Test

class TypographyTest {

    private val density = Density(density = 3f, fontScale = 2f)

    @Test
    fun toTextStyle_takesTheGivenWeightAndScalesBothSizesThroughDensity() {
        // label1 is 18 over 24 and stores the medium weight; the bold weight passed in wins.
        val style = defaultTypography.label1.toTextStyle(density, TextStyles.INSTANCE.bodyStyle)

        assertEquals(FontWeight.Bold, style.fontWeight)
        assertEquals(9.sp, style.fontSize)
        assertEquals(12.sp, style.lineHeight)
    }
}
