/*
 * Maps taxi company codes to enum constants that carry a display name and optional logo drawables.
 * fromValue normalizes the code before lookup. The two logo properties each pick a sized drawable
 * for a company and return null for companies that have no artwork.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.legacy.R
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

    companion object {
        /**
         * Uppercases with Locale.ROOT so "smrt_cab" still resolves to SMRT_CAB whatever the device
         * locale is, while null or an unknown code yields null.
         */
        fun fromValue(value: String?) = map[value?.uppercase(Locale.ROOT)]
        private val map = TaxiCompany.values().associateBy { it.value }
    }

    /**
     * Only the first six constants have logos, so HDT through SHARIOT fall through to null and
     * callers must handle a missing image.
     */
    val bigLogoResId: Int? get() = when (this) {
        SMRT_CAB -> R.drawable.img_taxi_strides_164
        PREMIER -> R.drawable.img_taxi_premier_164
        STRIDES_PREMIER -> R.drawable.img_taxi_stridespremier_164
        PRIME -> R.drawable.img_taxi_prime_164
        COMFORT_AND_CITICAB -> R.drawable.img_taxi_comfortedlgro_164
        TRANS_CAB -> R.drawable.img_taxi_transcab_164
        else -> null
    }

    val smallLogoResId: Int? get() = when (this) {
        SMRT_CAB -> R.drawable.img_taxi_strides_88
        PREMIER -> R.drawable.img_taxi_premier_88
        STRIDES_PREMIER -> R.drawable.img_taxi_stridespremier_88
        PRIME -> R.drawable.img_taxi_prime_88
        COMFORT_AND_CITICAB -> R.drawable.img_taxi_comfortedlgro_88
        TRANS_CAB -> R.drawable.img_taxi_transcab_88
        else -> null
    }
}
