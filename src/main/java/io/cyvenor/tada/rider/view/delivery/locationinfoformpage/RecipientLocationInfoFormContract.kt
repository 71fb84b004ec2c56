/*
 * Connects the recipient location form screen to the Activity Result API. The caller passes in a
 * recipient model and its index and gets back whether the location changed. The activity's own
 * factory builds the intent, and the answer is read from a boolean extra.
 */
package io.cyvenor.tada.rider.view.delivery.locationinfoformpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel

class RecipientLocationInfoFormContract : ActivityResultContract<RecipientLocationInfoFormContract.RecipientLocationInfoFormActivityParam, Boolean?>() {

    data class RecipientLocationInfoFormActivityParam(
        val recipientModel: RecipientItemModel,
        val recipientIndex: Int
    )

    /** The parameter under the name the parcel information screen uses. */
    typealias RecipientLocationInfoFormParam = RecipientLocationInfoFormActivityParam

    override fun createIntent(context: Context, input: RecipientLocationInfoFormActivityParam): Intent {
        return RecipientLocationInfoFormActivity.createIntent(context, input.recipientModel, input.recipientIndex)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean? {
        // Any code other than RESULT_OK, cancel included, yields null instead of false, so a
        // caller can tell no answer from an unchanged location.
        return when(resultCode){
            Activity.RESULT_OK -> {
                // This is null when no result intent came back, and a missing extra reads as
                // false.
                intent?.getBooleanExtra("EXTRA_RESULT_CHANGED_LOCATION", false)
            }
            else -> null
        }
    }

}
