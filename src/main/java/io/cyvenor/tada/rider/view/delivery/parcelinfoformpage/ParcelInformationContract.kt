/*
 * Adapts ParcelInformationActivity to the Activity Result API. A caller launches it with a
 * recipient and its index, and gets back whether an estimated price should be requested.
 */
package io.cyvenor.tada.rider.view.delivery.parcelinfoformpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel

internal class ParcelInformationContract :
    ActivityResultContract<ParcelInformationContract.ParcelInformationActivityParam, Boolean?>() {
    data class ParcelInformationActivityParam(
        val recipientItemModel: RecipientItemModel?,
        val recipientIndex: Int
    )

    /** The parameter under the name the order screen uses. */
    typealias ParcelInformationParam = ParcelInformationActivityParam

    /**
     * Builds the parameter from a recipient number, which is passed through unchanged as the
     * index.
     */
    companion object {
        /** The recipient's number on the order, counting the pickup as 1, is the index the screen keeps. */
        fun ParcelInformationParam(recipientItemModel: RecipientItemModel?, recipientNumber: Int) =
            ParcelInformationActivityParam(recipientItemModel, recipientIndex = recipientNumber)
    }

    override fun createIntent(
        context: Context,
        input: ParcelInformationActivityParam
    ): Intent = ParcelInformationActivity.createIntent(
        context,
        input.recipientItemModel,
        input.recipientIndex
    )


    /**
     * Returns null for any result code other than RESULT_OK, or when an OK result has no intent.
     * An OK intent without the extra yields false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean? {
        return if (resultCode != Activity.RESULT_OK) {
            null
        } else {
            intent?.getBooleanExtra(
                "EXTRA_RESULT_REQUEST_EST_PRICE",
                false
            )
        }
    }

}
