/*
 * Holds named pairs of plain float numbers taken from dp sizes through .value, so the dp unit is
 * dropped; in every pair the first number is the smaller.
 */
package app.theme

import androidx.compose.ui.unit.dp

object SpacingScale {
    private val smallSize = 24.dp
    private val largeSize = 32.dp
    val spacingXxl = SizePair(smallSize.value, largeSize.value)
    val spacingXl = SizePair(20.dp.value, 24.dp.value)
    val spacingLg = SizePair(18.dp.value, 24.dp.value)
    val spacingMd = SizePair(16.dp.value, 20.dp.value)
    val spacingSm = SizePair(14.dp.value, 18.dp.value)
    val spacingXs = SizePair(12.dp.value, 16.dp.value)
    val spacingXxs = SizePair(10.dp.value, 12.dp.value)
    val spacingLgAlt = SizePair(18.dp.value, 28.dp.value)
    val spacingMdAlt = SizePair(16.dp.value, 24.dp.value)
    val spacingSmAlt = SizePair(14.dp.value, 20.dp.value)
    /**
     * Same numbers as spacingXs, 12 and 16.
     */
    val spacingXsAlt = SizePair(12.dp.value, 16.dp.value)
}
