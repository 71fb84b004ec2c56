package app.chat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Chat row times, in the device's time zone and locale: the time of a message ("3:05 PM") and
 * the date above the first message of a day ("March 4, 2025"), and the stamp in a photo's file name.
 */
object DateFormatHelper {
    fun unixTimestampTimeOnlyString(timestamp: Long): String =
        SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(timestamp))

    fun unixTimestampDateFormat(timestamp: Long): String =
        SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(Date(timestamp))

    /** For file names: "20250304_150502". */
    fun fullTimeStampStringLocalTime(timestamp: Long): String =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(timestamp))
}
