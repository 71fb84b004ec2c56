/*
 * On each submit event collected from a flow, it hides the keyboard and returns the event's
 * purpose, corporate reason and corporate-pay flag as an OK result. It then finishes the activity.
 */
package io.cyvenor.tada.rider.view.tripreason

import android.app.Activity
import android.content.Intent
import app.ride.form.SubmitActionEvent
import kotlinx.coroutines.flow.FlowCollector

// Hands the submitted purpose back to the caller and closes the screen.
class ResultCollector(private val targetObject: BrariVelActivity) : FlowCollector<SubmitActionEvent> {
    override suspend fun emit(value: SubmitActionEvent) {
        deliverResult(value)
    }

    suspend fun deliverResult(value: SubmitActionEvent) {
        targetObject.hideSoftKeyboard(targetObject)

        targetObject.apply {
            // The caller reads the result with these extra keys, so renaming a key here breaks
            // that side.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(
                    "EXTRA_PURPOSE_DATA",
                    value.checkedPurposeType
                )
                putExtra(
                    "EXTRA_CORPORATE_REASON_RESULT_DATA",
                    value.corporateReasonModel
                )
                putExtra(
                    "EXTRA_CORPORATE_PAY",
                    value.isCorporatePay
                )
            })
            // setResult comes before finish so the result is delivered to the caller.
            finish()
        }
    }
}
