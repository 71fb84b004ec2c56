/*
 * Formats seconds as minutes and zero-padded seconds, truncating fractions: 125.7 gives "2:05".
 */
package app.timeformat

object TimeFormatter {
    @JvmStatic
    fun formatDuration(durationInSeconds: Float): String {
        val minutes = (durationInSeconds / 60).toInt()
        val seconds = (durationInSeconds % 60).toInt()
        return "%d:%02d".format(minutes, seconds)
    }
}
