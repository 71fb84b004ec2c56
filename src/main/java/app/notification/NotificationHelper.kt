/*
 * Wraps the Android notification, ringtone and vibration services around a single Context.
 * showNotification builds a high-priority, auto-cancelling notification with a big-text body.
 * sendNotification, alert and playSound just forward to the core methods. The companion holds a
 * vibration pattern and the default notification sound URI, and every method shares them.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import app.R
import app.util.android.drawableToBitmap
import org.joda.time.DateTime
import logging.Logger

class NotificationHelper(
    private val context: Context
) {
    companion object {
        /**
         * Vibration timings in milliseconds: the first value is the delay, then vibrate and pause
         * alternate, giving 100ms on, 100ms off, 500ms on, 100ms off.
         */
        private val VIBRATE_PATTERN = longArrayOf(0, 100, 100, 500, 100)
        private val DEFAULT_RINGTONE_URI =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }

    /**
     * A null uri falls back to the default sound. Any exception from looking up or playing the
     * ringtone is logged and swallowed, so callers never see it.
     */
    fun playRingtone(uri: Uri?) {
        try {
            RingtoneManager.getRingtone(context, uri ?: DEFAULT_RINGTONE_URI).play()
        } catch (ex: Exception) {
            Logger.d(ex)
        }
    }

    fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from Android 8.0. A repeat index of -1 plays the pattern
        // once on either path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, -1))
        } else {
            vibrator.vibrate(VIBRATE_PATTERN, -1)
        }
    }

    /**
     * The whenMillis default is evaluated on each call, so the shown timestamp is the posting time
     * unless one is given.
     */
    fun showNotification(
        title: String,
        contentText: String,
        intent: PendingIntent? = null,
        bitmap: Bitmap? = null,
        whenMillis: Long = DateTime().millis,
        uri: Uri?,
        silent: Boolean = false
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val iconBitmap = bitmap ?: drawableToBitmap(context, R.drawable.logo_sg)
        val ringtoneUri = uri ?: DEFAULT_RINGTONE_URI

        // On Android 8.0 and later, the system shows this notification only if a channel with this
        // id is registered.
        val builder = NotificationCompat.Builder(
            context,
            "channel_default_noti"
        ).setSmallIcon(R.drawable.ic_launcher_foreground)
            .setLargeIcon(iconBitmap)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
            .setContentText(contentText)
            .setAutoCancel(true)
            .setVibrate(VIBRATE_PATTERN)
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setWhen(whenMillis)

        // Silent drops only the sound; the vibration pattern set above still applies.
        if (!silent) {
            builder.setSound(ringtoneUri)
        }
        // The id comes from the body text, so posting the same contentText again replaces the
        // earlier notification instead of adding a new one.
        notificationManager.notify(contentText.hashCode(), builder.build())
    }

    /** A push notification with the rider's chosen sound; a muted sound posts it silently. */
    fun sendNotification(title: String, message: String, pendingIntent: PendingIntent?, customSound: Uri?, muteVibrate: Boolean) =
        showNotification(title, message, pendingIntent, uri = customSound, silent = muteVibrate)

    fun alert() = vibrate()

    fun playSound(customSound: Uri?) = playRingtone(customSound)
}
