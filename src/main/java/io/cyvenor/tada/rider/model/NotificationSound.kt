/*
 * Ties each notification sound choice to a raw audio resource id, with -1 for Mute, and turns a
 * stored id back into a choice.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.R

enum class NotificationSound(val sound: Int) {
    Default(R.raw.sound_default),
    Chime(R.raw.sound_chime),
    SoftRing(R.raw.sound_soft_ring),
    TADA(R.raw.sound_tada),
    DingDing(R.raw.sound_ding_ding),
    Mute(-1);

    companion object {

        private val map = values().map { it.sound to it }.toMap()

        /**
         * Null and unknown ids both give Default, never Mute; only -1 gives Mute.
         */
        fun fromInt(integer: Int?): NotificationSound {
            integer?.let {
                map[it]?.let { return it }
            }

            return Default
        }
    }
}
