/*
 * Wraps the payment-method picker screen as an activity-result contract: the params are unpacked
 * into the screen's intent, and an OK result is read back into a PaymentMethodResult.
 */
package io.cyvenor.tada.rider.view.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.inject.PaymentMethodParams
import app.inject.PaymentMethodResult
import payment3.PaymentMethod2
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel

class PaymentMethodContract : ActivityResultContract<PaymentMethodParams, PaymentMethodResult?>() {
    override fun createIntent(context: Context, input: PaymentMethodParams): Intent =
        PaymentMethodActivity.FACTORY.createIntent(
            context,
            input.availPaymentMethods,
            input.selectedPaymentMethod,
            input.isStudentFleet,
            input.product,
            input.couponAvailablePaymentMethods
        )

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentMethodResult? =
        if (resultCode == Activity.RESULT_OK) {
            // An OK result with a null intent or no selected-method extra falls back to cash
            // instead of returning null.
            val selectedPaymentMethod = intent
                ?.getParcelableExtra<PaymentMethodModel>("PaymentMethodActivity/RESULT_SELECTED_PAYMENT_METHOD")
                ?: PaymentMethodModel.Others(PaymentMethod2.CASH)
            PaymentMethodResult(selectedPaymentMethod)
        } else {
            // Any code other than OK yields null, so callers read null as no selection.
            null
        }
}
