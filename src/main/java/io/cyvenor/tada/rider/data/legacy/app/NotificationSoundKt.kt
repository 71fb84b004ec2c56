/*
 * Turns a NotificationSound into a localized label or a playable resource Uri, and Mute gets no
 * Uri.
 */
@file:JvmName("NotificationSoundKt")

package io.cyvenor.tada.rider.data.legacy.app

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import io.cyvenor.tada.rider.model.legacy.R

fun NotificationSound.getName(context: Context): String {
    val resId = when (this) {
        NotificationSound.Default -> R.string.setting_sound_default
        NotificationSound.Chime -> R.string.notification_sound_chime
        NotificationSound.SoftRing -> R.string.notification_sound_soft_ring
        NotificationSound.TADA -> R.string.notification_sound_tada
        NotificationSound.DingDing -> R.string.notification_sound_ding_ding
        NotificationSound.Mute -> R.string.notification_sound_mute
    }

    return context.getString(resId)
}

fun Context.getSoundUri(sound: Int): Uri {
    return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + sound)
}

fun NotificationSound.toUri(context: Context): Uri? {
    return when (this) {
        // Mute's -1 is not a real resource, so this returns null before reaching getSoundUri.
        NotificationSound.Mute -> null
        else -> context.getSoundUri(sound)
    }
}
