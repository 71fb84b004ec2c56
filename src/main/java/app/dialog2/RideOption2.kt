/*
 * A sealed set of six cases, each passing an Int resource id to the base constructor;
 * RemorqueToTuktuk supplies its own titleText and the others use the default.
 */
package app.dialog2

import androidx.annotation.StringRes
import io.cyvenor.tada.rider.model.region.Region

sealed class RideOption2(private val resId: Int = 2131821310) {
    object Dismissed : RideOption2()
    object Cancelled : RideOption2()

    data class Retry(private val _region: Region?) : RideOption2() {
        /**
         * A null region falls back to Region.SINGAPORE, so region is never null, while data-class
         * equality still compares _region.
         */
        val region: Region = _region ?: Region.SINGAPORE
    }

    data class SmartCall(
        val estFare: String
    ) : RideOption2()

    data class StandardTaxiFixedFare(
        val estFare: String
    ) : RideOption2()

    data class RemorqueToTuktuk(
        @StringRes private val titleText: Int = 2131821311
    ) : RideOption2(titleText)
}
