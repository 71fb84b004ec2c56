/*
 * Bridges the delivery-purpose screen to the activity result API: createIntent hands the Param to
 * DeliveryPurposeActivity, and parseResult wraps the returned corporate reason in a Result. Param
 * and Result are both Parcelable so they can travel inside intents.
 */
package io.cyvenor.tada.rider.view.delivery.deliverypurpose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import kotlinx.parcelize.Parcelize

class CorpDeliveryPurposeResultContract : ActivityResultContract<CorpDeliveryPurposeResultContract.Param, CorpDeliveryPurposeResultContract.Result?>() {

    @Parcelize
    data class Param(
        val corporateReasonData: CorporateReasonModel?,
        val currentRideProduct: RideProductPriceModel?
    ) : Parcelable

    /**
     * The named argument currentRideProduct matches only the constructor's parameter, so this
     * factory resolves to the constructor rather than calling itself.
     */
    companion object {
        /** The parameter under the names the order screen passes. */
        fun Param(corporateReasonData: CorporateReasonModel?, rideProductPriceModel: RideProductPriceModel?) =
            Param(corporateReasonData, currentRideProduct = rideProductPriceModel)
    }

    @Parcelize
    data class Result(
        val corporateReasonData: CorporateReasonModel?
    ) : Parcelable

    override fun createIntent(context: Context, input: Param): Intent {
        return DeliveryPurposeActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Any result code other than RESULT_OK, such as a back press, gives null, and so does
        // RESULT_OK with no intent.
        return if (resultCode == Activity.RESULT_OK) {
            // A returned intent always yields a result, even without reason data
            intent?.let { data ->
                Result(data.getParcelableExtra<CorporateReasonModel>("EXTRA_RESULT_CORPORATE_REASON_DATA"))
            }
        } else {
            null
        }
    }
}
