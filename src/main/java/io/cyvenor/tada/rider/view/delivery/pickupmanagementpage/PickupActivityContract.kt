/*
 * Adapts PickupActivity to the Activity Result API. The caller passes the mode and a starting
 * location, and gets back the picked Location, or null. createIntent delegates to
 * PickupActivity.createIntent, and parseResult unpacks the result that the Edit mode sets.
 */
package io.cyvenor.tada.rider.view.delivery.pickupmanagementpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.legacy.app.Location

class PickupActivityContract : ActivityResultContract<PickupActivityContract.PickUpActivityParam, Location?>() {
    companion object {
        const val EXTRA_SELECTED_LOCATION = "EXTRA_SELECTED_LOCATION"
    }
    override fun createIntent(context: Context, input: PickUpActivityParam): Intent =
        PickupActivity.createIntent(context, input.from, input.pickupLocation)

    /**
     * Only RESULT_OK yields a location. A cancelled screen, or an OK result with no intent or no
     * extra, gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Location? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                intent?.getParcelableExtra<Location>(EXTRA_SELECTED_LOCATION)
            }
            else -> null
        }
    }

    /**
     * The primary constructor puts the mode first. The secondary constructor takes the same two
     * values in reverse order and swaps them back.
     */
    data class PickUpActivityParam(val from: PickupActivity.From,
                                   val pickupLocation: Location?) {
        /** The parameter under the names the order screen passes. */
        constructor(location: Location?, pickupFrom: PickupActivity.From) : this(pickupFrom, location)
    }

    /** The parameter under the name the order screen uses. */
    typealias PickupActivityParam = PickUpActivityParam
}
