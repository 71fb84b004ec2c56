/*
 * Ties each selectable notification sound to a raw resource id, with Mute using -1 for no
 * resource.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.legacy.R

enum class NotificationSound(val sound: Int) {
    Default(R.raw.sound_default),
    Chime(R.raw.sound_chime),
    SoftRing(R.raw.sound_soft_ring),
    TADA(R.raw.sound_tada),
    DingDing(R.raw.sound_ding_ding),
    Mute(-1);

    companion object {
        private val map = NotificationSound.values().associateBy { it.sound }

        /**
         * A null or unmatched id falls back to Default instead of null.
         */
        fun fromInt(integer: Int?) = map[integer] ?: NotificationSound.Default
    }
}
