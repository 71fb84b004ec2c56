/*
 * Wraps PendingIntent.getActivity and getActivities so callers pass a mutable choice instead of
 * mutability flags, and addImmutableFlag adds the right flag for the running Android version.
 */
package app.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

object PendingIntentCompat {

    fun getActivities(
        context: Context,
        requestCode: Int,
        intents: Array<Intent>,
        flags: Int,
        mutable: Boolean = false
    ) = PendingIntent.getActivities(
        context,
        requestCode,
        intents,
        addImmutableFlag(flags, mutable)
    )

    fun getActivity(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int,
        mutable: Boolean = false
    ) = PendingIntent.getActivity(
        context,
        requestCode,
        intent,
        addImmutableFlag(flags, mutable)
    )

    /**
     * Below API 23 the flags pass unchanged. On API 23 to 30, a mutable request keeps the flags as
     * given and an immutable one gains FLAG_IMMUTABLE. From API 31 on, mutable adds FLAG_MUTABLE
     * and immutable adds FLAG_IMMUTABLE, since that level requires one of them.
     */
    private fun addImmutableFlag(flags: Int, mutable: Boolean): Int {

        var result = flags
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (mutable) {
                    return result
                }
            } else if (mutable) {
                result = flags or PendingIntent.FLAG_MUTABLE
                return result
            }

            result = flags or PendingIntent.FLAG_IMMUTABLE
        }

        return result
    }

}
