/*
 * Extension functions give each NotificationSound a localized display name from string resources
 * and a playable Uri for its raw audio resource.
 */
@file:JvmName("NotificationSoundKt")

package io.cyvenor.tada.rider.model

import android.content.Context
import android.net.Uri
import io.cyvenor.tada.R
import media.rawResourceUri

/**
 * The when covers every enum constant with no else branch, so adding a constant needs a matching
 * string here.
 */
fun NotificationSound.getName(context: Context): String {
    return context.getString(
        when (this) {
            NotificationSound.Default -> R.string.setting_sound_default
            NotificationSound.Chime -> R.string.notification_sound_chime
            NotificationSound.SoftRing -> R.string.notification_sound_soft_ring
            NotificationSound.TADA -> R.string.notification_sound_tada
            NotificationSound.DingDing -> R.string.notification_sound_ding_ding
            NotificationSound.Mute -> R.string.notification_sound_mute
        }
    )
}

fun NotificationSound.toUri(context: Context): Uri? {
    return when (this) {
        // Mute's -1 is not a real resource, so it returns null rather than reaching
        // rawResourceUri.
        NotificationSound.Mute -> null
        else -> rawResourceUri(context, sound)
    }
}
