/*
 * Enumerates taxi companies, each with a wire value and a display name, and maps each one to big
 * and small logo drawables. Strings from outside are turned into constants through a companion
 * lookup keyed on the wire value after uppercasing. The result is nullable, so callers must handle
 * both unknown companies and companies that have no logo.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.R

import java.util.Locale

enum class TaxiCompany(val value: String, val rawName: String) {
    SMRT_CAB("SMRT_CAB", "SMRT Cab"),
    PREMIER("PREMIER", "Premier"),
    STRIDES_PREMIER("STRIDES_PREMIER", "Strides Premier"),
    PRIME("PRIME", "Prime"),
    COMFORT_AND_CITICAB("COMFORT_AND_CITICAB", "ComfortDelGro & Citycab"),
    TRANS_CAB("TRANS_CAB", "Trans-cab"),
    HDT("HDT", "HDT"),
    YELLOW_TOP("YELLOW_TOP", "Yellow-Top"),
    CHOICE_TAXI("CHOICE_TAXI", "Choice Taxi"),
    VINA_TAXI("VINA_TAXI", "Vinataxi"),
    TRIBECAR("TRIBECAR", "Tribecar"),
    SHARIOT("SHARIOT", "Shariot");

    /**
     * Returns null for the last six companies, so callers need a fallback image. The when has no
     * else branch, so adding a constant will not compile until a branch is added here and in the
     * small-logo method.
     */
    fun getBigLogoResId(): Int? {
        return when (this) {
            SMRT_CAB -> R.drawable.img_taxi_strides_164
            PREMIER -> R.drawable.img_taxi_premier_164
            STRIDES_PREMIER -> R.drawable.img_taxi_stridespremier_164
            PRIME -> R.drawable.img_taxi_prime_164
            COMFORT_AND_CITICAB -> R.drawable.img_taxi_comfortedlgro_164
            TRANS_CAB -> R.drawable.img_taxi_transcab_164
            HDT -> null
            YELLOW_TOP -> null
            CHOICE_TAXI -> null
            VINA_TAXI -> null
            TRIBECAR -> null
            SHARIOT -> null
        }
    }

    fun getSmallLogoResId(): Int? {
        return when (this) {
            SMRT_CAB -> R.drawable.img_taxi_strides_88
            PREMIER -> R.drawable.img_taxi_premier_88
            STRIDES_PREMIER -> R.drawable.img_taxi_stridespremier_88
            PRIME -> R.drawable.img_taxi_prime_88
            COMFORT_AND_CITICAB -> R.drawable.img_taxi_comfortedlgro_88
            TRANS_CAB -> R.drawable.img_taxi_transcab_88
            HDT -> null
            YELLOW_TOP -> null
            CHOICE_TAXI -> null
            VINA_TAXI -> null
            TRIBECAR -> null
            SHARIOT -> null
        }
    }

    companion object {
        private val map = TaxiCompany.values().associateBy(TaxiCompany::value)
        /**
         * Null input returns null without a lookup. "smrt_cab" is uppercased to "SMRT_CAB" and
         * matches, while an unknown string also gives null.
         */
        fun fromValue(value: String?): TaxiCompany? = value?.run { map[this.uppercase(Locale.ROOT)] }
    }
}
